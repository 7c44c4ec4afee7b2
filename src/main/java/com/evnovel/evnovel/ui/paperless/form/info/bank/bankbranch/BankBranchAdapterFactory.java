/*
 * Builds a new BankBranchAdapter on each invoke. BankBranchSearchActivity hands INSTANCE to
 * LazyKt.lazy, so its adapter is made on first use.
 */
package com.evnovel.evnovel.ui.paperless.form.info.bank.bankbranch;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class BankBranchAdapterFactory extends Lambda<BankBranchAdapter> implements Function0<BankBranchAdapter> {
    public static final BankBranchAdapterFactory INSTANCE = new BankBranchAdapterFactory();

    BankBranchAdapterFactory() {
        super(0);
    }

    @Override
    public final BankBranchAdapter invoke() {
        return new BankBranchAdapter();
    }
}
