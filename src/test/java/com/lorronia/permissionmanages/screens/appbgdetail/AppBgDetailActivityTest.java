/*
 * Tests the per-app background-usage screen: usage records inserted through TestUsage are read
 * back as microphone, camera and location totals, a start date and daily bars in a BarChart.
 * Background loading runs inline through the AsyncTask executor override, and each open or click
 * idles the main looper so results are on screen before assertions. The first test walks the
 * previous and next buttons through 7, 14, 21 and 28 days; the second checks how each day is
 * summed and how gaps are filled.
 */
package com.lorronia.permissionmanages.screens.appbgdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.lorronia.permissionmanages.R;
import com.lorronia.permissionmanages.TestApps;
import com.lorronia.permissionmanages.screens.detail.DetailActivity;
import com.lorronia.permissionmanages.utils.room.TestUsage;

import app.ui.AppState;
import app.ui.DateHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class AppBgDetailActivityTest {

    private static final String PKG = "com.example.cam";
    private AppBgDetailActivity activity;

    @Before
    public void setUp() throws Exception {
        TestUsage.reset();
        // AsyncTask background work runs inline on the calling thread; its results are still
        // posted to the main looper, hence the idle calls.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        TestApps.install(PKG, "Cam App", "CAMERA", "RECORD_AUDIO", "ACCESS_FINE_LOCATION");
    }

    private void open() {
        // The screen reads the app to show from the AppState.PACKAGE_NAME extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppBgDetailActivity.class).putExtra(AppState.PACKAGE_NAME, PKG);
        activity = Robolectric.buildActivity(AppBgDetailActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The chart's microphone, camera and location bars as "x:minutes", the sets split by "|". */
    private String bars() throws Exception {
        Field data = BarChart.class.getDeclaredField("data");
        data.setAccessible(true);
        StringBuilder bars = new StringBuilder();
        // One data set per usage type, joined by "|"; an empty set leaves nothing between its
        // separators.
        for (BarDataSet set : ((BarData) data.get(activity.findViewById(R.id.chartDays))).getDataSets()) {
            bars.append(bars.length() == 0 ? "" : "|");
            for (int i = 0; i < set.getEntryCount(); i++) {
                // X and Y are truncated to ints, so "3:2" means index 3 with 2 minutes.
                bars.append(i == 0 ? "" : " ").append((int) set.getEntryForIndex(i).getX()).append(':').append((int) set.getEntryForIndex(i).getY());
            }
        }
        return bars.toString();
    }

    /**
     * Idles after each click so one reload finishes before the next click.
     */
    private void click(int id, int times) {
        for (int i = 0; i < times; i++) {
            activity.findViewById(id).performClick();
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void showsTheTotalsAndDailyBarsAndMovesByAWeek() throws Exception {
        // Days 0 to 9 are ten days of records, with the last argument in minutes; for example,
        // location at day 6 gets 7 minutes.
        for (int day = 0; day < 10; day++) {
            TestUsage.insert(PKG, AppState.TYPE_MICROPHONE, day, 5);
            TestUsage.insert(PKG, AppState.TYPE_CAMERA, day, 10);
            TestUsage.insert(PKG, AppState.TYPE_LOCATION, day, 1 + day);
        }
        // Another package's camera use must not count toward this app's totals.
        TestUsage.insert("com.example.other", AppState.TYPE_CAMERA, 0, 50);
        open();

        assertEquals("Cam App", text(R.id.tvAppName));
        // The first window is days 0 to 6: microphone 7 x 5 = 35 min, camera 7 x 10 = 70 min = 1 h
        // 10, location 1 + 2 + ... + 7 = 28 min.
        assertEquals("Microphone: 0 h 35 min 00 s", text(R.id.tvMicTime));
        assertEquals("Camera: 1 h 10 min 00 s", text(R.id.tvCamTime));
        assertEquals("Location: 0 h 28 min 00 s", text(R.id.tvLocTime));
        assertEquals(DateHelper.formatDate(TestUsage.day(6)), text(R.id.tvStartDate));
        // Bar 0 is the oldest day, six days ago, so location runs 7 down to 1 minute.
        assertEquals("0:5 1:5 2:5 3:5 4:5 5:5 6:5|0:10 1:10 2:10 3:10 4:10 5:10 6:10|0:7 1:6 2:5 3:4 4:3 5:2 6:1", bars());
        assertFalse(activity.findViewById(R.id.ivNext).isEnabled());

        // Previous widens to 14 days; the records begin 9 days ago.
        click(R.id.ivPrevious, 1);
        // 10 days x 5 min = 50 min, and the start date is the first record, not 14 days back.
        assertEquals("Microphone: 0 h 50 min 00 s", text(R.id.tvMicTime));
        assertEquals(DateHelper.formatDate(TestUsage.day(9)), text(R.id.tvStartDate));
        // 21, then 28, where previous stops; next goes back down to 7.
        click(R.id.ivPrevious, 3);
        // Three more clicks go 14 to 21 to 28, then the button is disabled at 28.
        assertFalse(activity.findViewById(R.id.ivPrevious).isEnabled());
        click(R.id.ivNext, 3);
        assertFalse(activity.findViewById(R.id.ivNext).isEnabled());
        assertEquals("Microphone: 0 h 35 min 00 s", text(R.id.tvMicTime));

        click(R.id.btnShowInfo, 1);
        Intent info = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), info.getComponent().getClassName());
        assertEquals(PKG, info.getStringExtra(AppState.PACKAGE_NAME));
        click(R.id.iBtnBack, 1);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sumsEachDayAndFillsTheDaysWithoutUse() throws Exception {
        // Camera: two uses 5 days ago, none 4 and 3 days ago, one 2 days ago.
        TestUsage.insert(PKG, AppState.TYPE_CAMERA, 5, 3);
        TestUsage.insert(PKG, AppState.TYPE_CAMERA, 5, 4);
        TestUsage.insert(PKG, AppState.TYPE_CAMERA, 2, 2);
        // The microphone's last use, yesterday, is the last day of every list.
        TestUsage.insert(PKG, AppState.TYPE_MICROPHONE, 1, 1);
        open();

        // Each set starts at its own first day of use and ends at the common last day (day 1 is
        // index 4); camera day 5 sums 3 + 4 = 7, and location, with no records, is empty.
        assertEquals("4:1|0:7 1:0 2:0 3:2 4:0|", bars());
        // The camera total is 3 + 4 + 2 = 9 minutes.
        assertEquals("Camera: 0 h 09 min 00 s", text(R.id.tvCamTime));
        assertEquals("Location: 0 h 00 min 00 s", text(R.id.tvLocTime));
        assertEquals(DateHelper.formatDate(TestUsage.day(5)), text(R.id.tvStartDate));
        assertEquals(DateHelper.formatDate(TestUsage.day(1)), text(R.id.tvEndDate));
    }
}
