package com.evnovel.evnovel.util;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.manager.Contextor;

import g.f.b.u;

import java.net.UnknownHostException;

public final class ErrorMessages {

    public static final ErrorMessages.Helper instance = new ErrorMessages.Helper();

    public static final class Helper {

        private Helper() {
        }

        /**
         * Checks types in order: u gets the server message, UnknownHostException gets the
         * no-connection message, and anything else gets the not-found message. Null is not an
         * instance of either type, so it also gets the not-found message. Contextor must already
         * hold a context.
         */
        public final String toErrorMessage(Throwable t) {
            String errorMessage;
            if (t instanceof u) {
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
    }
}
