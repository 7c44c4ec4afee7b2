package com.evnovel.evnovel.ui.createplan.landing.segregate.deeplink;

import androidx.lifecycle.Observer;

/**
 * The value is ignored, save null: true or false triggers a dashboard reload, and is then cleared
 * to null so that a recreated screen's observer does not reload again.
 */
final class LoginResultObserver<T> implements Observer<Boolean> {
    final DeepLinkViewModel viewModel;

    LoginResultObserver(DeepLinkViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onChanged(Boolean t) {
        if (t == null) {
            return;
        }
        this.viewModel.getUserStatus().setValue(null);
        this.viewModel.loadDashboard();
    }
}
