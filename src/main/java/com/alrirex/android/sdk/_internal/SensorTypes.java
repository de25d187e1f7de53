package com.alrirex.android.sdk._internal;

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
            case 1:
                return 2;
            case 2:
                return 3;
            case 4:
                return 1;
            case 14:
                return 0;
            default:
                return -1;
        }
    }
}
