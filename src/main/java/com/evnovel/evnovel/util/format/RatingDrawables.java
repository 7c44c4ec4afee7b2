/*
 * Maps a rating label string to the drawable resource id of its badge background, returning 0 when
 * nothing matches. The four labels are read from string resources once, when the class is first
 * used, so Contextor's context must already be set. Each lookup also compares against the current
 * resource strings.
 */
package com.evnovel.evnovel.util.format;

import android.content.Context;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.manager.Contextor;

import kotlin.jvm.internal.Intrinsics;

public final class RatingDrawables {
    private static String bestLabel;
    private static String goodLabel;
    private static String greatLabel;
    private static String standardLabel;

    static {
        Contextor bestContextor = Contextor.getInstance();
        bestLabel = bestContextor.getContext().getString(R.string.txt_best);
        Contextor greatContextor = Contextor.getInstance();
        greatLabel = greatContextor.getContext().getString(R.string.txt_great);
        Contextor goodContextor = Contextor.getInstance();
        goodLabel = goodContextor.getContext().getString(R.string.txt_good);
        Contextor standardContextor = Contextor.getInstance();
        standardLabel = standardContextor.getContext().getString(R.string.txt_standard);
    }

    /**
     * A label matches a tier if it equals either the cached string or the freshly read resource,
     * so text produced before or after a configuration change both match. Best is checked before
     * great and good, and null or unknown labels give 0.
     */
    public static final int getRatingDrawable(String label) {
        Contextor contextor = Contextor.getInstance();
        Context context = contextor.getContext();
        return (Intrinsics.areEqual(label, bestLabel) || Intrinsics.areEqual(label, context.getResources().getString(R.string.txt_best))) ? R.drawable.button_round_green_best : (Intrinsics.areEqual(label, greatLabel) || Intrinsics.areEqual(label, context.getResources().getString(R.string.txt_great))) ? R.drawable.button_round_green_great : (Intrinsics.areEqual(label, goodLabel) || Intrinsics.areEqual(label, context.getResources().getString(R.string.txt_good))) ? R.drawable.button_round_green_good : 0;
    }

    /**
     * Same chain with a fourth standard tier that maps to the yellow drawable; only labels
     * matching none of the four give 0.
     */
    public static final int getRatingDrawableWithStandard(String label) {
        Contextor contextor = Contextor.getInstance();
        Context context = contextor.getContext();
        return (Intrinsics.areEqual(label, bestLabel) || Intrinsics.areEqual(label, context.getResources().getString(R.string.txt_best))) ? R.drawable.button_round_green_best : (Intrinsics.areEqual(label, greatLabel) || Intrinsics.areEqual(label, context.getResources().getString(R.string.txt_great))) ? R.drawable.button_round_green_great : (Intrinsics.areEqual(label, goodLabel) || Intrinsics.areEqual(label, context.getResources().getString(R.string.txt_good))) ? R.drawable.button_round_green_good : (Intrinsics.areEqual(label, standardLabel) || Intrinsics.areEqual(label, context.getResources().getString(R.string.txt_standard))) ? R.drawable.button_round_yellow_moderate : 0;
    }
}
