/*
 * Exposes the account authenticator to the system: each bind logs a debug line and returns the
 * IBinder of the object from AccountAuthenticator.getInstance().
 */
package com.evnovel.evnovel.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.evnovel.evnovel.AccountAuthenticator;

public class EvnovelAuthenticatorService extends Service {
    private String TAG = EvnovelAuthenticatorService.class.getSimpleName();

    @Override
    public IBinder onBind(Intent intent) {
        Log.d(TAG, " StartService");
        AccountAuthenticator authenticator = AccountAuthenticator.getInstance();
        return authenticator.getIBinder();
    }
}
