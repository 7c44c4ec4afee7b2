/*
 * Provides the risk level options as strings read from the risk_level_list array resource.
 */
package com.evnovel.evnovel.ui.paperless.form.risk.level;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.manager.Contextor;

import java.util.List;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;

public final class RiskLevelViewModel extends ViewModel {
    /**
     * Goes through the Contextor singleton's context, and each check throws if that context or the
     * array is null. The adapter shows entries in this order, so position 0 is the first entry.
     */
    public final List<String> getRiskLevels() {
        Contextor instance = Contextor.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(instance, "Contextor.getInstance()");
        Context context = instance.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "Contextor.getInstance().context");
        String[] resources = context.getResources().getStringArray(R.array.risk_level_list);
        Intrinsics.checkExpressionValueIsNotNull(resources, "Contextor.getInstance().…(R.array.risk_level_list)");
        return ArraysKt.toList(resources);
    }
}
