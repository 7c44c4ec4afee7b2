package com.evnovel.evnovel.ui.main.port.plan.omnibus.topup;

import k.l0.g_2;

public final class TopUpListObserver extends k.j0.b {
    final Object initialValue;
    final TopUpAdapter adapter;

    public TopUpListObserver(Object initialValue, Object value, TopUpAdapter topUpAdapter) {
        super(value);
        this.initialValue = initialValue;
        this.adapter = topUpAdapter;
    }

    /**
     * Redraws every row, header included; old and new values are not compared.
     */
    @Override
    protected void c(g_2 property, Object oldValue, Object newValue) {
        this.adapter.notifyDataSetChanged();
    }
}
