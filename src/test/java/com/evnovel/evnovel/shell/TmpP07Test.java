package com.evnovel.evnovel.shell;

import android.content.Intent;

import com.evnovel.evnovel.AppRun;
import com.evnovel.evnovel.activity.MaintenanceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TmpP07Test {
    @Test
    public void maintenance() {
        AppRun run = AppRun.withBackend();
        run.open(new Intent(RuntimeEnvironment.getApplication(), MaintenanceActivity.class).putExtra("msg", "Closed until six"));
        System.out.println(run.screen());
        assertTrue(run.shows("Closed until six"));
        run.close();
    }
}
