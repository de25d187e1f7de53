/*
 * Checks that ImuSensorHandler passes each motion record to ClientProcessingManager.addSampleIMU
 * and forwards every record to the SensorLogWriter linked as its next handler, Wi-Fi scans
 * included. The log writes one comma-separated line per record, here into a StringWriter so the
 * text can be compared. The default locale is switched to German during the test and restored
 * afterwards, so later tests run with the JVM's own.
 */
package com.alrirex.android.sdk._internal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.hardware.SensorEvent;
import android.net.wifi.ScanResult;

import com.alrirex.algorithm.ClientProcessingManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class ImuSensorHandlerTest {

    /**
     * Captured when the test instance is built, before the test changes it.
     */
    private final Locale locale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    @Test
    public void handsMotionSamplesToTheAlgorithmAndTheLogWritesEveryRecord() {
        // A decimal comma must not split the log's comma-separated values.
        Locale.setDefault(Locale.GERMANY);
        final List<String> samples = new ArrayList<>();
        // Only addSampleIMU is overridden; each sample is kept as type, timestamp and axis values
        // as Java prints them, independent of locale.
        ImuSensorHandler imu = new ImuSensorHandler(new ClientProcessingManager() {
            @Override
            public void addSampleIMU(int type, long timestampNs, float x, float y, float z) {
                samples.add(type + " " + timestampNs + " " + x + " " + y + " " + z);
            }
        });
        SensorLogWriter log = new SensorLogWriter();
        StringWriter lines = new StringWriter();
        log.writer = new PrintWriter(lines);
        imu.next = log;

        // The algorithm gets the record's time (1000) as its timestamp. The log line starts with
        // the record's time and then the event's own time (1000,2000).
        imu.onData(new DataRecord(() -> 1, new SensorEvent(null, 3, 2000L, new float[] {0.5f, -1.25f, 9.75f}), 1000L), null);
        imu.onData(new DataRecord(() -> 4, new SensorEvent(null, 3, 4000L, new float[] {0.125f, 0f, -0.25f}), 3000L), null);
        ScanResult accessPoint = new ScanResult();
        accessPoint.BSSID = "0a:00:00:00:00:24";
        accessPoint.SSID = "Centre";
        accessPoint.frequency = 2437;
        accessPoint.level = -48;
        accessPoint.timestamp = 5000L;
        // A scan record holds a list of ScanResult. It adds no sample, but the log writes it as
        // time, BSSID, frequency, level and SSID.
        imu.onData(new DataRecord(() -> -100, new ArrayList<>(Arrays.asList(accessPoint)), 5000L), null);

        assertEquals(Arrays.asList("2 1000 0.5 -1.25 9.75", "1 3000 0.125 0.0 -0.25"), samples);
        log.writer.flush();
        // Axis values are written with five decimals and a point, not the German comma, so each
        // motion line splits into exactly six fields.
        assertArrayEquals(new String[] {
                "1000,2000,2,0.50000,-1.25000,9.75000",
                "3000,4000,1,0.12500,0.00000,-0.25000",
                "5000,0a:00:00:00:00:24,2437,-48,Centre"}, lines.toString().split(System.lineSeparator()));
    }
}
