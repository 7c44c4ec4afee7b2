package com.evnovel.evnovel.util.logger;

import com.evnovel.evnovel.util.HttpLogger;

/**
 * HttpLogger's shared logger under the name the cart screens use.
 */
public final class DebugLogger {

    private DebugLogger() {
    }

    public static void logWithTag(String tag, String message) {
        HttpLogger.logger.logWithTag(tag, message);
    }
}
