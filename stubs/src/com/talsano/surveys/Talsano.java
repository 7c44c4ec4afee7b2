// Stand-in for the Talsano survey SDK entry point: remembers the app context, the user's traits
// and the screen being shown; no survey is ever triggered from here.
package com.talsano.surveys;

import android.content.Context;

import com.talsano.surveys.traits.UserTrait;

import java.util.HashMap;
import java.util.Map;

public final class Talsano {
    private static Context appContext;
    private static String currentScreen;
    private static final Map<String, String> traits = new HashMap<>();

    private Talsano() {
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void setUserTrait(UserTrait trait) {
        traits.put(trait.getName(), trait.getValue());
    }

    public static void enterScreen(String screenName) {
        currentScreen = screenName;
    }

    public static void leaveScreen(String screenName) {
        if (screenName != null && screenName.equals(currentScreen)) {
            currentScreen = null;
        }
    }
}
