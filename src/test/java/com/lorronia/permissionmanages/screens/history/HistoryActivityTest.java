/*
 * Tests the history screen, which reads HISTORY_APPS entries of the form
 * pkg,time,oldRisk,newRisk,changes. setUp derives a time of 10:00 today and 09:00 yesterday from
 * the current clock and installs Cam and Mic. It seeds five entries, one for an uninstalled
 * package and one with only four fields, and then opens the screen. The tests check four
 * behaviours: newest-first grouping under day headers with stale entries pruned from storage,
 * selection delete, back leaving selection before the screen, and clearing everything after a
 * confirm. The list is read from screenView.getHistoryList, where a header has an empty package
 * name and its date in the name.
 */
package com.lorronia.permissionmanages.screens.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorronia.permissionmanages.R;
import com.lorronia.permissionmanages.TestApps;
import com.lorronia.permissionmanages.datalayers.model.HistoryDetails;
import com.lorronia.permissionmanages.datalayers.model.PermissionModel;
import com.lorronia.permissionmanages.datalayers.storage.AppPref;
import com.lorronia.permissionmanages.screens.history.core.HistoryPresenter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.ui.DateHelper;

@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {
    private long today10;
    private long yesterday9;
    private HistoryActivity activity;

    @Before
    public void setUp() {
        // Only the hour is set, so minutes and seconds keep their current values. Both times come
        // from the same Calendar, with yesterday9 built after stepping back one day.
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 10);
        today10 = day.getTimeInMillis();
        day.add(Calendar.DAY_OF_MONTH, -1);
        day.set(Calendar.HOUR_OF_DAY, 9);
        yesterday9 = day.getTimeInMillis();
        TestApps.install("com.example.cam", "Cam App", "CAMERA");
        TestApps.install("com.example.mic", "Mic App", "-RECORD_AUDIO");
        // Only the three entries for installed apps with all five fields survive loading. The
        // "gone" entry and the four-field "short" entry are both dropped, and the stored set
        // shrinks to 3.
        pref().setStringSet("HISTORY_APPS", new HashSet<>(Arrays.asList(
                "com.example.cam," + yesterday9 + ",1,2,Camera:android.permission-group.CAMERA:true",
                "com.example.mic," + today10 + ",2,1,Microphone:android.permission-group.MICROPHONE:false",
                "com.example.cam," + (today10 + 1) + ",2,3,Location:android.permission-group.LOCATION:true:locationforone:Don't allow/to/Allow all the time",
                "com.example.gone," + (yesterday9 + 1) + ",3,1,Camera:android.permission-group.CAMERA:false",
                "com.example.short,1,2,3")));
        activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
    }

    private static AppPref pref() {
        return AppPref.getInstance(RuntimeEnvironment.getApplication());
    }

    private View row(int position) {
        RecyclerView list = activity.findViewById(R.id.rvAppList);
        // The list is scrolled and the looper idled so that a view holder exists for the position
        // before it is looked up.
        list.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Rows as "header:<date>" or "<package>@<time>". */
    private List<String> rows() {
        List<String> rows = new ArrayList<>();
        for (HistoryDetails details : activity.screenView.getHistoryList()) {
            // Headers have an empty package name and hold the formatted date in their name.
            rows.add(details.getPackageName().isEmpty() ? "header:" + details.getName()
                    : details.getPackageName() + "@" + details.getDateTimeNew());
        }
        return rows;
    }

    @Test
    public void listsNewestFirstUnderDayHeadersAndDropsUninstalledApps() {
        // Within a day the newest entry comes first (today10+1 before today10), and each day gets
        // one header.
        assertEquals(Arrays.asList("header:" + DateHelper.formatDate(today10), "com.example.cam@" + (today10 + 1),
                "com.example.mic@" + today10, "header:" + DateHelper.formatDate(yesterday9),
                "com.example.cam@" + yesterday9), rows());
        Set<String> stored = pref().getStringSet("HISTORY_APPS", null);
        assertEquals(3, stored.size());
        assertFalse(stored.toString().contains("com.example.gone"));
        // A header row is built from the same row layout with its card hidden.
        assertEquals(View.GONE, row(0).findViewById(R.id.rlMainCard).getVisibility());
        assertEquals("Cam App", ((TextView) row(1).findViewById(R.id.tvAppName)).getText().toString());

        // The stored entry is read back into its risks and permission models, location tag included.
        HistoryDetails location = activity.screenView.getHistoryList().get(1);
        // Index 1 is the today10+1 location entry, whose stored risks are 2 and 3.
        assertEquals(2, location.getOldRiskLevel());
        assertEquals(3, location.getNewRiskLevel());
        PermissionModel model = location.getLstChangesPermissions().get(0);
        assertEquals("Location|android.permission-group.LOCATION|true|Don't allow/to/Allow all the time", model.getPermissionName()
                + "|" + model.getPermissionGroup() + "|" + model.getEnable() + "|" + model.getPermissionTagForLocation());
    }

    @Test
    public void selectionDeletesTheSelectedEntriesAndTheirEmptyHeader() {
        // A long press on row 4, yesterday's Cam entry, starts selection and selects it. Row 1 is
        // then tapped twice, so it ends unselected, and row 2, Mic, is selected. Deleting removes
        // both, and yesterday's header goes too because it has nothing left under it.
        row(4).performLongClick();
        assertTrue(HistoryPresenter.selectionMode);
        assertEquals(View.VISIBLE, row(1).findViewById(R.id.ivCheckData).getVisibility());
        row(1).performClick();
        row(1).performClick();
        row(2).performClick();
        // A tap in selection mode toggles: no revert screen opens.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // In selection mode, delete confirms with the tvDelete button and removes only the
        // selected entries.
        activity.findViewById(R.id.iBtnDelete).performClick();
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvDelete).performClick();

        assertEquals(Arrays.asList("header:" + DateHelper.formatDate(today10), "com.example.cam@" + (today10 + 1)), rows());
        Set<String> stored = pref().getStringSet("HISTORY_APPS", null);
        assertEquals(1, stored.size());
        assertTrue(stored.iterator().next().startsWith("com.example.cam," + (today10 + 1) + ",2,3,Location:"));
        assertFalse(HistoryPresenter.selectionMode);
    }

    @Test
    public void backLeavesSelectionFirstThenTheScreen() {
        row(1).performLongClick();

        activity.findViewById(R.id.iBtnBack).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(HistoryPresenter.selectionMode);
        // Leaving selection also clears each entry's selected flag, and the screen stays open.
        assertFalse(activity.screenView.getHistoryList().get(1).isSelected());
        assertFalse(activity.isFinishing());

        // With selection already left, back finishes the screen.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deleteOutsideSelectionClearsTheHistoryAfterConfirm() {
        // Outside selection, delete asks through tvYes and then clears the whole set. The empty
        // view shows and the delete button turns invisible.
        activity.findViewById(R.id.iBtnDelete).performClick();
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvYes).performClick();

        assertTrue(pref().getStringSet("HISTORY_APPS", null).isEmpty());
        assertTrue(activity.screenView.getHistoryList().isEmpty());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llEmptyViewMain).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.iBtnDelete).getVisibility());
    }
}
