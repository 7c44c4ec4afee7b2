/*
 * The shared success callback for the terms update. It logs the whole response's toString under
 * update_term_and_condition and reads nothing else from the returned user details. It holds no
 * state, so one static instance serves every call.
 */
package com.evnovel.evnovel.ui.main.port.plan.omnibus.plandetail.detail;

import com.evnovel.evnovel.data.api.response.base.BaseResponseLegacy;
import com.evnovel.evnovel.data.api.response.user.UserInfoDetailDao;
import com.evnovel.evnovel.util.HttpLogger;

final class TermUpdateSuccessHandler<T> implements rx.functions.Action1<BaseResponseLegacy<UserInfoDetailDao>> {
    public static final TermUpdateSuccessHandler instance = new TermUpdateSuccessHandler();

    TermUpdateSuccessHandler() {
    }

    @Override
    public final void call(BaseResponseLegacy<UserInfoDetailDao> baseResponseLegacy) {
        HttpLogger.Companion.logWithTag("update_term_and_condition", baseResponseLegacy.toString());
    }
}
