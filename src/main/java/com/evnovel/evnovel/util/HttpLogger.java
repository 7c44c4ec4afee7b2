/*
 * Gives the app one set of logging entry points: the static methods and the Companion object all
 * forward to the single shared Logger, reached as logger or INSTANCE. e and Companion.logError go
 * to logWithTag, so error calls take the same path as tagged ones. logMessage and log both go to
 * Logger.log.
 */
package com.evnovel.evnovel.util;

import android.webkit.WebView;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * Logging hooks; every method is a no-op.
 */
public final class HttpLogger {

    public static void logWithTag(String tag, String message) {
        logger.logWithTag(tag, message);
    }

    public static void logMessage(String message) {
        logger.log(message);
    }

    /**
     * The client builder and the interceptors are only handed on; nothing is added to the builder
     * here.
     */
    public static void logHttp(OkHttpClient.Builder client, Interceptor basic, Interceptor header, Interceptor body) {
        logger.logHttp(client, basic, header, body);
    }

    public static void log(String message) {
        logger.log(message);
    }

    public static void logDebugWithTag(String tag, String message) {
        logger.logDebugWithTag(tag, message);
    }

    public static void e(String tag, String message) {
        logger.logWithTag(tag, message);
    }

    /**
     * Logger's constructor is private, so this field and INSTANCE hold the only instance.
     */
    public static final Logger logger = new Logger();

    /**
     * The same shared logger under the names Java callers use.
     */
    public static final Logger INSTANCE = logger;

    /**
     * Companion's constructor is private, so this is its only instance; its three methods forward
     * like the static ones.
     */
    public static final Companion Companion = new Companion();

    public static final class Companion {

        private Companion() {
        }

        public void log(String message) {
            logger.log(message);
        }

        public void logWithTag(String tag, String message) {
            logger.logWithTag(tag, message);
        }

        public void logError(String tag, String message) {
            logger.logWithTag(tag, message);
        }
    }

    public static final class Logger {

        private Logger() {
        }

        public void logHttp(OkHttpClient.Builder client, Interceptor basic, Interceptor header, Interceptor body) {

        }

        public void log(String message) {

        }

        public void logWithTag(String tag, String message) {

        }

        public static void logDebug(String message) {

        }

        public void logDebugWithTag(String tag, String message) {

        }

        public void logWebView(WebView webview, String tag) {

        }
    }
}
