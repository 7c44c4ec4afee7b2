package com.evnovel.evnovel.manager.tws;

import android.os.Bundle;

import com.evnovel.evnovel.data.api.response.base.BaseResponseLegacy;

import p.d_2;
import p.n.e_2;

/**
 * Holds the goal slot for a single switch request. The value cannot change after construction.
 */
final class SwitchDiyFunc<T, R> implements e_2 {


    SwitchDiyFunc(int goalSlot) {
        this.$goalSlot = goalSlot;
    }

    final int $goalSlot;


    @Override
    public Object a(Object o) {
        return fetchSwitchDiy((Bundle) o);
    }

    /**
     * No range check happens here, so any int goalSlot is sent with the token.
     */
    public final d_2<BaseResponseLegacy<Boolean>> fetchSwitchDiy(Bundle token) {
        HttpManager httpManager = HttpManager.getInstance();
        return httpManager.getPortService().switchTempPlanToDIY(UserManager.getInstance().getBearerTokenString(token), this.$goalSlot);
    }
}
