/*
 * Converts Date values to and from JSON strings in the pattern yyyy-MM-dd'T'HH:mm:ss, which
 * carries no zone offset or milliseconds, so milliseconds are dropped on write. read parses in the
 * device's default time zone and yields null for JSON null or for text SimpleDateFormat cannot
 * parse; write and getFormatedDate format with a new SimpleDateFormat, which also uses the default
 * zone.
 */
package au.com.selnozo.util;

import util.logging.Logger;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateTimeTypeAdapter extends TypeAdapter<Date> {

    private DateFormat formatter;
    private static final String DATE_TIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";

    public static String getFormatedDate(Date date){
        DateFormat simpleDateFormat = new SimpleDateFormat(DATE_TIME_FORMAT, Locale.ENGLISH);
        String formatedDate = null;
        if(date != null){
            formatedDate = simpleDateFormat.format(date);
        }
        return formatedDate;
    }

    private void initFormatter( String pattern ) {
        // parse in the device's current timezone
        TimeZone tz = Calendar.getInstance().getTimeZone();
        formatter = new SimpleDateFormat( pattern, Locale.ENGLISH );
        formatter.setTimeZone( tz );
    }

    @Override
    public Date read( JsonReader in ) throws IOException {
        if( in.peek() == JsonToken.NULL ) {
            in.nextNull();
            return null;
        }
        String date = in.nextString();
        // Builds a fresh formatter for each read, so the zone in effect at that moment applies and
        // no formatter state carries over between calls.
        initFormatter( DATE_TIME_FORMAT );
        try {
            return formatter.parse( date );
        } catch( ParseException e ) {
            Logger.d("Error parsing " + date  , e);
        }
        return null;
    }

    @Override
    public void write( JsonWriter out, Date value ) throws IOException {
        if( value == null ) {
            out.nullValue();
            return;
        }
        out.value(new SimpleDateFormat(DATE_TIME_FORMAT, Locale.ENGLISH).format(value));
    }
}
