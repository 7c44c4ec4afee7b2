package com.evnovel.evnovel.manager;

import android.content.Context;

/**
 * Holds the application context for code that has no context of its own. MainApplication calls init first.
 */
public class Contextor {
    private static Contextor instance;
    private Context context;

    private Contextor() {
    }

    public static synchronized Contextor getInstance() {
        if (instance == null) {
            instance = new Contextor();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public Context appContext() {
        return context;
    }
}
