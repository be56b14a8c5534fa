/*
 * Checks the InstallAppDb upgrade path by writing a version-1 or version-2 SQLite file by hand and
 * then opening it through InstallAppDb.getInstance, which must bring it to version 3. The
 * version-2 test stores JSON day lists in BgAppsModel and checks that each time span becomes a
 * usage record. It also checks that the old table is emptied and that the IS_MIGRATION_COMPLETE
 * pref is set. The other test checks that files with no usage open at version 3 with no records
 * and keep their installed package row.
 */
package com.lorronia.permissionmanages.utils.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.lorronia.permissionmanages.datalayers.storage.AppPref;

import app.ui.AppState;

import data.AppsDataModel;
import data.InstallAppDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InstallAppDbTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** A version-1 file, or a version-2 file as the 1→2 migration leaves it with the given BgAppsModel rows. */
    private InstallAppDb open(int version, Object[]... rows) throws Exception {
        TestUsage.reset();
        // The file is deleted before it is rebuilt, so each call starts from only the tables
        // written here.
        context.deleteDatabase("installApp.db");
        context.getDatabasePath("installApp.db").getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("installApp.db"), null);
        db.execSQL("CREATE TABLE InstallAppEntity (packageName TEXT NOT NULL, PRIMARY KEY(packageName))");
        // Only version 2 has the BgAppsModel table, with the shape the 1→2 migration gives it;
        // passing rows with version 1 would fail on the insert.
        if (version == 2) db.execSQL("create table IF NOT EXISTS BgAppsModel( id integer NOT NULL primary key autoincrement,packageName TEXT DEFAULT '', camTime TEXT DEFAULT '', micTime TEXT DEFAULT '', locTime TEXT DEFAULT '')");
        db.execSQL("INSERT INTO InstallAppEntity (packageName) VALUES (?)", new Object[]{"com.example.cam"});
        for (Object[] row : rows) {
            db.execSQL("INSERT INTO BgAppsModel (packageName, camTime, micTime, locTime) VALUES (?, ?, ?, ?)", row);
        }
        // Setting the version before close makes the next open upgrade from that version to 3.
        db.setVersion(version);
        db.close();
        return InstallAppDb.getInstance(context);
    }

    /** One JSON time span as version 2 stored it in a DailyUsage. */
    private static String span(long start, long duration) {
        // Each span is JSON with startTime, duration and packageName.
        return "{\"startTime\":" + start + ",\"duration\":" + duration + ",\"packageName\":\"p\"}";
    }

    private static String records(InstallAppDao dao, String type, String pkg) {
        StringBuilder text = new StringBuilder();
        for (AppsDataModel record : dao.getUsageRecords(type, pkg, 0L)) {
            // Each record is written as entryTime-exitTime@updatedAt and records are separated by
            // spaces, so span(1000, 250) reads back as 1000-1250@1250.
            text.append(record.entryTime).append('-').append(record.exitTime).append('@').append(record.updatedAt).append(' ');
        }
        return text.toString().trim();
    }

    @Test
    public void aVersion2FileOpensAsVersion3WithItsUsageMovedToRecords() throws Exception {
        InstallAppDb db = open(2,
                new Object[]{"com.example.cam", "[{\"date\":1000,\"timeSpans\":[" + span(1000, 250) + "," + span(5000, 100) + "]},"
                        + "{\"date\":90000,\"timeSpans\":[]},{\"date\":90000,\"timeSpans\":[" + span(90000, 60) + "]}]", null, ""},
                new Object[]{"com.example.mic", null, "[{\"timeSpans\":[" + span(2000, 30) + "]}]", "[{\"timeSpans\":[" + span(3000, 40) + "]}]"});
        InstallAppDao dao = db.getDao();

        // Camera spans from all days are kept in order: the empty day at 90000 adds nothing, and
        // the second day at 90000 adds 90000-90060. The exit time and updatedAt are start plus
        // duration.
        assertEquals("1000-1250@1250 5000-5100@5100 90000-90060@90060", records(dao, AppState.TYPE_CAMERA, "com.example.cam"));
        // The row after the one with null columns is still moved.
        assertEquals("2000-2030@2030", records(dao, AppState.TYPE_MICROPHONE, "com.example.mic"));
        assertEquals("3000-3040@3040", records(dao, AppState.TYPE_LOCATION, "com.example.mic"));
        // Five records in all: three camera spans for the first row, and one microphone and one
        // location span for the second.
        assertEquals(5, dao.getUsageSince(0L).size());
        assertEquals(3, db.getOpenHelper().getReadableDatabase().getVersion());
        // After the move, BgAppsModel has no rows left.
        assertEquals(0, db.getOpenHelper().getReadableDatabase().query("SELECT * FROM BgAppsModel").getCount());
        assertTrue(AppPref.getInstance(context).getValue("IS_MIGRATION_COMPLETE", false));
    }

    @Test
    public void aVersion2FileWithoutUsageAndAVersion1FileOpenEmpty() throws Exception {
        for (int version = 1; version <= 2; version++) {
            InstallAppDb db = open(version);

            assertEquals(0, db.getDao().getUsageSince(0L).size());
            // The one InstallAppEntity row written by open survives the upgrade from either
            // version.
            assertEquals(1, db.getDao().getInstalledPackages().size());
            assertEquals(3, db.getOpenHelper().getReadableDatabase().getVersion());
        }
    }
}
