/*
 * A single shared function object that returns UrlConfig.getSupportServiceUrl().
 * HelpCenterActivity passes it to LazyKt.lazy, so the URL is read at most once per activity.
 */
package com.evnovel.evnovel.ui.main.port.help;

import com.evnovel.evnovel.config.UrlConfig;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class HelpUrlSupplier extends Lambda<String> implements Function0<String> {
    public static final HelpUrlSupplier INSTANCE = new HelpUrlSupplier();

    HelpUrlSupplier() {
        super(0);
    }

    @Override
    public final String invoke() {
        return UrlConfig.getSupportServiceUrl();
    }
}
