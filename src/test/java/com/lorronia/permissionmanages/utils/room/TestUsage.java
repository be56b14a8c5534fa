/*
 * Test helpers that clear the static database instance between tests and insert usage rows whose
 * times are pinned to noon of a past day. Call reset before insert in each test, because insert
 * reaches the database only through InstallAppDb.getInstance.
 */
package com.lorronia.permissionmanages.utils.room;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Calendar;

/**
 * Usage records for the background-app tests: drops the database singleton a former test opened,
 * and writes AppsDataModel rows as the 2→3 migration writes them.
 */
public final class TestUsage {

    private TestUsage() {
    }

    /** Forgets the database a former test opened; the next getInstance opens this test's file. */
    public static void reset() throws Exception {
        // The private static instance field is read and cleared by reflection, and get(null) and
        // set(null, null) work because the field is static.
        Field field = InstallAppDb.class.getDeclaredField("instance");
        field.setAccessible(true);
        InstallAppDb db = (InstallAppDb) field.get(null);
        // A null field means no earlier test opened the database. Otherwise it is closed before
        // being dropped, so the old connection is not left open.
        if (db != null) {
            db.close();
        }
        field.set(null, null);
    }

    /** Noon of the day daysAgo days before today. */
    public static long day(int daysAgo) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 12);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // The time fields are pinned before the day is subtracted, so day(0) is today at
        // 12:00:00.000 and day(2) is noon two days back. Adding to DAY_OF_YEAR rolls over month
        // and year boundaries.
        calendar.add(Calendar.DAY_OF_YEAR, -daysAgo);
        return calendar.getTimeInMillis();
    }

    /** One use of the given minutes that ended at noon daysAgo days before today. */
    public static void insert(String pkg, String type, int daysAgo, int minutes) {
        long end = day(daysAgo);
        // minutes * 60000L is long arithmetic. For 30 minutes, entryTime is end - 1,800,000 ms,
        // and exitTime and updatedAt both equal end.
        InstallAppDb.getInstance(RuntimeEnvironment.getApplication()).getOpenHelper().getWritableDatabase()
                .execSQL("INSERT INTO AppsDataModel (packageName, entryType, entryTime, exitTime, updatedAt) VALUES (?, ?, ?, ?, ?)",
                        new Object[]{pkg, type, end - minutes * 60000L, end, end});
    }
}
