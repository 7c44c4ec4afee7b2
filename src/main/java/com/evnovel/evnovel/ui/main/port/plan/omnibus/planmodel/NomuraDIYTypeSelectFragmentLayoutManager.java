package com.evnovel.evnovel.ui.main.port.plan.omnibus.planmodel;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Passes a null context to LinearLayoutManager's one-argument constructor, keeping its default
 * vertical orientation.
 */
public final class NomuraDIYTypeSelectFragmentLayoutManager extends LinearLayoutManager {
    protected NomuraDIYTypeSelectFragmentLayoutManager() {
        super(null);
    }
}
