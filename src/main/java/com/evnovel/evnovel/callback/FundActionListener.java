/*
 * Callback for fund screens: a fund chosen with its name, isRmf flag, agent and outstanding data;
 * a tax-saving recommendation picked; or an action view clicked. The interface methods default to
 * nothing, while DefaultImpls offers static equivalents that only check arguments for null.
 */
package com.evnovel.evnovel.callback;

import android.view.View;

import com.evnovel.evnovel.data.api.response.plan.OutstandingDataDAO;
import com.evnovel.evnovel.data.api.response.plan.segregate.TaxSavingFundRecommendDao;
import kotlin.jvm.internal.Intrinsics;

public interface FundActionListener {
    public default void onFundSelected(View view, String fundName, boolean isRmf, String fundAgent, OutstandingDataDAO dataDAO) {
    }

    public default void onRecommendationSelected(TaxSavingFundRecommendDao taxSavingFundRecommendDao) {
    }

    public default void onActionClicked(View view) {
    }

    public static final class DefaultImpls {
        /**
         * Throws if v, fundName or fundAgent is null, but lets a null dataDAO through; the
         * interface default makes no such checks.
         */
        public static void onFundSelected(FundActionListener $this, View v, String fundName, boolean isRmf, String fundAgent, OutstandingDataDAO dataDAO) {
            Intrinsics.checkParameterIsNotNull(v, "v");
            Intrinsics.checkParameterIsNotNull(fundName, "fundName");
            Intrinsics.checkParameterIsNotNull(fundAgent, "fundAgent");
        }

        public static void onRecommendationSelected(FundActionListener $this, TaxSavingFundRecommendDao taxSavingFundRecommendDao) {
            // Throws on a null recommendation and otherwise does nothing.
            Intrinsics.checkParameterIsNotNull(taxSavingFundRecommendDao, "taxSavingFundRecommendDao");
        }

        public static void onActionClicked(FundActionListener $this, View v) {
            Intrinsics.checkParameterIsNotNull(v, "v");
        }
    }
}
