package com.alrirex.android.sdk._internal;

import android.net.wifi.ScanResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the access points of one Wi-Fi scan per band, one ScanSample each: the wall-clock
 * millisecond it was seen at, the six octets of its BSSID as ids, and its signal level in dBm as
 * the one size.
 */
final class WifiScanBuffer {
    /** Wall-clock and elapsed-realtime millis of the scan, taken together. */
    long wallTimestampMs;
    long elapsedTimestampMs;
    final List<ScanSample> band24GHz = new ArrayList<>();
    final List<ScanSample> band5GHz = new ArrayList<>();

    void add(List<ScanSample> band, ScanResult result) {
        ScanSample sample = new ScanSample();
        // ScanResult.timestamp is microseconds since boot.
        sample.timestamp = wallTimestampMs - (elapsedTimestampMs - result.timestamp / 1000);
        String[] octets = result.BSSID.split(":");
        sample.ids = new int[octets.length];
        for (int i = 0; i < octets.length; i++) {
            sample.ids[i] = Integer.parseInt(octets[i], 16);
        }
        sample.sizes = new int[] { result.level };
        band.add(sample);
    }

    static ScanSampleList snapshot(List<ScanSample> band) {
        ScanSampleList list = new ScanSampleList();
        list.entries = band.toArray(new ScanSample[band.size()]);
        return list;
    }
}
