package com.evnovel.evnovel;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command (README "Start the app"): starts the backend stand-in and the app from its
 * launcher, as a phone does, and prints what the screen shows. -Dlaunch.activity=<class> opens
 * that activity instead; -Dlaunch.click=<text or id name>[,<next>...] taps views in turn and
 * prints the screen after each. Its name ends without "Test", so the test run skips it.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    @SuppressWarnings("unchecked")
    public void launch() throws Exception {
        AppRun run = AppRun.withBackend();
        try {
            System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getName());
            System.out.println("backend: " + run.backend.url());
            String activity = System.getProperty("launch.activity");
            if (activity == null || activity.isEmpty()) {
                run.launch();
            } else {
                run.open(new Intent(RuntimeEnvironment.getApplication(), (Class<? extends Activity>) Class.forName(activity)));
            }
            print(run);
            String clicks = System.getProperty("launch.click");
            if (clicks != null && !clicks.isEmpty()) {
                for (String click : clicks.split(",")) {
                    System.out.println("click: " + click.trim());
                    run.click(click.trim());
                    print(run);
                }
            }
        } finally {
            run.close();
        }
    }

    private static void print(AppRun run) {
        for (String line : run.log()) {
            System.out.println(line);
        }
        run.log().clear();
        System.out.println(run.screen());
    }
}
