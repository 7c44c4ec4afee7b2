package com.evnovel.evnovel.ui.createplan.landing.segregate.deeplink;

import androidx.lifecycle.Observer;

/**
 * The value is ignored: true, false or null all trigger a dashboard reload.
 */
final class LoginResultObserver<T> implements Observer<Boolean> {
    final DeepLinkViewModel viewModel;

    LoginResultObserver(DeepLinkViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onChanged(Boolean t) {
        this.viewModel.loadDashboard();
    }
}
