/*
 * Runs the history screen's logic. It reads the stored "HISTORY_APPS" string set and parses each
 * entry into a HistoryDetails. It sorts the entries newest first, collapses each timestamp to its
 * day, puts a date header row before each day's group and hands the list to the screen view.
 * Entries whose package is no longer installed are selected and purged through the view. start
 * subscribes to the toolbar and item-click streams, stop drops them, and the static selectionMode
 * flag, shared with the view, decides whether back and delete act on a selection or on the whole
 * screen.
 */
package com.lorronia.permissionmanages.screens.history.core;

import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.format.DateFormat;
import android.view.View;

import com.lorronia.permissionmanages.R;
import com.lorronia.permissionmanages.datalayers.model.HistoryDetails;
import com.lorronia.permissionmanages.datalayers.model.PermissionModel;
import com.lorronia.permissionmanages.datalayers.storage.AppPref;

import app.ui.AppDialogs;
import app.ui.AppState;
import app.ui.AppUtils;
import app.ui.DateHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import logging.AppLogger;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class HistoryPresenter {
    /**
     * Static, so every instance shares it. onCreate resets it for each new screen.
     */
    public static boolean selectionMode = false;
    private HistoryNavigator navigator;
    private HistoryScreenView screenView;
    private CompositeDisposable disposables;

    public HistoryPresenter(HistoryNavigator navigator, HistoryScreenView screenView, CompositeDisposable disposables) {
        this.navigator = navigator;
        this.screenView = screenView;
        this.disposables = disposables;
    }

    /**
     * With a selection active, the view asks to delete the chosen rows; otherwise the user
     * confirms clearing the entire history.
     */
    private void onDeleteClicked() {
        if (selectionMode) {
            screenView.showDeleteConfirm();
        } else {
            AppDialogs.showConfirmClearHistoryDialog(navigator.getActivity(), this::onConfirmDelete);
        }
    }

    private void onConfirmDelete(View view) {
        deleteAllHistory();
    }

    /**
     * Replaces the stored set with an empty one, then reloads so the view shows its empty state.
     */
    private void deleteAllHistory() {
        AppPref appPref = AppPref.getInstance(navigator.getActivity());
        appPref.setStringSet("HISTORY_APPS", new HashSet<>());
        loadHistory();
    }

    private void onToolbarAction(Integer id) throws Exception {
        switch (id) {
            case R.id.iBtnBack:
                // Goes through the activity's onBackPressed so the toolbar arrow behaves like the
                // system back key, including leaving selection mode first.
                navigator.getActivity().onBackPressed();
                break;

            case R.id.iBtnDelete:
                onDeleteClicked();
                break;
        }
    }

    /**
     * Newest first: for a at 100 and b at 200, Long.compare(200, 100) is positive, so b sorts
     * ahead of a.
     */
    private static int compareByDateDesc(HistoryDetails a, HistoryDetails b) {
        return Long.compare(b.getDateTime(), a.getDateTime());
    }

    /**
     * Truncates a timestamp to local midnight by formatting it as day-month-year in the default
     * time zone and parsing that text back. Every entry from the same calendar day thus gets an
     * identical value, which the grouping loop compares with ==. Returns 0 if parsing fails.
     */
    private long toStartOfDay(long millis) {
        SimpleDateFormat inputFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        String dayText = DateFormat.format("dd-MM-yyyy", new Date(millis)).toString();
        try {
            return inputFormat.parse(dayText).getTime();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    private void onItemClicked(String position) {
        // The click stream carries the row index as a string; it indexes the view's current list,
        // which includes header rows.
        navigator.openRevertScreen(position, screenView.getHistoryList().get(Integer.parseInt(position)));
    }

    private Disposable observeItemClicks() {
        return screenView.getItemClicks().subscribe(this::onItemClicked);
    }

    private Disposable observeToolbarActions() {
        return screenView.getToolbarClicks().subscribe(this::onToolbarAction);
    }

    private void loadHistory() {
        AppPref appPref = AppPref.getInstance(navigator.getActivity());
        List<HistoryDetails> mutableList = new ArrayList<>();
        Set<String> appListHistory = appPref.getStringSet("HISTORY_APPS", new HashSet<>());
        for (String app : appListHistory) {
            HistoryDetails apps = parseHistoryDetails(app);
            if (apps != null) {
                mutableList.add(apps);
            }
        }
        List<HistoryDetails> historyList = new ArrayList<>();
        if (!mutableList.isEmpty()) {
            // Sorting happens before truncation, while the full timestamps still order entries
            // within a day.
            Collections.sort(mutableList, (a, b) -> compareByDateDesc(a, b));
            for (int i = 0; i < mutableList.size(); i++) {
                // The full timestamp is kept in dateTimeNew because deletion later matches stored
                // entries against it, not against the truncated day value.
                mutableList.get(i).setDateTimeNew(mutableList.get(i).getDateTime());
                mutableList.get(i).setDateTime(toStartOfDay(mutableList.get(i).getDateTime()));
            }

            // Insert a date header before each group of entries from the same day
            for (int i = 0; i < mutableList.size(); i++) {
                // Example: sorted days A, A, B give header A, entry, entry, header B, entry; a
                // header is inserted after an entry only when the next entry's day differs.
                if (i == 0) {
                    // Header rows have an empty package name, which is how the purge loop below
                    // and the view tell them apart.
                    historyList.add(new HistoryDetails(DateHelper.formatDate(mutableList.get(i).getDateTime()), "", null, -1, -1, -1, null));
                }
                if (i + 1 == mutableList.size()) {
                    historyList.add(mutableList.get(i));
                } else {
                    if (mutableList.get(i).getDateTime() == mutableList.get(i + 1).getDateTime()) {
                        historyList.add(mutableList.get(i));
                    } else {
                        historyList.add(mutableList.get(i));
                        historyList.add(new HistoryDetails(DateHelper.formatDate(mutableList.get(i + 1).getDateTime()), "", null, -1, -1, -1, null));
                    }
                }
            }
        }
        screenView.showHistory(historyList);
        // Rows whose package is no longer installed are added to the selection and then purged
        // from storage through onIndexSelected. Header rows (empty package) are skipped.
        for (HistoryDetails app : screenView.historyList) {
            if (!app.getPackageName().isEmpty() && !isPackageInstalled(app.getPackageName(), navigator.getActivity().getPackageManager())) {
                screenView.selectedList.add(app);
            }
        }
        if (!screenView.selectedList.isEmpty()) {
            // onIndexSelected ignores its argument; the call removes every row in selectedList
            // from storage and from the shown list.
            screenView.onIndexSelected(0);
        }
    }

    /**
     * Fields 0 to 3 are the package, the timestamp and the two risk levels, and fields from 4 on
     * are permission entries. Entries with four or fewer fields return null, and loadHistory skips
     * them.
     */
    private HistoryDetails parseHistoryDetails(String value) {
        String[] parts = value.split(",");
        if (parts.length > 4) {
            String appName = AppUtils.getAppName(navigator.getActivity().getPackageManager(), parts[0]);
            Drawable appIcon = AppUtils.getAppIcon(navigator.getActivity(), parts[0]);
            ArrayList<PermissionModel> permissionList = new ArrayList<>();
            String perTag = ":";
            for (int i = 4; i < parts.length; i++) {
                // A location entry still starts with name, group and enabled, so indexes 0 to 2 of
                // the colon split hold those three, and the text after the marker becomes the
                // location tag.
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


    public void onBackPressed() {
        // Back first leaves selection mode; only when nothing is being selected does it leave the
        // screen.
        if (selectionMode) {
            screenView.clearSelection();
        } else {
            navigator.navigateBack();
        }
    }

    public void onCreate() {
        // selectionMode is static, so a mode left over from an earlier screen is cleared here.
        selectionMode = false;
    }

    public void onResume() {
        loadHistory();
        screenView.clearSelection();
    }

    public void start() {
        disposables.add(observeToolbarActions());
        disposables.add(observeItemClicks());
        AppState.launchCount++;
    }

    public void stop() {
        // clear disposes the current subscriptions but leaves the container usable, so start could
        // add new ones again.
        disposables.clear();
    }

    private boolean isPackageInstalled(String packageName, PackageManager packageManager) {
        try {
            // Flags 0 asks for no extra package details; only whether the lookup throws
            // NameNotFoundException matters.
            packageManager.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
