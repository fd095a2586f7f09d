/*
 * Opens the app database with one table keyed by the account text. On first creation the delegate
 * makes the table and records IDENTITY_HASH in room_master_table, and RoomOpenHelper checks that
 * value on later opens. onOpen hands the database to Room and starts the invalidation tracker on
 * t_notificationId. The DAO is built once, on first request.
 */
package com.obnoria.app.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.obnoria.app.db.dao.NotificationIdDao;
import com.obnoria.app.db.dao.NotificationIdDao_Impl;

import java.util.HashMap;
import java.util.Set;

/**
 * What Room's compiler generates for AppDatabase, written by hand: one table t_notificationId
 * with the column account, the names NotificationIdDao declares and NotificationIdDao_Impl uses.
 */
public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Passed as both the identity and the legacy hash; changing it makes existing database files
     * fail Room's identity check on open.
     */
    private static final String IDENTITY_HASH = "notification-id-v1";

    /**
     * Volatile so that a DAO built by one thread is seen fully built by the unlocked check in
     * others.
     */
    private volatile NotificationIdDao notificationIdDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        RoomOpenHelper.Delegate delegate = new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `t_notificationId` (`account` TEXT NOT NULL, PRIMARY KEY(`account`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Runs when Room recreates the schema; it drops only the data table.
                db.execSQL("DROP TABLE IF EXISTS `t_notificationId`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        };
        SupportSQLiteOpenHelper.Callback callback =
                new RoomOpenHelper(configuration, delegate, IDENTITY_HASH, IDENTITY_HASH);
        return configuration.sqliteOpenHelperFactory.create(
                SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                        .name(configuration.name).callback(callback).build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // The empty maps mean no shadow tables and no views, so only t_notificationId is observed.
        return new InvalidationTracker(this, new HashMap<String, String>(0),
                new HashMap<String, Set<String>>(0), "t_notificationId");
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread before touching the database.
        super.assertNotMainThread();
        SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            db.execSQL("DELETE FROM `t_notificationId`");
            super.setTransactionSuccessful();
        } finally {
            // Runs in finally, so the delete is rolled back if it threw before
            // setTransactionSuccessful.
            super.endTransaction();
        }
    }

    @Override
    public NotificationIdDao getNotificationIdDao() {
        // Double-checked: the common path reads without locking, and the lock guards only the
        // first creation, so two threads cannot build two DAOs.
        if (notificationIdDao == null) {
            synchronized (this) {
                if (notificationIdDao == null) notificationIdDao = new NotificationIdDao_Impl(this);
            }
        }
        return notificationIdDao;
    }
}
