package com.evnovel.evnovel.util;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.manager.Contextor;

import com.google.gson.JsonSyntaxException;

import java.net.UnknownHostException;

public final class ErrorMessages {

    public static final ErrorMessages.Helper instance = new ErrorMessages.Helper();

    public static final ErrorMessages.Helper INSTANCE = instance;

    public static String messageFor(Throwable t) {
        return instance.toErrorMessage(t);
    }

    public static String toErrorMessage(Throwable t) {
        return instance.toErrorMessage(t);
    }

    public static String parseErrorMessage(Throwable t) {
        return instance.toErrorMessage(t);
    }

    public static final class Helper {

        private Helper() {
        }

        /**
         * Checks types in order: JsonSyntaxException gets the server message, UnknownHostException gets the
         * no-connection message, and anything else gets the not-found message. Null is not an
         * instance of either type, so it also gets the not-found message. Contextor must already
         * hold a context.
         */
        public final String toErrorMessage(Throwable t) {
            String errorMessage;
            if (t instanceof JsonSyntaxException) {
                Contextor contextor = Contextor.getInstance();
                errorMessage = contextor.getContext().getString(R.string.error_server_message);
            } else if (t instanceof UnknownHostException) {
                Contextor contextor = Contextor.getInstance();
                errorMessage = contextor.getContext().getString(R.string.error_no_internet_connection);
            } else {
                Contextor contextor = Contextor.getInstance();
                errorMessage = contextor.getContext().getString(R.string.error_service_not_found);
            }

            return errorMessage;
        }

        public final String getMessage(Throwable t) {
            return toErrorMessage(t);
        }

        public final String getErrorMessage(Throwable t) {
            return toErrorMessage(t);
        }

        public final String toMessage(Throwable t) {
            return toErrorMessage(t);
        }
    }
}
