/*
 * Sends every message to android.util.Log under one fixed tag: debug and log write at debug level,
 * d also passes a throwable's stack trace, and info, warn and error use their own levels.
 */
package util.logging;

import android.util.Log;

/**
 * The app's one logging facade, writing to android.util.Log.
 */
public final class Logger {
    /**
     * Every level shares this tag, so filtering logcat by it shows all of this facade's output.
     */
    private static final String TAG = "Centre";

    private Logger() {
    }

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static void d(String message, Throwable t) {
        Log.d(TAG, message, t);
    }

    public static void info(String message) {
        Log.i(TAG, message);
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }
}
