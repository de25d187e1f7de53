/*
 * Sorts each Wi-Fi scan record's results, files them by frequency into 2.4 GHz and 5 GHz buffers
 * along with the scan time, and hands a snapshot of both bands to onScanResults. Both buffers are
 * cleared after every report, so each report holds one record's results. Records of other types
 * are only passed on.
 */
package com.alrirex.android.sdk._internal;

import android.net.wifi.ScanResult;
import android.os.SystemClock;

import com.alrirex.algorithm.ClientProcessingManager;

import java.util.ArrayList;
import java.util.Collections;

public class WifiScanHandler extends DataHandler {

    private final WifiScanBuffer    scanState = new WifiScanBuffer();
    private final ClientProcessingManager processor;

    public WifiScanHandler(final ClientProcessingManager processor) {
        this.processor = processor;
    }

    @Override
    public final void onData(final DataRecord record, final DataEmitter emitter) {
        // Both -100 and -101 carry a list of scan results.
        if (record.source.getType() == -100 ||
                record.source.getType() == -101) {
            final ArrayList<ScanResult> results = (ArrayList<ScanResult>) record.data;
            if (results != null && !results.isEmpty()) {
                scanState.wallTimestampMs = WallClock.now();
                scanState.elapsedTimestampMs = SystemClock.elapsedRealtime();
                Collections.sort(results, ScanResultOrdering.COMPARATOR);
                for (final ScanResult result : results) {
                    final int freq = result.frequency;
                    // Example: 2437 MHz goes to 2.4 GHz, 5180 MHz goes to 5 GHz, and 5900 MHz is
                    // dropped.
                    if (freq >= 2412 && freq <= 2484) {
                        // 2.4 GHz band
                        scanState.add(scanState.band24GHz, result);
                    } else if (freq >= 5170 && freq <= 5825) {
                        // 5 GHz band
                        scanState.add(scanState.band5GHz, result);
                    }
                }
            }
            // A report is built even for a null or empty list; its bands are then empty and its
            // timestamp is left over from the last non-empty scan.
            final ScanReport report = new ScanReport();
            report.timestamp = scanState.wallTimestampMs;
            report.band24GHz = WifiScanBuffer.snapshot(scanState.band24GHz);
            report.band5GHz = WifiScanBuffer.snapshot(scanState.band5GHz);
                scanState.band24GHz.clear();
                scanState.band5GHz.clear();
            onScanResults(report);
        }
        super.onData(record, emitter);
    }

    public void onScanResults(ScanReport report) {
        // subclasses receive the scan reports here
    }
}
