/*
 * Validates a user's orders through TWSServiceLegacy. call casts its input to Bundle and calls
 * validateOrder. That method obtains a token from UserManager for the Bundle and sends it with
 * three fields of the stored TWSOrderValidateBody. The reply is a bare TWSOrderValidate.
 */
package com.evnovel.evnovel.manager.tws;

import android.os.Bundle;

import com.evnovel.evnovel.data.api.TWSServiceLegacy;
import com.evnovel.evnovel.data.api.response.tws.TWSOrderValidate;
import com.evnovel.evnovel.data.api.response.tws.TWSOrderValidateBody;

import kotlin.jvm.internal.Intrinsics;
import rx.Observable;
import rx.functions.Func1;

final class OrderValidator<T, R> implements Func1 {
    final TWSOrderValidateBody validateBody;
    /**
     * Stored by reference; the body's getters run only when call is invoked.
     */
    OrderValidator(TWSOrderValidateBody validateBody){this.validateBody = validateBody;}

    @Override
    public Object call(Object o) {
        return validateOrder((Bundle) o);
    }

    public final Observable<TWSOrderValidate> validateOrder(Bundle bundle) {
        HttpManager httpManager = HttpManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(httpManager, "HttpManager.getInstance()");
        TWSServiceLegacy service = httpManager.getTwsServiceLegacy();
        String token = UserManager.getInstance().getBearerTokenString(bundle);
        // Arguments are token, userId, agentAccountId, agent, in that order. The token goes to the
        // service exactly as UserManager returned it.
        return service.getValidateOrder(token, validateBody.getUserId(), validateBody.getAgentAccountId(), validateBody.getAgent());
    }
}
