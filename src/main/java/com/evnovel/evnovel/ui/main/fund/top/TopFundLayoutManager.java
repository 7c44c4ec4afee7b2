/*
 * A LinearLayoutManager that always reports it can scroll vertically, built through its protected
 * constructor with a null context.
 */
package com.evnovel.evnovel.ui.main.fund.top;

import androidx.recyclerview.widget.LinearLayoutManager;

public final class TopFundLayoutManager extends LinearLayoutManager {
    @Override
    public boolean canScrollVertically() {
        return true;
    }

    protected TopFundLayoutManager() {
        super(null);
    }
}
