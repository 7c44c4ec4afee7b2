/*
 * Turns an auth Bundle into the switchTempPlanToDIY request, sending the bearer token derived from
 * it with the goalSlot fixed at construction; the Observable yields a Boolean inside the legacy
 * response wrapper.
 */
package com.evnovel.evnovel.manager.tws;

import android.os.Bundle;

import com.evnovel.evnovel.data.api.response.base.BaseResponseLegacy;

import rx.Observable;
import rx.functions.Func1;

final class SwitchDiyFunc<T, R> implements Func1 {


    SwitchDiyFunc(int goalSlot) {
        this.goalSlot = goalSlot;
    }

    final int goalSlot;


    @Override
    public Object call(Object o) {
        return fetchSwitchDiy((Bundle) o);
    }

    public final Observable<BaseResponseLegacy<Boolean>> fetchSwitchDiy(Bundle token) {
        HttpManager httpManager = HttpManager.getInstance();
        return httpManager.getPortService().switchTempPlanToDIY(UserManager.getInstance().getBearerTokenString(token), this.goalSlot);
    }
}
