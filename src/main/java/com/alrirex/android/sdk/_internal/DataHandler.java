package com.alrirex.android.sdk._internal;

/**
 * A link in a chain of data handlers. Each handler does its part with a record and then passes it
 * on to the next one, if any.
 */
public class DataHandler {
    public DataHandler next;

    public void onData(DataRecord record, DataEmitter emitter) {
        if (next != null) {
            next.onData(record, emitter);
        }
    }
}
