/*
 * Owns the history screen's widgets, the row list shown by the adapter and the current selection,
 * and turns user actions into presenter input. Back and delete taps are pushed as view ids into
 * toolbarClicks, and row clicks come from the adapter's stream. Deleting selected rows happens
 * here: onIndexSelected rereads the stored "HISTORY_APPS" set, drops the stored entries that match
 * the selection and writes the rest back, then removes the selected rows and any date header left
 * without entries. historyList and selectedList are package-private, so the presenter fills and
 * reads them directly.
 */
package com.lorronia.permissionmanages.screens.history.core;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorronia.permissionmanages.R;
import com.lorronia.permissionmanages.datalayers.model.HistoryDetails;
import com.lorronia.permissionmanages.datalayers.model.PermissionModel;
import com.lorronia.permissionmanages.datalayers.storage.AppPref;
import com.lorronia.permissionmanages.screens.history.HistoryActivity;
import com.lorronia.permissionmanages.screens.history.list.HistoryListAdapter;
import com.lorronia.permissionmanages.utils.view.CustomRecyclerView;

import app.ui.AppDialogs;
import app.ui.AppState;
import app.ui.AppUtils;
import app.ui.DateHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import logging.AppLogger;

import io.reactivex.Observable;

import app.rx.subject.PublishSubjectImpl;

