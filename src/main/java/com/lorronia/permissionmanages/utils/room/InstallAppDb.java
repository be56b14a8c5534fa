/*
 * Keeps a Room database of three tables (InstallAppEntity, BgAppsModel, AppsDataModel) at schema
 * version 3 and hands out one shared instance through getInstance. The migrations from versions 1
 * and 2 create the missing tables. The 2-to-3 step also turns the JSON sensor histories that
 * BgAppsModel stores per app into one AppsDataModel row per time span, then empties BgAppsModel.
 * Each migration sets an IS_MIGRATION_COMPLETE preference to false at its start and true at its
 * end, using the Context saved by the latest getInstance call. So getInstance must have run before
 * Room opens the file and migrates it.
 */
package com.lorronia.permissionmanages.utils.room;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.google.gson.Gson;
import com.lorronia.permissionmanages.datalayers.storage.AppPref;

import data.AppsDataModel;
import data.BgAppsModel;
import data.DailyUsage;
import data.InstallAppDao;
import data.InstallAppEntity;
import data.TimeSpan;

import java.util.ArrayList;
import java.util.Arrays;

@Database(entities = {InstallAppEntity.class, BgAppsModel.class, AppsDataModel.class}, version = 3, exportSchema = false)
public abstract class InstallAppDb extends RoomDatabase {
    // Overwritten on every getInstance call. The static Migration objects have no Context of their
    // own, so they read this one to reach AppPref.
    private static Context context;
    private static InstallAppDb instance;

    public abstract InstallAppDao getDao();

    // allowMainThreadQueries lets DAO calls run on the UI thread. When upgrading, Room prefers the
    // direct 1-to-3 step over chaining 1-to-2 and 2-to-3, so a version 1 file reaches 3 in one
    // migration.
    private static InstallAppDb buildDatabase(Context context) {
        return Room.databaseBuilder(context,
                        InstallAppDb.class, "installApp.db")
                .allowMainThreadQueries()
                .addMigrations(migration1To2)
                .addMigrations(migration1To3)
                .addMigrations(migration2To3)
                .build();
    }

    // The context is stored before the null check, so a later migration uses the newest context.
    // After the first call, the same instance is returned even if a different context is passed.
    public static InstallAppDb getInstance(Context context) {
        InstallAppDb.context = context;
        if (instance == null) {
            instance = buildDatabase(context);
        }
        return instance;
    }

