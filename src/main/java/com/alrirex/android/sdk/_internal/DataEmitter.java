package com.alrirex.android.sdk._internal;

/**
 * A producer of data records: a sensor, by its Sensor.TYPE_* type, or the Wi-Fi scanner, by -100
 * or -101.
 */
public interface DataEmitter {
    int getType();
}
