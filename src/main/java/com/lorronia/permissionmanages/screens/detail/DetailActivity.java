/*
 * Shows one app's scanned permissions and tracks whether the user changed any of them. onCreate
 * reads the package from the intent, loads the group list once and calls loadPermissions. That
 * call fills the risk views, one row per requested group, and groupStatus. When App info returns,
 * onActivityResult snapshots the old risk and statuses, rescans, and compares the two. It writes a
 * history entry only if some group's status differs. Back leaves at once after a change was
 * recorded and otherwise asks first. Leaving opens HomeActivity when the screen came from the
 * install notification, and otherwise finishes.
 */
package com.lorronia.permissionmanages.screens.detail;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.privacypolicy.di.PermissionScanner;
import app.ui.AppDialogs;
import app.ui.AppState;
import app.ui.AppUtils;
import app.ui.PermissionHelper;
import app.ui.PremiumHelperUtils;
import model.AppPermissionInfo;

import com.lorronia.permissionmanages.R;
import com.lorronia.permissionmanages.checkupdate.PermissionChild;
import com.lorronia.permissionmanages.datalayers.model.PermissionModel;
import com.lorronia.permissionmanages.datalayers.storage.AppPref;
import com.lorronia.permissionmanages.model.PermissionGroupDetails;
import com.lorronia.permissionmanages.screens.Base.BaseActivity;
import com.lorronia.permissionmanages.screens.home.HomeActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * One app's permissions: its risk level and score, and a row per permission group it requests,
 * which expands into the group's permissions. From here the app can be kept, or its App-info page
 * opened; a change made there is written to the history.
 */
public class DetailActivity extends BaseActivity {

    /**
     * Intent extra key; when it is true, leaving opens HomeActivity instead of just finishing.
     */
    public static final String LAUNCHED_FROM_INSTALL_NOTIFICATION = "LAUNCHED_FROM_INSTALL_NOTIFICATION";

    /**
     * Marks the App-info launch, so onActivityResult ignores results for other requests.
     */
    private static final int REQUEST_APP_SETTINGS = 1001;

    private String packageName;

    private String appName;

    private boolean fromInstallNotification;

    /**
     * Replaced on every scan; onActivityResult reads the old risk level from it before rescanning.
     */
    private AppPermissionInfo permissionInfo;

    /**
     * Read once in onCreate; both loadPermissions and the change check walk this same list.
     */
    private List<PermissionGroupDetails> groups;

    // Set once a change is written to the history; until then back asks first.
    private boolean changeRecorded;

    // The status of each group at the last scan, keyed by group name.
    private final Map<String, AppState.PermissionStatus> groupStatus = new HashMap<>();

    private TextView tvRiskLevel;

    private TextView tvRiskScore;

    private TextView tvNoPermissions;