public class HistoryScreenView implements HistoryListAdapter.OnHistoryItemListener, AppDialogs.IntCallback {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iBtnBack)
    ImageButton iBtnBack;
    @BindView(R.id.tvTitle)
    AppCompatTextView tvTitle;
    @BindView(R.id.llEmptyViewMain)
    LinearLayout llEmptyViewMain;
    @BindView(R.id.rvAppList)
    CustomRecyclerView rvAppList;
    @BindView(R.id.iBtnDelete)
    AppCompatImageView iBtnDelete;
    /**
     * Emits the id of each tapped toolbar button; the presenter subscribes to it through
     * getToolbarClicks.
     */
    private final PublishSubjectImpl<Integer> toolbarClicks;
    private HistoryListAdapter adapter;
    private View rootView;
    private HistoryActivity activity;
    /**
     * Replaced by showHistory, so it holds the same list object the presenter built and passed to
     * the adapter.
     */
    List<HistoryDetails> historyList = new ArrayList<>();
    /**
     * Rows chosen for deletion; the presenter also adds the rows of uninstalled packages here
     * before asking for their removal.
     */
    List<HistoryDetails> selectedList = new ArrayList<>();
    public HistoryScreenView(HistoryActivity activity) {
        toolbarClicks = PublishSubjectImpl.create();
        this.activity = activity;
        // Inflation and binding must come before setupToolbar and setupViews, since both use the
        // bound widgets.
        rootView = AppUtils.inflateView(activity, R.layout.activity_history);
        ButterKnife.bind(this, rootView);
        setupToolbar();
        setupViews();
    }

    private void setupViews() {
        setupAdapter();
        clearFirstLaunchFlag();
    }

    private void setupToolbar() {
        activity.setSupportActionBar(toolbar);
        tvTitle.setText(R.string.history);
        tvTitle.setPadding(0, 0, 0, 0);
    }

    private void setupAdapter() {
        adapter = new HistoryListAdapter(activity, new ArrayList<>(), this);
        rvAppList.setAdapter(adapter);
        rvAppList.setEmptyView(llEmptyViewMain);
        rvAppList.setEmptyData(true);
    }

    @Override
    public void onItemLongClick(int position) {
        // A long press starts a fresh selection that holds only that row.
        selectedList.clear();
        selectedList.add(historyList.get(position));
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onIndexSelected(int position) {
        // With nothing selected there is nothing to delete, and the stored set is left untouched.
        if (!selectedList.isEmpty()) {
            AppPref appPref = AppPref.getInstance(rootView.getContext());
            Set<String> appSet = appPref.getStringSet("HISTORY_APPS", new HashSet<>());
            List<HistoryDetails> mutableList = new ArrayList<>();
            for (String app : appSet) {
                HistoryDetails apps = parseHistoryDetails(app);
                if (apps != null) {
                    // Rebuilds the permission suffix in its stored form: a leading comma, then
                    // name:group:enabled for each permission, with :locationforone:tag appended
                    // when a location tag exists, joined by commas. Example: permissions a/g/x and
                    // b/h/y give ",a:g:x,b:h:y".
                    String permissionTag = ",";
                    for (int o = 0; o < apps.getLstChangesPermissions().size(); o++) {
                        PermissionModel model = apps.getLstChangesPermissions().get(o);
                        permissionTag = permissionTag.concat(model.getPermissionName()).concat(":").concat(model.getPermissionGroup()).concat(":").concat(model.getEnable());
                        if (!TextUtils.isEmpty(model.getPermissionTagForLocation())) {
                            permissionTag = permissionTag.concat(":").concat("locationforone:").concat(model.getPermissionTagForLocation());
                        }
                        // Adds a separator after every permission except the last: with three
                        // permissions, o equal to 0 and 1 get a comma and o equal to 2 does not.
                        if (o <= apps.getLstChangesPermissions().size() - 2) {
                            permissionTag = permissionTag.concat(",");
                        }
                    }
                    apps.setPermissionsTag(permissionTag);

                    mutableList.add(apps);
                }
            }
            for (int k = 0; k < selectedList.size(); k++) {
                for (int o = 0; o < mutableList.size(); o++) {
                    // Shown rows hold the day start, so the match uses dateTimeNew, the full
                    // timestamp saved before truncation. Each selected row removes at most one
                    // stored entry, and the break right after remove(o) stops the inner loop from
                    // running on with shifted indexes.
                    if (mutableList.get(o).getDateTime() == selectedList.get(k).getDateTimeNew()) {
                        historyList.remove(selectedList.get(k));
                        mutableList.remove(o);
                        break;
                    }
                }
            }
            // Writes back only the unmatched entries, as package,time,oldRisk,newRisk followed by
            // the permission suffix, which already begins with its comma.
            Set<String> newSet = new java.util.HashSet<>();
            for (int i = 0; i < mutableList.size(); i++) {
                newSet.add(mutableList.get(i).getPackageName().concat(",").concat(String.valueOf(mutableList.get(i).getDateTime())).concat(",")
                        .concat(String.valueOf(mutableList.get(i).getOldRiskLevel()).concat(",")).concat(String.valueOf(mutableList.get(i).getNewRiskLevel())).concat(mutableList.get(i).getPermissionsTag()));
            }
            appPref.setStringSet("HISTORY_APPS", newSet);
            adapter.notifyDataSetChanged();
            // Date headers that no longer have any entry below them
            List<Integer> indicesToRemove = new ArrayList<>();
            // A header row is kept while the day of some row, formatted the same way as header
            // names, equals its text case-insensitively.
            for (int i = 0; i < historyList.size(); i++) {
                if (historyList.get(i).getPackageName().isEmpty()) {
                    boolean headerHasEntries = false;
                    for (int j = 0; j < historyList.size(); j++) {
                        if (historyList.get(i).getName().equalsIgnoreCase(DateHelper.formatDate(historyList.get(j).getDateTime()))) {
                            headerHasEntries = true;
                        }
                    }
                    if (!headerHasEntries) {
                        indicesToRemove.add(i);
                    }
                }
            }
            if (!indicesToRemove.isEmpty()) {
                // Remove from the end so earlier removals do not shift later indices
                for (int n = indicesToRemove.size() - 1; n >= 0; n--) {
                    int index = indicesToRemove.get(n);
                    if (index < historyList.size()) {
                        historyList.remove(index);
                    }
                }
                adapter.notifyDataSetChanged();
                // Once the last row is gone, the delete button is hidden with GONE, whereas
                // showHistory uses INVISIBLE.
                if (historyList.isEmpty()) {
                    iBtnDelete.setVisibility(View.GONE);
                }
            }
            // Leaves selection mode and unchecks the rows, but only acts if selectionMode is set.
            clearSelection();
        }

    }

    // Entry format: package,time,oldRisk,newRisk,name:group:enabled[:locationforone:tag],...
    private HistoryDetails parseHistoryDetails(String value) {
        // Splits on commas into the fields described above, and four or fewer fields return null
        // so the caller skips the entry. A non-numeric time or risk field makes the parse calls
        // throw.
        String[] parts = value.split(",");
        if (parts.length > 4) {
            String appName = AppUtils.getAppName(activity.getPackageManager(), parts[0]);
            Drawable appIcon = AppUtils.getAppIcon(activity, parts[0]);
            ArrayList<PermissionModel> permissionList = new ArrayList<>();
            String perTag = ":";
            for (int i = 4; i < parts.length; i++) {
                // For a location entry, the part after the marker becomes the model's location
                // tag, while the first three colon-separated pieces still give name, group and
                // enabled.
                if (parts[i].contains(":locationforone:")) {
                    String tag = parts[i].split(":locationforone:")[1];
                    PermissionModel model = new PermissionModel(parts[i].split(":")[0], parts[i].split(":")[1], parts[i].split(":")[2]);
                    model.setPermissionTagForLocation(tag);
                    perTag = tag;
                    permissionList.add(model);
                } else {
                    perTag = perTag.concat(":" + parts[i]);
                    permissionList.add(new PermissionModel(parts[i].split(":")[0], parts[i].split(":")[1], parts[i].split(":")[2]));
                }
            }
            AppLogger.log("dataPer", perTag);
            return new HistoryDetails(appName, parts[0], appIcon, Long.parseLong(parts[1]), Integer.parseInt(parts[2]), Integer.parseInt(parts[3]), permissionList);
        } else {
            return null;
        }
    }

    @Override
    public void onItemSelectionChanged(int position, boolean isSelected) {
        // Keeps selectedList in step with the check state of the row at that position; when the
        // last row is unchecked, clearSelection runs.
        if (isSelected) {
            selectedList.add(historyList.get(position));
            if (selectedList.size() == 0) {
                clearSelection();
            }
        } else {
            selectedList.remove(historyList.get(position));
            if (selectedList.size() == 0) {
                clearSelection();
            }
        }
        adapter.notifyDataSetChanged();
    }

    @OnClick({R.id.iBtnBack, R.id.iBtnDelete})
    void onViewClicked(View view) {
        // Forwards only the view id; the presenter's switch decides what the tap does.
        toolbarClicks.onNext(view.getId());
    }

    public void showDeleteConfirm() {
        // Passes this screen view as the dialog's callback, so the user's answer comes back to
        // this object.
        AppDialogs.showDeleteDialog(activity, this, 0);
    }

    public void clearSelection() {
        // Does nothing outside selection mode, so the selection list and row flags are only reset
        // when a selection was active.
        if (HistoryPresenter.selectionMode) {
            selectedList.clear();
            for (int i = 0; i < historyList.size(); i++) {
                historyList.get(i).setSelected(false);
            }
            HistoryPresenter.selectionMode = false;
            adapter.notifyDataSetChanged();
        }
    }

    public List<HistoryDetails> getHistoryList() {
        return historyList;
    }

    public View getRootView() {
        return rootView;
    }

    Observable<String> getItemClicks() {
        // Row click positions come from the adapter as strings; the presenter parses them back
        // into indexes.
        return adapter.getSelectedPositions();
    }

    void clearFirstLaunchFlag() {
        if (AppState.firstLaunch) {
            AppState.firstLaunch = false;
        }
    }

    Observable<Integer> getToolbarClicks() {
        return toolbarClicks;
    }

    void showHistory(List<HistoryDetails> lstHistoryDetails) {
        rvAppList.setEmptyMessage(activity.getString(R.string.no_history_found), false);
        this.historyList = lstHistoryDetails;
        adapter.setItems(lstHistoryDetails);
        // An empty list hides and disables delete, so clearing history is not offered when nothing
        // is stored.
        if (lstHistoryDetails.isEmpty()) {
            iBtnDelete.setVisibility(View.INVISIBLE);
            iBtnDelete.setEnabled(false);
        } else {
            iBtnDelete.setVisibility(View.VISIBLE);
            iBtnDelete.setEnabled(true);
        }
    }
}
