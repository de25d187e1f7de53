package com.alrirex.android.sdk._internal;

import android.hardware.Sensor;

/**
 * Sensor codes of the positioning algorithm.
 */
final class SensorTypes {
    private SensorTypes() {
    }

    /**
     * Maps a source type to the algorithm's code, the same codes SensorLogWriter logs: gyroscope
     * 1, accelerometer 2, magnetic field 3, uncalibrated magnetic field 0; -1 for any other type.
     */
    static int toImuType(int sourceType) {
        switch (sourceType) {
            case Sensor.TYPE_ACCELEROMETER:
                return 2;
            case Sensor.TYPE_MAGNETIC_FIELD:
                return 3;
            case Sensor.TYPE_GYROSCOPE:
                return 1;
            case Sensor.TYPE_MAGNETIC_FIELD_UNCALIBRATED:
                return 0;
            default:
                return -1;
        }
    }
}
