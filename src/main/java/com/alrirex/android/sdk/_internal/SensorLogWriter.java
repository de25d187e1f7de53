/*
 * Writes each sensor and Wi-Fi scan record as a comma-separated line to the writer, then passes
 * the record on through the base DataHandler. The writer must be assigned before the first record,
 * or printing throws NullPointerException. Records of any other source type are only passed on.
 */
package com.alrirex.android.sdk._internal;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.net.wifi.ScanResult;
import android.os.Build;
import android.os.SystemClock;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

/**
 * Writes a sensor log file.
 */
public final class SensorLogWriter extends DataHandler {
    public PrintWriter writer;

    @Override public final void onData(DataRecord record, DataEmitter emitter) {
        // Maps source types to log sensor codes: accelerometer 2, magnetic field 3, gyroscope 1,
        // uncalibrated magnetic field 0.
        switch (record.source.getType()) {
            case Sensor.TYPE_ACCELEROMETER:
                writeSensor(record, 2);
                break;
            case Sensor.TYPE_MAGNETIC_FIELD:
                writeSensor(record, 3);
                break;
            case Sensor.TYPE_GYROSCOPE:
                writeSensor(record, 1);
                break;
            case Sensor.TYPE_MAGNETIC_FIELD_UNCALIBRATED:
                writeSensor(record, 0);
                break;
            // -100 is the source type whose data is a list of scan results, the same value
            // WifiScanHandler handles.
            case -100:
                ArrayList<ScanResult> results = (ArrayList<ScanResult>) record.data;
                final boolean hasTimestamp =
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
                // Sorts the record's own list, so later handlers also see it in this order.
                Collections.sort(results, ScanResultOrdering.COMPARATOR);
                for (ScanResult r : results) {
                    writer.println(String.format(Locale.US, "%d,%s,%d,%d,%s",
                                    hasTimestamp ? r.timestamp
                                                 : SystemClock.elapsedRealtime() * 1000, r.BSSID,
                                    r.frequency, r.level, r.SSID)
                    );

                }
                break;
            default:
                break;
        }
        super.onData(record, emitter);
    }

    private void writeSensor(DataRecord record, int sensorType) {
        SensorEvent e = (SensorEvent) record.data;
        float[] vals = e.values;
        // Locale.US keeps a dot as the decimal separator, so commas only separate fields; for
        // example, record time 10, event time 20, code 2 and values 0.1, 9.8, 0 give
        // 10,20,2,0.10000,9.80000,0.00000.
        String str = String.format(Locale.US, "%d,%d,%d,%.5f,%.5f,%.5f",
                                   record.timestamp, e.timestamp, sensorType,
                                   vals[0], vals[1], vals[2]);
        writer.println(str);
    }
}
