package com.alrirex.android.sdk._internal;

import android.net.wifi.ScanResult;

import java.util.Comparator;

/**
 * The order scan results are logged and reported in: by BSSID.
 */
final class ScanResultOrdering {
    static final Comparator<ScanResult> COMPARATOR = new Comparator<ScanResult>() {
        @Override
        public int compare(ScanResult a, ScanResult b) {
            return a.BSSID.compareTo(b.BSSID);
        }
    };

    private ScanResultOrdering() {
    }
}
