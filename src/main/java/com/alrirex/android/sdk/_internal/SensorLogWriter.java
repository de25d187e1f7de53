package com.alrirex.android.sdk._internal;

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

    @Override public final void onData(DataRecord sensorEvent, DataEmitter emitter) {
        // Maps source types to log sensor codes: 1 to 2, 2 to 3, 4 to 1, 14 to 0.
        switch (sensorEvent.source.getType()) {
            case 1:
                writeSensor(sensorEvent, 2);
                break;
            case 2:
                writeSensor(sensorEvent, 3);
                break;
            case 4:
                writeSensor(sensorEvent, 1);
                break;
            case 14:
                writeSensor(sensorEvent, 0);
                break;
            case -100:
                ArrayList<ScanResult> results = (ArrayList<ScanResult>) sensorEvent.data;
                // ScanResult.timestamp exists only from API 17; older devices log the current
                // elapsed time in microseconds instead.
                final boolean hasTimestamp =
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
                // Sorts the record's own list in place.
                Collections.sort(results, ScanResultOrdering.COMPARATOR);
                for (ScanResult r : results) {
                    // Line format: timestamp, BSSID, frequency, level, SSID.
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
        super.onData(sensorEvent, emitter);
    }

    private void writeSensor(DataRecord sensorEvent, int sensorType) {
        SensorEvent e = (SensorEvent) sensorEvent.data;
        float[] vals = e.values;
        // Line format: record timestamp, event timestamp, log sensor code, then three values with
        // five decimals.
        String str = String.format(Locale.US, "%d,%d,%d,%.5f,%.5f,%.5f",
                                   sensorEvent.timestamp, e.timestamp, sensorType,
                                   vals[0], vals[1], vals[2]);
        writer.println(str);
    }
}
