/*
 * Provides one shared Room database per process, built lazily under a lock. It declares the two
 * DAO getters that AppDatabase_Impl implements.
 */
package com.alvitor.android.database;

import android.content.Context;
import android.util.Log;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.data.StockDetailDao;
import app.data.StockNameDao;

public abstract class AppDatabase extends RoomDatabase {

    private static final String TAG = AppDatabase.class.getSimpleName();
    /**
     * Room uses this as the database file name, so changing it opens a different file.
     */
    private static final String DATABASE = "StockProfitCalculator_v15";

    public static final Object sLock = new Object();
    /**
     * volatile so that the unlocked read in getInstance sees a fully built instance once another
     * thread publishes it.
     */
    public static volatile AppDatabase sInstance;

    public static AppDatabase getInstance(final Context context) {
        if (sInstance != null) {
            Log.d(TAG, "Getting the database instance");
            return sInstance;
        }

        synchronized (sLock) {
            // Checked again inside the lock so that two threads that both passed the first check
            // build only one database.
            if (sInstance == null) {
                Log.d(TAG, "Creating new database instance");
                // Uses the application context so that the shared instance does not hold on to the
                // caller's context.
                sInstance = Room.databaseBuilder(context.getApplicationContext(),
                        AppDatabase.class, DATABASE).build();
            }

            Log.d(TAG, "Getting the database instance");
            return sInstance;
        }
    }

    public abstract StockNameDao stockNameDao();

    public abstract StockDetailDao stockDetailDao();
}
