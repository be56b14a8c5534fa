/*
 * Tests the system app screen, a ViewPager with one fragment per risk level, each listing apps in
 * a RecyclerView with a search box and an empty view. Every check goes through open, which starts
 * the activity from the RISK_TYPE and IS_SYSTEM_APP extras and runs all loopers. Pages are found
 * by their RISK_LEVEL argument, and their rows are read back as the app names on screen. The sort
 * dialog is driven through its radio buttons and Save, and the tests check the resulting order,
 * the page it applies to, and how it interacts with search.
 */
package com.lorronia.permissionmanages.screens.sysApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.ui.AppState;

import com.lorronia.permissionmanages.R;
import com.lorronia.permissionmanages.TestApps;
import com.lorronia.permissionmanages.screens.detail.DetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SystemAppActivityTest {

    @Before
    public void setUp() {
        // AsyncTask work runs inline, so the app list is loaded by the time setup returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // AppState.needsRefresh is static and survives between tests, so each test starts with it
        // false.
        AppState.needsRefresh = false;
    }

    private static SystemAppActivity open(int riskType, boolean systemApps) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SystemAppActivity.class)
                .putExtra("RISK_TYPE", riskType).putExtra("IS_SYSTEM_APP", systemApps);
        SystemAppActivity activity = Robolectric.buildActivity(SystemAppActivity.class, intent).setup().get();
        // The lists fill after setup through posted work, so all loopers are drained before the
        // activity is returned.
        idle();
        return activity;
    }

    /** Runs the main looper and the search filter's thread. */
    private static void idle() {
        // The search filter posts results from its own looper, so that looper is drained first and
        // the main looper last, to pick up what was posted back.
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            shadowOf(looper).idle();
        }
        ShadowLooper.idleMainLooper();
    }

    /** The page of a risk level: page 0 is level 3 ... page 3 is level 0. */
    private static View page(SystemAppActivity activity, int riskLevel) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Fragments are matched on their RISK_LEVEL argument, not their page index, because
            // the pager orders pages from level 3 down to level 0.
            if (fragment.getArguments().getInt("RISK_LEVEL") == riskLevel) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no page " + riskLevel);
    }

    private static List<String> rows(View page) {
        RecyclerView list = page.findViewById(R.id.rvAppList);
        List<String> names = new ArrayList<>();
        // An empty list hides the recycler, which then keeps its old rows unlaid.
        for (int i = 0; list.getAdapter().getItemCount() > 0 && i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tvAppName)).getText().toString());
        }
        // Every adapter item must be laid out as a child; otherwise a longer list would be
        // silently cut short.
        assertEquals(list.getAdapter().getItemCount(), names.size());
        return names;
    }

    private static void sortBy(SystemAppActivity activity, int optionId) {
        // The sort choice takes effect only on Save, after the radio option is clicked; the
        // loopers are drained afterwards so the re-sorted list is laid out.
        activity.findViewById(R.id.iBtnSort).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(optionId).performClick();
        dialog.findViewById(R.id.tvSave).performClick();
        idle();
    }

    @Test
    public void eachTabListsTheAppsOfItsRiskAndARowOpensTheDetail() {
        TestApps.installOneAppPerRiskLevel();

        SystemAppActivity activity = open(1, false);
        // RISK_TYPE 1 opens on page 1, which is risk level 2.
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.vpSysApp)).getCurrentItem());
        assertEquals(Arrays.asList("High"), rows(page(activity, 3)));
        assertEquals(Arrays.asList("Med"), rows(page(activity, 2)));
        assertEquals(Arrays.asList("Low"), rows(page(activity, 1)));
        assertEquals(Arrays.asList("None"), rows(page(activity, 0)));

        ((RecyclerView) page(activity, 2).findViewById(R.id.rvAppList)).getChildAt(0).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        // A row click passes its package name to DetailActivity in the PACKAGE_NAME extra.
        assertEquals("a.med", detail.getStringExtra("PACKAGE_NAME"));
        activity.findViewById(R.id.iBtnBack).performClick();
        assertTrue(activity.isFinishing());

        SystemAppActivity system = open(0, true);
        assertEquals(Arrays.asList("Sys"), rows(page(system, 3)));
        // In system app mode, level 2 has no apps, so its empty view is shown instead of the list.
        assertEquals(View.VISIBLE, page(system, 2).findViewById(R.id.llEmptyViewMain).getVisibility());
    }

    @Test
    public void sortOrdersApplyToTheShownPageAndFollowToTheNextPage() {
        // Permission counts set the risk order: Dog has 3, Bee 2, Cam 1 and Yak 2, Emu 1. Install
        // times give the date order: Bee 1000, Dog 2000, Cam 3000. Ant targets API 22.
        install("a.cam", "Cam", 3000, 33, "CAMERA");
        install("a.bee", "Bee", 1000, 33, "CAMERA", "READ_SMS");
        install("a.dog", "Dog", 2000, 33, "CAMERA", "READ_SMS", "RECORD_AUDIO");
        install("a.ant", "ant", 4000, 22, "CAMERA");
        install("a.yak", "Yak", 1000, 33, "READ_PHONE_STATE", "READ_CONTACTS");
        install("a.emu", "Emu", 1000, 33, "READ_PHONE_STATE");
        SystemAppActivity activity = open(0, false);
        View high = page(activity, 3);
        // Risk high to low by default; apps below API 23 always go last.
        assertEquals(Arrays.asList("Dog", "Bee", "Cam", "ant"), rows(high));
        sortBy(activity, R.id.rgBtnRiskL2H);
        // Low to high reverses the risk order of the first three (Cam 1, Bee 2, Dog 3), while ant
        // keeps the last place.
        assertEquals(Arrays.asList("Cam", "Bee", "Dog", "ant"), rows(high));
        sortBy(activity, R.id.rgBtnInstalledDateL2H);
        // Oldest first is Bee 1000, Dog 2000, Cam 3000; ant, at 4000 and below API 23, would be
        // last either way.
        assertEquals(Arrays.asList("Bee", "Dog", "Cam", "ant"), rows(high));
        sortBy(activity, R.id.rgBtnInstalledDateH2L);
        assertEquals(Arrays.asList("Cam", "Dog", "Bee", "ant"), rows(high));
        sortBy(activity, R.id.rgBtnNameZ2A);
        // Z to A puts ant last although it is lowercase, because the below-API-23 rule comes
        // before the name order.
        assertEquals(Arrays.asList("Dog", "Cam", "Bee", "ant"), rows(high));
        sortBy(activity, R.id.rgBtnNameA2Z);
        assertEquals(Arrays.asList("Bee", "Cam", "Dog", "ant"), rows(high));

        // Page 2 still has the default risk order, Yak (2) before Emu (1), because the sorts above
        // applied only to the page shown.
        assertEquals(Arrays.asList("Yak", "Emu"), rows(page(activity, 2)));
        ((ViewPager) activity.findViewById(R.id.vpSysApp)).setCurrentItem(1);
        idle();
        // After page 1 is shown, page 2 takes the current A to Z sort, so Emu comes before Yak.
        assertEquals(Arrays.asList("Emu", "Yak"), rows(page(activity, 2)));
    }

    @Test
    public void searchFiltersByNameAndClearEmptiesIt() {
        TestApps.install("a.one", "Camera App", "CAMERA");
        TestApps.install("a.two", "Mic App", "RECORD_AUDIO", "READ_SMS");
        SystemAppActivity activity = open(0, false);
        View high = page(activity, 3);
        EditText search = high.findViewById(R.id.edtSearch);
        View clear = high.findViewById(R.id.iBtnClearText);

        // "cAm" matches "Camera App" although the case differs, so the filter ignores case.
        search.setText("cAm");
        idle();
        assertEquals(Arrays.asList("Camera App"), rows(high));
        assertEquals(View.VISIBLE, clear.getVisibility());
        sortBy(activity, R.id.rgBtnNameZ2A);
        // A new sort keeps the filter, so the single match remains.
        assertEquals(Arrays.asList("Camera App"), rows(high));

        search.setText("zzz");
        idle();
        assertEquals(0, rows(high).size());
        assertEquals(View.VISIBLE, high.findViewById(R.id.llEmptyViewMain).getVisibility());
        assertEquals("No apps found", ((TextView) high.findViewById(R.id.tvEmptyMessage)).getText().toString());

        clear.performClick();
        idle();
        assertEquals("", search.getText().toString());
        assertEquals(View.GONE, clear.getVisibility());
        // Clearing restores both apps in the Z to A order chosen earlier, so the sort outlives the
        // search.
        assertEquals(Arrays.asList("Mic App", "Camera App"), rows(high));
    }

    /**
     * Installs through TestApps, then sets firstInstallTime and installs the package again so the
     * package manager reports that time for date sorting.
     */
    private static void install(String pkg, String label, long installed, int targetSdk, String... permissions) {
        PackageInfo info = TestApps.install(pkg, label, false, targetSdk, permissions);
        info.firstInstallTime = installed;
        shadowOf(TestApps.packageManager()).installPackage(info);
    }
}
