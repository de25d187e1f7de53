/*
 * Stand-in for the indoor positioning SDK's positioning engine (a native algorithm, not rebuilt):
 * it takes the motion samples and the magnetometer bias it is handed and computes nothing from
 * them.
 */
package com.alrirex.algorithm;

public class ClientProcessingManager {

    /** One motion sample: the algorithm's sensor code, the time in ns and three axis values. */
    public void addSampleIMU(int type, long timestampNs, float x, float y, float z) {
    }

    public void setDeviceBias(double x, double y, double z) {
    }
}
