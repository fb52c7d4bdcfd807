/*
 * Static logging facade that forwards every call to the Logger library under one fixed tag. init
 * configures Logger to print three stack frames, skip one frame so this wrapper is not reported as
 * the caller, and hide thread info.
 */
package com.soltanor.android.core;

import com.orhanobut.logger.Logger;

/**
 * Wrapper around the Logger library
 */
public final class L {
    private static final String TAG = "SellerCenter";

    public static void init() {
        com.orhanobut.logger.Logger.init(TAG)
                .setMethodCount(3)
                .setMethodOffset(1)
                .hideThreadInfo();
    }

    private L() { }

    public static void d(String message, Object... args) {
        Logger.d(message, args);
    }

    public static void e(String message, Object... args) {
        Logger.e(message, args);
    }

    /**
     * Passes the throwable itself so Logger can print its stack trace with the message.
     */
    public static void e(Throwable throwable, String message, Object... args) {
        Logger.e(throwable, message, args);
    }

    public static void w(String message, Object... args) {

        Logger.w(message, args);
    }

    public static void i(String message, Object... args) {

        Logger.i(message, args);
    }

    public static void v(String message, Object... args) {

        Logger.v(message, args);
    }

    public static void wtf(String message, Object... args) {

        Logger.wtf(message, args);
    }

    public static void json(String json) {

        Logger.json(json);
    }

    public static void xml(String xml) {

        Logger.xml(xml);
    }
}
