package com.alrirex.android.sdk._internal;

/**
 * One record of sensor or Wi-Fi data: a SensorEvent, or an ArrayList of ScanResults for the Wi-Fi
 * types, with the time it was taken.
 */
public final class DataRecord {
    public final DataEmitter source;
    public final Object data;
    public final long timestamp;

    public DataRecord(DataEmitter source, Object data, long timestamp) {
        this.source = source;
        this.data = data;
        this.timestamp = timestamp;
    }
}
