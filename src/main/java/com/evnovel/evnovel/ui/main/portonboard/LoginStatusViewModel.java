package com.evnovel.evnovel.ui.main.portonboard;

import androidx.lifecycle.ViewModel;

import com.evnovel.evnovel.manager.tws.AuthManager;

/**
 * Keeps no state of its own, so every call asks AuthManager again.
 */
public final class LoginStatusViewModel extends ViewModel {
    /**
     * Returns whether the user has an account signed in.
     *
     * @return {@code true} if an account is signed in
     */
    public final boolean isLoggedIn() {
        final AuthManager manager = AuthManager.getInstance();
        return manager.hasAccount();
    }
}
