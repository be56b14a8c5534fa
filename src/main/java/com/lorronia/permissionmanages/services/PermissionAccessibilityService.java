/*
 * Each accessibility event first feeds the recorder. Then, only for the listed settings and
 * permission-controller packages and while CALLED_FOR_PERMISSION is true, it runs performStep on
 * the active window. performStep re-reads and sorts the entry set from AppPref each time and takes
 * its position from the two static counters in SplashScreenExtra. Progress therefore carries
 * across events and is shared process-wide; neither counter is reset in this class. finishChanges
 * clears CALLED_FOR_PERMISSION, sets PERMISSION_COMPLETED_STATUS, and sends the package-only
 * broadcast that stops OverlayServiceForPermission.
 */
package com.lorronia.permissionmanages.services;

import android.accessibilityservice.AccessibilityService;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import app.ui.AppState;

import com.lorronia.permissionmanages.datalayers.storage.AppPref;
import com.lorronia.permissionmanages.screens.splash.core.SplashScreenExtra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/**
 * Applies PERMISSION_LIST_FOR_ACCESSIBILITY on the settings pages while CALLED_FOR_PERMISSION is
 * set: from the App info page it opens Permissions, then sets each entry by clicking the
 * permission's label and the wanted choice. SplashScreenExtra.revertStep holds the page step and
 * accessibilityStep the index of the entry being set. When all are set it reports CHANGES_APPLIED.
 *
 * While connected, it also reports every app's window changes to its SensorUseRecorder.
 *
 * Entries (written by RevertPresenter): "name,group,extra" on API > 28, where extra is the location
 * choice or " " (then the permission is switched to the other state); "name,true|false" on API 28
 * and below.
 */
public class PermissionAccessibilityService extends AccessibilityService {
    /** App info page: open "Permissions". */
    static final int STEP_APP_INFO = 0;
    /** The app's permission list: open (API > 28) or switch (API 28 and below) the next entry. */
    static final int STEP_PERMISSION_LIST = 1;
    /** One permission's page (API > 28): click the choice, then go back to the list. */
    static final int STEP_PERMISSION_PAGE = 2;

    private static final String[] SETTINGS_PACKAGES = {"com.android.settings",
            "com.google.android.permissioncontroller", "com.android.permissioncontroller",
            "com.google.android.packageinstaller", "com.android.packageinstaller"};
    /**
     * findByText compares whole strings, so these labels match only when the settings page shows
     * exactly this text, ignoring case.
     */
    private static final String PERMISSIONS_TEXT = "Permissions";
    private static final String[] ALLOW_TEXTS = {"Allow", "Allow only while using the app", "Allow all the time"};
    private static final String[] DENY_TEXTS = {"Don't allow", "Deny"};