    private LinearLayout llGroups;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);

        packageName = getIntent().getStringExtra(AppState.PACKAGE_NAME);
        fromInstallNotification = getIntent().getBooleanExtra(LAUNCHED_FROM_INSTALL_NOTIFICATION, false);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The toolbar title is cleared because the app name is shown in tvAppName.
        setTitle(null);
        ImageView ivAppIcon = findViewById(R.id.ivAppIcon);
        TextView tvAppName = findViewById(R.id.tvAppName);
        tvRiskLevel = findViewById(R.id.tvRiskLevel);
        tvRiskScore = findViewById(R.id.tvRiskScore);
        tvNoPermissions = findViewById(R.id.tvNoPermissions);
        llGroups = findViewById(R.id.llGroups);

        findViewById(R.id.iBtnBack).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.iBtnInfo).setOnClickListener(v -> AppDialogs.showDetailInfoDialog(this));
        // keepApp runs only through the dialog's confirm callback.
        findViewById(R.id.tvKeep).setOnClickListener(v -> AppDialogs.showKeepAppDialog(this, appName, view -> keepApp()));
        findViewById(R.id.tvManage).setOnClickListener(v -> openAppSettings());

        PackageManager pm = getPackageManager();
        appName = AppUtils.getAppName(pm, packageName);
        tvAppName.setText(appName);
        ivAppIcon.setImageDrawable(AppUtils.getAppIcon(this, packageName));
        // Loaded once; each rescan reuses it.
        groups = PermissionHelper.getPermissionGroups(pm, null);

        // Runs after the view fields are assigned, because loadPermissions writes to them.
        loadPermissions();
    }

    /**
     * Scans the app, shows its risk and builds one row per group it requests; groups whose status
     * is NO are not shown.
     */
    private void loadPermissions() {
        PackageManager pm = getPackageManager();
        permissionInfo = new PermissionScanner().scanPermissions(pm, packageName);
        int riskLevel = permissionInfo.getRiskLevel();
        tvRiskLevel.setText(getString(R.string.detail_risk_level, getRiskName(riskLevel)));
        tvRiskLevel.setTextColor(AppUtils.getRiskColor(this, riskLevel));
        tvRiskScore.setText(getString(R.string.detail_risk_score, permissionInfo.getRiskValue()));
        // -1 is the classifier's unknown: there is no score to show.
        tvRiskScore.setVisibility(permissionInfo.getRiskValue() == -1 ? View.GONE : View.VISIBLE);

        // Every group gets an entry, NO included, so the change check can see a group move into or
        // out of NO.
        groupStatus.clear();
        // Rows are rebuilt from scratch, so expanded sections close and their permissions are read
        // again when reopened.
        llGroups.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(this);
        for (PermissionGroupDetails group : groups) {
            AppState.PermissionStatus status = PermissionHelper.getPermissionStatus(pm, packageName, group.getGroup());
            groupStatus.put(group.getGroup(), status);
            if (status == AppState.PermissionStatus.NO) {
                continue;
            }
            // Any status other than HAS_ALLOWED is labelled not allowed.
            View row = inflater.inflate(R.layout.item_detail_group, llGroups, false);
            ((TextView) row.findViewById(R.id.tvGroupName)).setText(group.getGroupLabel());
            ((TextView) row.findViewById(R.id.tvGroupStatus)).setText(status == AppState.PermissionStatus.HAS_ALLOWED
                    ? R.string.detail_status_allowed : R.string.detail_status_not_allowed);
            LinearLayout llChildren = row.findViewById(R.id.llChildren);
            // Each listener captures its own row's children container and group name.
            row.findViewById(R.id.llGroupHeader).setOnClickListener(v -> toggleChildren(llChildren, group.getGroup()));
            llGroups.addView(row);
        }
        // The message shows when every group was NO or there are no groups at all.
        tvNoPermissions.setVisibility(llGroups.getChildCount() == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows or hides a group's permissions; they are read the first time the group is opened.
     */
    private void toggleChildren(LinearLayout llChildren, String group) {
        // Hiding keeps the built child rows, so reopening shows them without reading again.
        if (llChildren.getVisibility() == View.VISIBLE) {
            llChildren.setVisibility(View.GONE);
            return;
        }
        // A section is read only while it has no rows, so a group with a null or empty result is
        // queried again on every opening.
        if (llChildren.getChildCount() == 0) {
            List<PermissionChild> children = PermissionHelper.getPermissionChildren(getPackageManager(), group, packageName);
            if (children != null) {
                LayoutInflater inflater = LayoutInflater.from(this);
                for (PermissionChild child : children) {
                    View childRow = inflater.inflate(R.layout.item_detail_child, llChildren, false);
                    ((TextView) childRow.findViewById(R.id.tvChildName)).setText(child.getName());
                    ((TextView) childRow.findViewById(R.id.tvChildLabel)).setText(child.getLabel());
                    childRow.setOnClickListener(v -> AppDialogs.showPermissionDetailsDialog(this, child));
                    llChildren.addView(childRow);
                }
            }
        }
        llChildren.setVisibility(View.VISIBLE);
    }

    /**
     * Maps 0 to 3 to the none, low, medium and high labels. For example, 2 gives med_r, and
     * anything else, such as -1, gives the unknown label.
     */
    private String getRiskName(int riskLevel) {
        switch (riskLevel) {
            case 0:
                return getString(R.string.no_r);
            case 1:
                return getString(R.string.low_r);
            case 2:
                return getString(R.string.med_r);
            case 3:
                return getString(R.string.high_r);
            default:
                return getString(R.string.detail_risk_unknown);
        }
    }

    private void keepApp() {
        AppPref appPref = AppPref.getInstance(this);
        // The package is added to a copy, so the set returned by getStringSet is not changed in
        // place; keeping the same app twice leaves the set as it was.
        Set<String> keepApps = new HashSet<>(appPref.getStringSet("KEEP_APPS", new HashSet<>()));
        keepApps.add(packageName);
        appPref.setStringSet("KEEP_APPS", keepApps);
        // The risk lists leave kept apps out, so they reload on return.
        AppState.needsRefresh = true;
    }

    private void openAppSettings() {
        try {
            // The "package:" URI points the settings page at this app.
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + packageName));
            startActivityForResult(intent, REQUEST_APP_SETTINGS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Back from App info: rescans, and when a group's status changed, writes a history entry with
     * the new states and asks the lists to reload.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_APP_SETTINGS) {
            return;
        }
        // Cleared only for this screen's own request.
        isActivityResultPending = false;
        // Both snapshots must be taken before loadPermissions overwrites permissionInfo and
        // groupStatus.
        int oldRisk = permissionInfo.getRiskLevel();
        Map<String, AppState.PermissionStatus> oldStatus = new HashMap<>(groupStatus);
        loadPermissions();

        List<PermissionModel> changed = new ArrayList<>();
        for (PermissionGroupDetails group : groups) {
            AppState.PermissionStatus status = groupStatus.get(group.getGroup());
            // Statuses are compared by identity; a group missing from both maps gives null and
            // null, which counts as no change.
            if (status != oldStatus.get(group.getGroup())) {
                // The third field is "true" only when the group is now HAS_ALLOWED. For example,
                // HAS_ALLOWED becoming any other status records "false".
                changed.add(new PermissionModel(group.getGroupLabel(), group.getGroup(),
                        String.valueOf(status == AppState.PermissionStatus.HAS_ALLOWED)));
            }
        }
        // A risk-level change alone, with every status the same, saves nothing.
        if (!changed.isEmpty()) {
            AppUtils.saveHistoryEntry(this, packageName, oldRisk, permissionInfo.getRiskLevel(), changed);
            AppState.needsRefresh = true;
            // From now on, back leaves without asking.
            changeRecorded = true;
        }
    }

    @Override
    public void onBackPressed() {
        if (changeRecorded) {
            leave();
        } else {
            // Only the dialog's callback leaves; otherwise the screen stays.
            AppDialogs.showNoChangesDialog(this, v -> leave());
        }
    }

    private void leave() {
        if (fromInstallNotification) {
            navigateTo(new Intent(this, HomeActivity.class), true, true);
        } else {
            PremiumHelperUtils.showInterstitialAdOnNextActivity2(this);
            finish();
        }
    }
}
