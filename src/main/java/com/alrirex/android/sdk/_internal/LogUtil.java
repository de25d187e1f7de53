package com.alrirex.android.sdk._internal;

import android.util.Log;

/**
 * Logging by tag ("IACore", "IASensor", "IAWire").
 */
final class LogUtil {
    private LogUtil() {
    }

    /** Whether debug logging is on for the tag (setprop log.tag.TAG DEBUG). */
    static boolean isEnabled(String tag) {
        return Log.isLoggable(tag, Log.DEBUG);
    }

    static void logError(String tag, Throwable t, String message) {
        Log.e(tag, message, t);
    }
}
