package com.evnovel.evnovel.util;

import android.webkit.WebView;

import l.u;
import l.y;

/**
 * Logging hooks; every method is a no-op.
 */
public final class HttpLogger {

    /**
     * These static methods forward to the shared logger, so swapping its behaviour changes every
     * call site at once.
     */
    public static void logWithTag(String tag, String message) {
        logger.logWithTag(tag, message);
    }

    public static void logMessage(String message) {
        logger.log(message);
    }

    public static void logHttp(y.b client, u basic, u header, u body) {
        logger.logHttp(client, basic, header, body);
    }

    /**
     * The private constructor makes this the only Logger instance.
     */
    public static final Logger logger = new Logger();

    public static final class Logger {

        private Logger() {
        }

        public void logHttp(y.b client, u basic, u header, u body) {

        }

        public void log(String message) {

        }

        public void logWithTag(String tag, String message) {

        }

        /**
         * logDebug and the methods below have no static forwarder; callers reach them through
         * logger.
         */
        public void logDebug(String message) {

        }

        public void logDebugWithTag(String tag, String message) {

        }

        public void logWebView(WebView webview, String tag) {

        }
    }
}
