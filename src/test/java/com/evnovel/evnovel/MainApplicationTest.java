/*
 * Checks app start-up under Robolectric: the manifest's application runs each init step, and
 * calling onCreate again shows the legacy database is deleted only while a persisted flag is
 * unset. The second test's steps must run in order, since its second start relies on the flag its
 * first start set.
 */
package com.evnovel.evnovel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.chibatching.kotpref.Kotpref;
import com.evnovel.evnovel.manager.Contextor;
import com.evnovel.evnovel.manager.MemoryCard;
import com.evnovel.evnovel.manager.PersistentMemory;

import io.github.inflationx.viewpump.ViewPump;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest {

    @Test
    public void startsFromTheManifestWithEveryInitStep() {
        Application app = RuntimeEnvironment.getApplication();

        assertTrue(app instanceof MainApplication);
        assertSame(app.getApplicationContext(), Contextor.getInstance().getContext());
        assertTrue(Kotpref.INSTANCE.isInitialized());
        assertEquals(1, ViewPump.get().interceptors().size());
        // Both cached plan strings are empty right after start-up.
        assertEquals("", MemoryCard.INSTANCE.getPlanObject());
        assertEquals("", MemoryCard.INSTANCE.getPlanDetailObject());
        assertTrue(PersistentMemory.INSTANCE.isClearDeprecateDataBase());
    }

    @Test
    public void legacyDatabaseIsDeletedOnlyOnce() {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        // Unsetting the flag makes the next onCreate act as a first start.
        PersistentMemory.INSTANCE.setClearDeprecateDataBase(false);
        createLegacyDatabase(app);

        app.onCreate();

        assertFalse(app.getDatabasePath("EVNOVEL_DB").exists());
        assertTrue(PersistentMemory.INSTANCE.isClearDeprecateDataBase());

        // With the flag now set, the recreated file must survive this start.
        createLegacyDatabase(app);
        app.onCreate();

        assertTrue(app.getDatabasePath("EVNOVEL_DB").exists());
    }

    /**
     * Creating and closing the database leaves the file on disk, so the later checks test what
     * onCreate does rather than the setup.
     */
    private static void createLegacyDatabase(Application app) {
        SQLiteDatabase db = app.openOrCreateDatabase("EVNOVEL_DB", 0, null);
        db.close();
        assertTrue(app.getDatabasePath("EVNOVEL_DB").exists());
    }
}
