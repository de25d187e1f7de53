package com.alrirex.android.sdk._internal;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * An analytics event, stored as JSON in the event table. Type 1 is a timed event: its values hold
 * the elapsed milliseconds.
 */
public final class Event {
    public final int type;
    public final String name;
    public long timestamp;
    public long[] values;

    private Event(int type, String name, long timestamp) {
        this.type = type;
        this.name = name;
        this.timestamp = timestamp;
    }

    public static Event create(int type, String name, long timestamp) {
        return new Event(type, name, timestamp);
    }

    public String toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("type", type);
        json.put("name", name);
        json.put("timestamp", timestamp);
        if (values != null) {
            JSONArray array = new JSONArray();
            for (long value : values) {
                array.put(value);
            }
            json.put("values", array);
        }
        return json.toString();
    }
}
