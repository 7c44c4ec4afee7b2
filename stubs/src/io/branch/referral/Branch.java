// Stand-in for the Branch deep-link SDK, which no public registry serves: one instance per app.
package io.branch.referral;

import android.content.Context;

public class Branch {
    private static Branch instance;
    private static boolean loggingEnabled;

    private Branch() {
    }

    public static void enableLogging() {
        loggingEnabled = true;
    }

    public static synchronized Branch getAutoInstance(Context context) {
        if (instance == null) {
            instance = new Branch();
        }
        return instance;
    }
}
