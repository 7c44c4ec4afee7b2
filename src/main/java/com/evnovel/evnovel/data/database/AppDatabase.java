/*
 * Gives the app one Room database file, evnovel.db, through a lazily built singleton, and exposes
 * eight DAOs through abstract getters. getDatabase and Companion.getInstance both lead to
 * getInstance, so every caller shares the same instance. clearAllTables empties the tables inside
 * one transaction and refuses to run on the main thread.
 */
package com.evnovel.evnovel.data.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.evnovel.evnovel.data.database.dao.EmploymentInfoDao;
import com.evnovel.evnovel.data.database.dao.PaperlessInfoDao;
import com.evnovel.evnovel.data.database.dao.RiskAssessmentDao;
import com.evnovel.evnovel.data.database.dao.StoreDao;
import com.evnovel.evnovel.data.database.disclaimer.TwsDisclaimerDao;
import com.evnovel.evnovel.data.database.highlight.HighlightDao;
import com.evnovel.evnovel.data.database.plantype.PlanTypeDao;
import com.evnovel.evnovel.data.database.segregate.SegregateDao;

/**
 * The app's Room database. The schema (version 53, ten tables) and the DAO getters are implemented
 * by the generated AppDatabase_Impl, which Room.databaseBuilder finds by name.
 */
public abstract class AppDatabase extends RoomDatabase {

    private static final String DATABASE_NAME = "evnovel.db";

    /**
     * volatile makes a fully built instance visible to threads that read it outside the lock.
     */
    private static volatile AppDatabase instance;

    public static final Companion Companion = new Companion();

    public abstract SegregateDao getCartDao();

    public abstract TwsDisclaimerDao getOrderDao();

    public abstract HighlightDao getHighlightDao();

    public abstract StoreDao getStoreDao();

    public abstract EmploymentInfoDao getUserDao();

    public abstract RiskAssessmentDao getNotificationDao();

    public abstract PaperlessInfoDao getFundDao();

    public abstract PlanTypeDao getAccountDao();

    /**
     * One database per process, built on first use from the application context.
     */
    public static AppDatabase getInstance(Context context) {
        // The first check skips the lock once the database exists; the second, inside the lock,
        // stops two threads that both saw null from building two databases.
        if (instance == null) {
            synchronized (AppDatabase.class) {
                if (instance == null) {
                    // Passing the application context keeps the database from holding on to an
                    // Activity or other short-lived context given by the caller.
                    instance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, DATABASE_NAME).build();
                }
            }
        }
        return instance;
    }

    public static AppDatabase getDatabase(Context context) {
        return getInstance(context);
    }

    @Override
    public void clearAllTables() {
        // Room's assertNotMainThread throws on the main thread, since this builder does not allow
        // main-thread queries.
        assertNotMainThread();
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            beginTransaction();
            // All ten tables are emptied in the same transaction, so if a DELETE throws,
            // endTransaction rolls back and no table loses its rows; a table missing from this
            // array is not cleared.
            for (String table : new String[]{"tws_fund", "tws_disclaimer", "plan_type", "tws_cart_list_item", "paperless_personal_info", "paperless_risk_assessment", "paperless_personal_card_photo", "paperless_optional_info", "segregate_required_info", "cms_highlight"}) {
                db.execSQL("DELETE FROM `" + table + "`");
            }
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    /**
     * Another route to the same singleton: Companion.getInstance just calls the static
     * getInstance.
     */
    public static final class Companion {
        private Companion() {
        }

        public AppDatabase getInstance(Context context) {
            return AppDatabase.getInstance(context);
        }
    }
}
