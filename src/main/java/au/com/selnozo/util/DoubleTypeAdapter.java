/*
 * Converts Double values to and from JSON, keeping JSON null as null. Reading goes through
 * nextString, which accepts both bare numbers and quoted ones such as "12.5"; writing emits the
 * value as a quoted string like "12.5", the same string form that read parses.
 */
package au.com.selnozo.util;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

// Reads doubles from their string form; values that cannot be parsed become 0.0.
public class DoubleTypeAdapter extends TypeAdapter<Double> {
    @Override
    public Double read( JsonReader in ) throws IOException {
        if( in.peek() == JsonToken.NULL ) {
            in.nextNull();
            return null;
        }
        Double value = 0.0;
        String numberStr = in.nextString();
        try{
            value = new Double(numberStr);
        }
        catch (NumberFormatException nfe) {}
        return value;
    }

    @Override
    public void write( JsonWriter out, Double value ) throws IOException {
        if( value == null ) {
            out.nullValue();
            return;
        }
        out.value(value.toString());
    }
}
