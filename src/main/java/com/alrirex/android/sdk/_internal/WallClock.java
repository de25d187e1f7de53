package com.alrirex.android.sdk._internal;

/**
 * Wall-clock time.
 */
final class WallClock {
    private WallClock() {
    }

    /** Milliseconds since the epoch. */
    static long now() {
        return System.currentTimeMillis();
    }
}
