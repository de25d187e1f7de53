/*
 * Checks that WifiScanHandler turns a Wi-Fi scan record into a ScanReport split by band. The
 * report must survive a MessageNano encode and decode, and so must a Struct message. onScanResults
 * is overridden to capture each report. ScanResult timestamps are microseconds since boot, the
 * same base as SystemClock.elapsedRealtime, which lets the test set the age of each access point.
 */
package com.alrirex.android.sdk._internal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.wifi.ScanResult;
import android.os.SystemClock;

import com.alrirex.algorithm.ClientProcessingManager;
import com.google.protobuf.nano.MessageNano;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WifiScanHandlerTest {

    @Test
    public void splitsAScanByBandIntoAReportThatEncodesAndDecodesBack() throws Exception {
        final List<ScanReport> reports = new ArrayList<>();
        // The subclass only captures reports; a plain ClientProcessingManager serves as the
        // algorithm.
        WifiScanHandler handler = new WifiScanHandler(new ClientProcessingManager()) {
            @Override
            public void onScanResults(ScanReport report) {
                reports.add(report);
            }
        };
        // Each access point is 300 ms old: elapsedRealtime in milliseconds, minus 300, times 1000
        // for microseconds.
        long seenUs = (SystemClock.elapsedRealtime() - 300) * 1000;
        // 2437 MHz is in the 2.4 GHz band and 5180 MHz in the 5 GHz band. The test expects one
        // entry in each list, so the 5955 MHz result lands in neither.
        ArrayList<ScanResult> scan = new ArrayList<>(Arrays.asList(
                scanResult("0a:00:00:00:00:05", 5180, -71, seenUs),
                scanResult("0a:00:00:00:00:24", 2437, -48, seenUs),
                scanResult("0a:00:00:00:00:06", 5955, -60, seenUs)));

        // The report is read right after this call, so the handler must deliver it before onData
        // returns.
        handler.onData(new DataRecord(() -> -100, scan, 0L), null);

        ScanReport report = reports.get(0);
        assertTrue(report.timestamp > 0);
        assertEquals(1, report.band24GHz.entries.length);
        assertEquals(1, report.band5GHz.entries.length);
        ScanSample band24 = report.band24GHz.entries[0];
        // The entry time is the report time minus the 300 ms age, both in milliseconds; a report
        // at 10000 gives an entry at 9700.
        assertEquals(report.timestamp - 300, band24.timestamp);
        // The BSSID's six hex pairs become six ints, with 0a giving 0x0a and 24 giving 0x24; sizes
        // holds the signal level, -48.
        assertArrayEquals(new int[] {0x0a, 0, 0, 0, 0, 0x24}, band24.ids);
        assertArrayEquals(new int[] {-48}, band24.sizes);
        assertArrayEquals(new int[] {0x0a, 0, 0, 0, 0, 0x05}, report.band5GHz.entries[0].ids);

        // Encoding then decoding must keep every field read above, for both bands.
        ScanReport decoded = MessageNano.mergeFrom(new ScanReport(), MessageNano.toByteArray(report));
        assertEquals(report.timestamp, decoded.timestamp);
        assertEquals(band24.timestamp, decoded.band24GHz.entries[0].timestamp);
        assertArrayEquals(band24.ids, decoded.band24GHz.entries[0].ids);
        assertArrayEquals(band24.sizes, decoded.band24GHz.entries[0].sizes);
        assertArrayEquals(report.band5GHz.entries[0].ids, decoded.band5GHz.entries[0].ids);
        assertArrayEquals(new int[] {-71}, decoded.band5GHz.entries[0].sizes);
    }

    @Test
    public void aStructOfValuesDecodesAndEncodesBackToTheSameBytes() throws Exception {
        // Struct {"level": Value{ListValue [2.5, "L2", true]}}
        byte[] bytes = {0x0a, 0x20, 0x0a, 0x05, 'l', 'e', 'v', 'e', 'l', 0x12, 0x17, 0x32, 0x15,
                0x0a, 0x09, 0x11, 0, 0, 0, 0, 0, 0, 0x04, 0x40,
                0x0a, 0x04, 0x1a, 0x02, 'L', '2',
                0x0a, 0x02, 0x20, 0x01};

        // Decoding then re-encoding must reproduce the input byte for byte, so field order and
        // each value's encoding are kept.
        Struct struct = MessageNano.mergeFrom(new Struct(), bytes);

        Value[] values = struct.fields.get("level").getListValue().values;
        assertEquals(3, values.length);
        assertEquals(2.5, values[0].getNumberValue(), 0);
        assertEquals("L2", values[1].getStringValue());
        assertTrue(values[2].getBoolValue());
        assertArrayEquals(bytes, MessageNano.toByteArray(struct));
    }

    /**
     * Sets only BSSID, frequency, level and timestamp; every other field keeps its default.
     */
    private static ScanResult scanResult(String bssid, int frequency, int level, long timestampUs) {
        ScanResult result = new ScanResult();
        result.BSSID = bssid;
        result.frequency = frequency;
        result.level = level;
        result.timestamp = timestampUs;
        return result;
    }
}
