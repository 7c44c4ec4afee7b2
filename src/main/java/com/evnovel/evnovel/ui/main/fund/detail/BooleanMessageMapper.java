/*
 * Turns a BaseResponseTWS whose message is a Boolean into a plain boolean for isFundTradable's
 * stream. A null message becomes false, so the mapped stream never emits null.
 */
package com.evnovel.evnovel.ui.main.fund.detail;

import com.evnovel.evnovel.data.api.response.base.BaseResponseTWS;

import rx.functions.Func1;

final class BooleanMessageMapper <T, R> implements Func1<T,R> {

    public static final BooleanMessageMapper INSTANCE = new BooleanMessageMapper();

    @Override
    public Object call(Object response) {
        return getMessageValue((BaseResponseTWS) response);
    }

    public final boolean getMessageValue(BaseResponseTWS<Boolean> response) {

        Boolean message = response.getMessage();
        return message != null ? message.booleanValue() : false;
    }
}
