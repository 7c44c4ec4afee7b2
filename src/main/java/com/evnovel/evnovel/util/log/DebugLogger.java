package com.evnovel.evnovel.util.log;

import com.evnovel.evnovel.util.HttpLogger;

/**
 * HttpLogger's shared logger under the name the plan screens use.
 */
public final class DebugLogger {

    private DebugLogger() {
    }

    public static void log(String tag, String message) {
        HttpLogger.logger.logWithTag(tag, message);
    }
}
