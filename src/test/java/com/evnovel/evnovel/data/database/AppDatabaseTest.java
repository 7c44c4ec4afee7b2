/*
 * Writes a PaperlessPersonalInfoDao holding an email through the AppDatabase singleton's user DAO.
 * It reads the row back on one worker thread, then checks that the email and the time-line size
 * match.
 */
package com.evnovel.evnovel.data.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.evnovel.evnovel.data.database.entity.PaperlessPersonalInfoDao;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {

    @Test
    public void personalInfoIsWrittenAndReadBack() throws Exception {
        AppDatabase db = AppDatabase.getInstance(RuntimeEnvironment.getApplication());
        assertNotNull(db);
        PaperlessPersonalInfoDao info = new PaperlessPersonalInfoDao();
        info.getPersonalInfo().setEmail("someone@example.com");

        // The app queries Room off the main thread, as here.
        ExecutorService io = Executors.newSingleThreadExecutor();
        // Insert and read run in one task on the same thread, so the read follows the insert.
        // get() blocks until both finish and rethrows any failure wrapped in ExecutionException.
        PaperlessPersonalInfoDao read = io.submit(() -> {
            db.getUserDao().insertEmploymentInfo(info);
            return db.getUserDao().getEmploymentInfo();
        }).get();
        io.shutdown();

        assertNotNull(read);
        assertEquals("someone@example.com", read.getPersonalInfo().getEmail());
        // Only the sizes are compared, so the time line must come back with the same entry count.
        assertEquals(info.getTimeLine().size(), read.getTimeLine().size());
    }
}
