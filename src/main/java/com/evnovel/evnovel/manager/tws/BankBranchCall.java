/*
 * Turns each emitted auth Bundle into a bank-branch lookup for the bank name fixed at
 * construction. The bearer token read from that Bundle goes with the request.
 */
package com.evnovel.evnovel.manager.tws;

import android.os.Bundle;

import com.evnovel.evnovel.data.api.PaperlessService;
import com.evnovel.evnovel.data.api.response.base.BaseResponseLegacy;
import com.evnovel.evnovel.data.api.response.paperless.BankBranchDao;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import rx.Observable;
import rx.functions.Func1;

final class BankBranchCall<T, R> implements Func1 {
    /**
     * Set once in the constructor, so every Bundle passed to call queries the same bank.
     */
    final String bankName;

    @Override
    public Object call(Object item) {
        // Upstream must emit Bundle objects; any other item fails here with ClassCastException.
        Bundle bundle = (Bundle) item;
        return fetchBankBranches(bundle);
    }

    BankBranchCall(String bankName) {
        this.bankName = bankName;
    }

    public final Observable<BaseResponseLegacy<List<BankBranchDao>>> fetchBankBranches(Bundle bundle) {
        HttpManager httpManager = HttpManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(httpManager, "HttpManager.getInstance()");
        PaperlessService paperlessService = httpManager.getPaperlessService();
        String bearerTokenString = UserManager.getInstance().getBearerTokenString(bundle);
        Intrinsics.checkExpressionValueIsNotNull(bearerTokenString, "UserManager.getInstance().getBearerTokenString(t)");
        // Returns the service's Observable unchanged; no scheduling or error handling is added at
        // this level.
        return paperlessService.getBankBranch(bearerTokenString, this.bankName);
    }
}
