/*
 * Feeds each IMU sensor record to the processing manager as a timed three-axis sample and records
 * the first and latest sensor timestamps in static fields. It also periodically passes the
 * uncalibrated magnetometer's bias to the processor. Every record, whether fed or not, is then
 * passed on through the base DataHandler.
 */
package com.alrirex.android.sdk._internal;

import android.annotation.TargetApi;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.os.Build;

import com.alrirex.algorithm.ClientProcessingManager;

/**
 * Feeds IMU sensor data to IA algorithm.
 */
public final class ImuSensorHandler extends DataHandler {
    private static final boolean LOG_ENABLED = LogUtil.isEnabled("IASensor");
    /**
     * Static and volatile, so it is shared by every instance and readable from other threads; it
     * is updated for each record with a mapped type.
     */
    public volatile static long lastSensorTime = 0;
    /**
     * Set from the first mapped record only, while it is still 0.
     */
    public volatile static long firstSensorTime = 0;
    /**
     * Counts every uncalibrated magnetometer record, including those without bias values, so if
     * the fifth sample has only 3 values it is skipped and the next chance is the tenth.
     */
    private long magneticCount;
    private ClientProcessingManager processor;

    public ImuSensorHandler(ClientProcessingManager processor) {
        this.processor = processor;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP_MR1)
    @Override
    public final void onData(DataRecord sensorRecord, DataEmitter emitter) {

        // A result of -1 means the source is not fed to the processor.
        int type = SensorTypes.toImuType(sensorRecord.source.getType());
        if (type != -1) {
            SensorEvent event = (SensorEvent) sensorRecord.data;

            if (firstSensorTime == 0) {
                firstSensorTime = sensorRecord.timestamp;
            }

            lastSensorTime = sensorRecord.timestamp;

            float[] values = event.values;
            processor.addSampleIMU(type, sensorRecord.timestamp, values[0], values[1], values[2]);
            if (sensorRecord.source.getType() == Sensor.TYPE_MAGNETIC_FIELD_UNCALIBRATED) {
                magneticCount++;
                // every fifth sample carrying bias values updates the device bias
                if (magneticCount % 5 == 0 && values.length == 6) {
                    double biasX = values[3];
                    double biasY = values[4];
                    double biasZ = values[5];
                    processor.setDeviceBias(biasX, biasY, biasZ);

                }
            }
        }

        super.onData(sensorRecord, emitter);
    }
}