    // IF NOT EXISTS keeps this step harmless if BgAppsModel is already present; the columns
    // default to an empty string.
    static final Migration migration1To2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            AppPref.getInstance(context).setValue("IS_MIGRATION_COMPLETE", false);
            database.execSQL("create table IF NOT EXISTS BgAppsModel( id integer NOT NULL " +
                    "primary key autoincrement,packageName TEXT DEFAULT '', camTime TEXT DEFAULT ''," +
                    " micTime TEXT DEFAULT '', locTime TEXT DEFAULT '')");
            AppPref.getInstance(context).setValue("IS_MIGRATION_COMPLETE", true);
        }
    };
    // A version 1 file has no BgAppsModel history to convert, so both tables are created.
    // BgAppsModel is emptied so the result matches the state left by 2-to-3.
    static final Migration migration1To3 = new Migration(1, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            AppPref.getInstance(context).setValue("IS_MIGRATION_COMPLETE", false);
            database.execSQL("create table IF NOT EXISTS BgAppsModel( id integer NOT NULL " +
                    "primary key autoincrement,packageName TEXT DEFAULT '', camTime TEXT DEFAULT ''," +
                    " micTime TEXT DEFAULT '', locTime TEXT DEFAULT '')");
            database.execSQL("create table IF NOT EXISTS AppsDataModel( id integer NOT NULL " +
                    "primary key autoincrement,packageName TEXT DEFAULT '', entryType TEXT DEFAULT ''," +
                    " entryTime INTEGER DEFAULT '' NOT NULL, exitTime INTEGER DEFAULT '' NOT NULL, " +
                    "updatedAt INTEGER DEFAULT '' NOT NULL)");
            database.delete("BgAppsModel",null,null);
            AppPref.getInstance(context).setValue("IS_MIGRATION_COMPLETE", true);
        }
    };

    // Creates AppsDataModel, then moves every BgAppsModel history into it. BgAppsModel is emptied
    // whether or not the conversion finished.
    static final Migration migration2To3 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            AppPref.getInstance(context).setValue("IS_MIGRATION_COMPLETE", false);
            database.execSQL("create table IF NOT EXISTS AppsDataModel( id integer NOT NULL " +
                    "primary key autoincrement,packageName TEXT DEFAULT '', entryType TEXT DEFAULT ''," +
                    " entryTime INTEGER DEFAULT '' NOT NULL, exitTime INTEGER DEFAULT '' NOT NULL, " +
                    "updatedAt INTEGER DEFAULT '' NOT NULL)");

            // Each JSON usage history of BgAppsModel becomes one AppsDataModel row per time span
            Cursor cursor = database.query("SELECT * FROM BgAppsModel");
            if (cursor != null) {
                try {
                    // Positions on the first row so the do-while reads each BgAppsModel row
                    // exactly once before moveToNext ends the loop.
                    cursor.moveToFirst();

                    do {
                        @SuppressLint("Range") String packageName = cursor.getString(cursor.getColumnIndex("packageName"));
                        @SuppressLint("Range") String camTime = cursor.getString(cursor.getColumnIndex("camTime"));
                        @SuppressLint("Range") String micTime = cursor.getString(cursor.getColumnIndex("micTime"));
                        @SuppressLint("Range") String locTime = cursor.getString(cursor.getColumnIndex("locTime"));

                        // A null or empty column means there is no recorded history for that
                        // sensor, and it is skipped.
                        if (camTime != null && !camTime.isEmpty()) {
                            // Gson reads the column as a JSON array of DailyUsage, and every
                            // TimeSpan inside each day becomes its own row. The mic and location
                            // blocks below repeat this with their own tags.
                            ArrayList<DailyUsage> camDailyUsages = new ArrayList<DailyUsage>(Arrays.asList(new Gson().fromJson(camTime, DailyUsage[].class)));
                            for (DailyUsage camDailyUsage : camDailyUsages) {
                                // Days with an empty span list add no rows.
                                if (!camDailyUsage.getTimeSpans().isEmpty()) {
                                    for (TimeSpan timeSpan : camDailyUsage.getTimeSpans()) {
                                        ContentValues contentValues = new ContentValues();
                                        contentValues.put("packageName", packageName);
                                        // The entryType tag is the only thing that marks which
                                        // sensor a converted row came from ("camTag", "micTag" or
                                        // "locTag").
                                        contentValues.put("entryType", "camTag");
                                        contentValues.put("entryTime", timeSpan.getStartTime());
                                        // The end time is start plus duration. For example,
                                        // startTime 1000 with duration 250 gives exitTime 1250,
                                        // and the same value is stored as updatedAt.
                                        contentValues.put("exitTime", timeSpan.getStartTime() + timeSpan.getDuration());
                                        contentValues.put("updatedAt", timeSpan.getStartTime() + timeSpan.getDuration());
                                        // CONFLICT_IGNORE drops a row that violates a constraint
                                        // instead of aborting the migration. id is autoincrement,
                                        // so each inserted span gets a new id.
                                        database.insert("AppsDataModel", SQLiteDatabase.CONFLICT_IGNORE, contentValues);
                                    }
                                }
                            }
                        }
                        if (micTime != null && !micTime.isEmpty()) {
                            ArrayList<DailyUsage> micDailyUsages = new ArrayList<DailyUsage>(Arrays.asList(new Gson().fromJson(micTime, DailyUsage[].class)));
                            for (DailyUsage micDailyUsage : micDailyUsages) {
                                if (!micDailyUsage.getTimeSpans().isEmpty()) {
                                    for (TimeSpan timeSpan : micDailyUsage.getTimeSpans()) {
                                        ContentValues contentValues = new ContentValues();
                                        contentValues.put("packageName", packageName);
                                        contentValues.put("entryType", "micTag");
                                        contentValues.put("entryTime", timeSpan.getStartTime());
                                        contentValues.put("exitTime", timeSpan.getStartTime() + timeSpan.getDuration());
                                        contentValues.put("updatedAt", timeSpan.getStartTime() + timeSpan.getDuration());
                                        database.insert("AppsDataModel", SQLiteDatabase.CONFLICT_IGNORE, contentValues);
                                    }
                                }
                            }
                        }
                        if (locTime != null && !locTime.isEmpty()) {
                            ArrayList<DailyUsage> locDailyUsages = new ArrayList<DailyUsage>(Arrays.asList(new Gson().fromJson(locTime, DailyUsage[].class)));
                            for (DailyUsage locDailyUsage : locDailyUsages) {
                                if (!locDailyUsage.getTimeSpans().isEmpty()) {
                                    for (TimeSpan timeSpan : locDailyUsage.getTimeSpans()) {
                                        ContentValues contentValues = new ContentValues();
                                        contentValues.put("packageName", packageName);
                                        contentValues.put("entryType", "locTag");
                                        contentValues.put("entryTime", timeSpan.getStartTime());
                                        contentValues.put("exitTime", timeSpan.getStartTime() + timeSpan.getDuration());
                                        contentValues.put("updatedAt", timeSpan.getStartTime() + timeSpan.getDuration());
                                        database.insert("AppsDataModel", SQLiteDatabase.CONFLICT_IGNORE, contentValues);
                                    }
                                }
                            }
                        }
                    } while (cursor.moveToNext());

                } catch (Exception e) {
                    // Any exception, for example unparsable JSON, ends the conversion at that row.
                    // Rows already inserted into AppsDataModel remain, and the source table is
                    // still emptied and the flag set.
                    database.delete("BgAppsModel", null, null);
                    AppPref.getInstance(context).setValue("IS_MIGRATION_COMPLETE", true);
                } finally {
                    // The cursor is closed on both the normal and the exception path.
                    cursor.close();
                }
            }
            // Reached after both the normal and the exception path, so the old JSON rows are
            // discarded once conversion ends and the flag always ends true.
            database.delete("BgAppsModel", null, null);
            AppPref.getInstance(context).setValue("IS_MIGRATION_COMPLETE", true);
        }
    };
}