    private SensorUseRecorder recorder;

    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
        recorder = new SensorUseRecorder(this);
        recorder.register();
    }

    @Override
    public void onDestroy() {
        if (recorder != null) {
            recorder.unregister();
        }
        super.onDestroy();
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        // Runs for every package and before the permission checks, so sensor use is credited even
        // when no change is in progress.
        if (recorder != null && event.getEventType() == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED
                && event.getPackageName() != null) {
            recorder.onWindowChanged(event.getPackageName().toString());
        }
        // Events from other packages, or events while no change is requested, stop here.
        if (!AppPref.getInstance(this).getValue("CALLED_FOR_PERMISSION", false)
                || event.getPackageName() == null || !isSettingsPackage(event.getPackageName().toString())) {
            return;
        }
        AccessibilityNodeInfo root = getRootInActiveWindow();
        // Falls back to the event's source node when the active window gives none.
        if (root == null) {
            root = event.getSource();
        }
        if (root != null) {
            performStep(root);
        }
    }

    @Override
    public void onInterrupt() {
        // No spoken or other feedback to stop: the steps run only on events.
    }

    /**
     * Runs the current step on the page under root. When the page does not (yet) show what the
     * step looks for, the step stays, so the next event tries again.
     */
    private void performStep(AccessibilityNodeInfo root) {
        // Sorted, so every event sees the entries in the same order.
        List<String> entries = new ArrayList<>(AppPref.getInstance(this)
                .getStringSet("PERMISSION_LIST_FOR_ACCESSIBILITY", new HashSet<>()));
        Collections.sort(entries);
        // An empty set, or a counter already past the end, finishes at once.
        if (SplashScreenExtra.accessibilityStep >= entries.size()) {
            finishChanges();
            return;
        }
        // Limit -1 keeps trailing empty fields, so "name,group," still splits into three parts.
        String[] entry = entries.get(SplashScreenExtra.accessibilityStep).split(",", -1);
        switch (SplashScreenExtra.revertStep) {
            case STEP_APP_INFO:
                // No node means the App info page is not on screen yet. revertStep stays 0, and
                // the next event tries again.
                if (!click(findByText(root, PERMISSIONS_TEXT))) {
                    return;
                }
                SplashScreenExtra.revertStep = STEP_PERMISSION_LIST;
                break;

            case STEP_PERMISSION_LIST:
                // With three fields, the group's label is also tried, so the list row can match
                // either the permission name or its group label. A group that is not found gives
                // null, and then only the name is tried.
                AccessibilityNodeInfo label = findByText(root, entry[0], entry.length > 2 ? getGroupLabel(entry[1]) : null);
                if (label == null) {
                    return;
                }
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                    if (!click(label)) {
                        return;
                    }
                    SplashScreenExtra.revertStep = STEP_PERMISSION_PAGE;
                } else {
                    // The row's switch: click it only when it is not in the wanted state yet.
                    if (isChecked(label) != Boolean.parseBoolean(entry[1])) {
                        click(label);
                    }
                    // Moves on whether or not a click was needed. On API 28 and below the service
                    // stays on the list page, so no back action is sent.
                    nextEntry(entries.size(), false);
                }
                break;

            case STEP_PERMISSION_PAGE:
                // A missing third field becomes "", which findChoice treats like " ", meaning a
                // toggle.
                if (!click(findChoice(root, entry.length > 2 ? entry[2] : ""))) {
                    return;
                }
                SplashScreenExtra.revertStep = STEP_PERMISSION_LIST;
                // Back returns to the list for the next entry; after the last entry, finishChanges
                // sends its own back instead.
                nextEntry(entries.size(), true);
                break;
        }
    }

    /**
     * Advances accessibilityStep. For example, with 3 entries, the call that moves it from 2 to 3
     * finishes instead of going back.
     */
    private void nextEntry(int size, boolean backToList) {
        SplashScreenExtra.accessibilityStep++;
        if (SplashScreenExtra.accessibilityStep >= size) {
            finishChanges();
        } else if (backToList) {
            performGlobalAction(GLOBAL_ACTION_BACK);
        }
    }

    private void finishChanges() {
        AppPref appPref = AppPref.getInstance(this);
        // Set before the broadcast, so the overlay's poll and its receiver both see completion.
        appPref.setValue("PERMISSION_COMPLETED_STATUS", true);
        appPref.setValue("CALLED_FOR_PERMISSION", false);
        AppState.revertInProgress = false;
        sendBroadcast(new Intent("com.lorronia.permissionmanages.CHANGES_APPLIED")
                .setPackage(getPackageName()).putExtra("ACCESSIBILITY_WORKED", true));
        // Leaves the last settings page once all entries are done.
        performGlobalAction(GLOBAL_ACTION_BACK);
    }

    /**
     * The choice to click on a permission's page: the location choice when there is one, otherwise
     * "Don't allow" when an allow choice is checked, else the first allow choice.
     */
    private AccessibilityNodeInfo findChoice(AccessibilityNodeInfo root, String extra) {
        // A blank extra such as " " means toggle, not a named location choice.
        if (!TextUtils.isEmpty(extra.trim())) {
            return findByText(root, extra.trim());
        }
        for (String text : ALLOW_TEXTS) {
            // isChecked(null) is false, so allow labels missing from the page are skipped.
            if (isChecked(findByText(root, text))) {
                // Any checked allow option means the permission is allowed now, so the toggle
                // clicks whichever deny text is present.
                return findByText(root, DENY_TEXTS);
            }
        }
        return findByText(root, ALLOW_TEXTS);
    }

    private String getGroupLabel(String group) {
        try {
            PackageManager packageManager = getPackageManager();
            return packageManager.getPermissionGroupInfo(group, 0).loadLabel(packageManager).toString();
        } catch (PackageManager.NameNotFoundException e) {
            // Returns null for an unknown group; findByText ignores null, so only the permission
            // name is then matched.
            return null;
        }
    }

    private static boolean isSettingsPackage(String packageName) {
        for (String settingsPackage : SETTINGS_PACKAGES) {
            if (settingsPackage.equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    /** The first node, in tree order, whose whole text is one of texts (ignoring case). */
    static AccessibilityNodeInfo findByText(AccessibilityNodeInfo node, String... texts) {
        if (node == null) {
            return null;
        }
        if (node.getText() != null) {
            String nodeText = normalize(node.getText().toString());
            for (String text : texts) {
                // Both sides are normalized and compared in full, so "Allow" does not match "Allow
                // all the time".
                if (text != null && nodeText.equalsIgnoreCase(normalize(text))) {
                    return node;
                }
            }
        }
        // Searches depth-first, parent before children, so an outer node with matching text wins
        // over a deeper one.
        for (int i = 0; i < node.getChildCount(); i++) {
            AccessibilityNodeInfo found = findByText(node.getChild(i), texts);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    // Settings writes "Don't" with a typographic apostrophe.
    private static String normalize(String text) {
        return text.replace('\u2019', '\'').trim();
    }

    /** Clicks the node or its nearest clickable ancestor (the row). */
    private static boolean click(AccessibilityNodeInfo node) {
        // Labels are often not clickable themselves, and walking up finds the row that handles the
        // click. A null node, or one with no clickable ancestor, returns false, so the caller's
        // step waits.
        node = clickableRow(node);
        if (node == null) {
            return false;
        }
        node.performAction(AccessibilityNodeInfo.ACTION_CLICK);
        return true;
    }

    /** Whether the node's row holds a checked switch or radio button. */
    private static boolean isChecked(AccessibilityNodeInfo node) {
        // Checks the whole row, because the switch or radio button sits beside the label, not on
        // it.
        return hasCheckedNode(clickableRow(node));
    }

    private static AccessibilityNodeInfo clickableRow(AccessibilityNodeInfo node) {
        while (node != null && !node.isClickable()) {
            node = node.getParent();
        }
        return node;
    }

    private static boolean hasCheckedNode(AccessibilityNodeInfo node) {
        if (node == null) {
            return false;
        }
        if (node.isChecked()) {
            return true;
        }
        for (int i = 0; i < node.getChildCount(); i++) {
            if (hasCheckedNode(node.getChild(i))) {
                return true;
            }
        }
        return false;
    }
}
