package com.evnovel.evnovel.goal;

import android.util.Pair;

/**
 * One asset row of a model portfolio: the colour of its chart slice, its code and value, and
 * whether the asset carries a risk warning.
 */
public class AssetItem {
    private final int color;
    private final Pair<String, String> codeValue;
    private final Boolean warning;

    public AssetItem(int color, Pair<String, String> codeValue, Boolean warning) {
        this.color = color;
        this.codeValue = codeValue;
        this.warning = warning != null ? warning : Boolean.FALSE;
    }

    public int getColor() {
        return color;
    }

    /** The asset code, or "" without a pair. */
    public String getTitle() {
        return codeValue != null && codeValue.first != null ? codeValue.first : "";
    }

    /** The asset's value text, or "" without a pair. */
    public String getValue() {
        return codeValue != null && codeValue.second != null ? codeValue.second : "";
    }

    public Boolean getWarning() {
        return warning;
    }
}
