package com.evnovel.evnovel.util;

/**
 * AppHelper under the name some screens and services use.
 */
public final class Util {

    private Util() {
    }

    public static AppHelper getInstance() {
        return AppHelper.getInstance();
    }
}
