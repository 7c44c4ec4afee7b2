package com.evnovel.evnovel.ui.main.port.plan.taxsaving.asset.rmf;

import k.l0.g_2;

public final class ComboListObserver extends k.j0.b {
    final Object initialValue;
    final ComboAdapter adapter;

    public ComboListObserver(Object initialValue, Object value, ComboAdapter comboAdapter) {
        super(value);
        this.initialValue = initialValue;
        this.adapter = comboAdapter;
    }

    @Override
    protected void c(g_2 property, Object oldValue, Object newValue) {
        this.adapter.notifyDataSetChanged();
    }
}
