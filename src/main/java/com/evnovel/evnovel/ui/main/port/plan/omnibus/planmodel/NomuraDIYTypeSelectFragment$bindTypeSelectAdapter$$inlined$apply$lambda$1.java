package com.evnovel.evnovel.ui.main.port.plan.omnibus.planmodel;

import androidx.recyclerview.widget.LinearLayoutManager;

public final class NomuraDIYTypeSelectFragment$bindTypeSelectAdapter$$inlined$apply$lambda$1 extends LinearLayoutManager {
    protected NomuraDIYTypeSelectFragment$bindTypeSelectAdapter$$inlined$apply$lambda$1() {
        // Vertical, non-reversed layout by default. The context given is null.
        super(null);
    }
}
