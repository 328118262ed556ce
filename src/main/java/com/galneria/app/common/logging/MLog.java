package com.galneria.app.common.logging;

import android.util.Log;

import com.galneria.app.BuildConfig;

/**
 * Logging front for android.util.Log. Logs only in builds with BuildConfig.LOG_ENABLE, and only at
 * or above the minimum level (a Log priority, e.g. Log.VERBOSE = 2). The message is formatted with
 * String.format when arguments are given.
 */
public class MLog {

    private static int sMinimumLoggingLevel = Log.VERBOSE;

    public static void setMinimumLoggingLevel(int level) {
        sMinimumLoggingLevel = level;
    }

    public static void d(String tag, String format, Object... args) {
        log(Log.DEBUG, tag, format, args);
    }

    public static void i(String tag, String format, Object... args) {
        log(Log.INFO, tag, format, args);
    }

    public static void e(String tag, String format, Object... args) {
        log(Log.ERROR, tag, format, args);
    }

    private static void log(int priority, String tag, String format, Object[] args) {
        if (BuildConfig.LOG_ENABLE && priority >= sMinimumLoggingLevel) {
            Log.println(priority, tag, args.length == 0 ? format : String.format(format, args));
        }
    }
}
