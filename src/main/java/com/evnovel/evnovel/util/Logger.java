/*
 * Each static method hands its arguments unchanged to HttpLogger.logger, so all callers share one
 * output; the class keeps no state and needs no call order.
 */
package com.evnovel.evnovel.util;

/**
 * Short names for HttpLogger's shared logger.
 */
public final class Logger {

    private Logger() {
    }

    public static void d(String tag, String message) {
        HttpLogger.logger.logDebugWithTag(tag, message);
    }

    /**
     * Takes the tagged path, the same call logWithTag makes.
     */
    public static void e(String tag, String message) {
        HttpLogger.logger.logWithTag(tag, message);
    }

    public static void log(String message) {
        HttpLogger.logger.log(message);
    }

    public static void logWithTag(String tag, String message) {
        HttpLogger.logger.logWithTag(tag, message);
    }

    public static void logDebugWithTag(String tag, String message) {
        HttpLogger.logger.logDebugWithTag(tag, message);
    }
}
