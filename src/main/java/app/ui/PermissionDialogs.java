/*
 * Checks this app's runtime permission grants and shows a wide, non-cancelable prompt whose allow
 * and skip buttons hand control back to caller listeners. The grant checks ask ContextCompat one
 * permission at a time, and shouldShowRationale asks the activity about only the first denied
 * permission. Both show methods store the new dialog in the shared static field, while the button
 * handlers keep their own reference to it, so dismissDialog affects only the latest dialog shown.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.lorronia.permissionmanages.R;

import logging.AppLogger;

/**
 * Keeps at most one dialog reference in a static field, shared by both show methods and
 * dismissDialog. Each dialog's own buttons close that dialog.
 */
public class PermissionDialogs {
    /**
     * Holds the latest dialog from either show method until dismissDialog clears it; a button
     * click closes its dialog but leaves this reference set, which is why dismissDialog checks
     * isShowing first.
     */
    static Dialog dialog;

    /**
     * Scans in array order and returns the first entry not granted, or an empty string when every
     * entry is granted or the array is empty.
     */
    private static String getFirstDeniedPermission(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return permission;
            }
        }
        return "";
    }

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean shouldShowRationale(Activity activity, String[] permissions) {
        boolean result = false;
        // Activity.shouldShowRequestPermissionRationale exists only from API 23 (M), so older
        // devices always get false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final String permission = getFirstDeniedPermission(activity, permissions);
            // Example: for {CAMERA granted, RECORD_AUDIO denied, READ_CONTACTS denied}, only
            // RECORD_AUDIO is asked about; with nothing denied the answer is false.
            if (!TextUtils.isEmpty(permission)) {
                result = activity.shouldShowRequestPermissionRationale(permission);
            }
        }
        return result;
    }

    /**
     * An empty array returns true; the loop stops at the first permission that is not granted.
     */
    public static boolean hasAllPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * If dismiss throws, the exception is printed, and the log call and the reset to null are
     * skipped, so the field keeps the old dialog.
     */
    public static void dismissDialog() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            AppLogger.log("hideDialogWhenDeniedPermission", "dismiss");
            dialog = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dismisses the tapped dialog before the callback, so a dialog the listener opens is not the
     * one dismissed.
     */
    private static void onAllowClick(Dialog shown, View.OnClickListener allowListener, View view) {
        shown.dismiss();
        allowListener.onClick(view);
    }

    /**
     * Both listeners must be non-null: the dialog closes first, then the listener's onClick runs
     * with the tapped view.
     */
    private static void onSkipClick(Dialog shown, View.OnClickListener skipListener, View view) {
        shown.dismiss();
        skipListener.onClick(view);

    }

    /**
     * Only starts the system request; the answer arrives later at the activity's
     * onRequestPermissionsResult under the same requestCode.
     */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }


    public static void showDialog(Activity activity, String permissionTitle, String PermissionMessage, View.OnClickListener allowListener, View.OnClickListener skipListener) {

        // shown pins this exact dialog for the button lambdas, so a later show call that replaces
        // the static field cannot redirect these clicks.
        Dialog shown = dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_external_permisions);

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        if (window != null) {
            layoutParams.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // This MATCH_PARENT width is overwritten two lines down: the final width is 90% of
            // AppState.screenWidth with integer division, e.g. 1080 - 108 = 972 and 1085 - 108 =
            // 977.
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.width = AppState.screenWidth - AppState.screenWidth / 10;
            window.setAttributes(layoutParams);
        }

        TextView allowBtn = dialog.findViewById(R.id.tvAllow);
        TextView skipBtn = dialog.findViewById(R.id.tvSkip);
        AppCompatTextView accessTitle = dialog.findViewById(R.id.tvPermissionMsg);
        AppCompatTextView accessMessage = dialog.findViewById(R.id.tvPurposePermissionMsg);

        accessTitle.setText(permissionTitle);
        accessMessage.setText(PermissionMessage);
        // Back presses and outside touches do not close it, so it ends through its buttons or
        // dismissDialog.
        dialog.setCancelable(false);
        allowBtn.setOnClickListener(view -> onAllowClick(shown, allowListener, view));

        skipBtn.setOnClickListener(view -> onSkipClick(shown, skipListener, view));
        dialog.show();
    }

    /**
     * Same flow as showDialog with a different layout, whose title view is tvAccessTitle rather
     * than tvPermissionMsg.
     */
    public static void showCustomDialog(Activity activity, String head, String body, View.OnClickListener allowListener, View.OnClickListener skipListener) {
        Dialog shown = dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_external_permisions_custom_dailog);

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        if (window != null) {
            layoutParams.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.width = AppState.screenWidth - AppState.screenWidth / 10;
            window.setAttributes(layoutParams);
        }

        TextView allowBtn = dialog.findViewById(R.id.tvAllow);
        TextView skipBtn = dialog.findViewById(R.id.tvSkip);
        TextView accessTitle = dialog.findViewById(R.id.tvAccessTitle);
        TextView accessMessage = dialog.findViewById(R.id.tvPurposePermissionMsg);

        accessTitle.setText(head);
        accessMessage.setText(body);
        dialog.setCancelable(false);

        allowBtn.setOnClickListener(view -> onAllowClick(shown, allowListener, view));

        skipBtn.setOnClickListener(view -> onSkipClick(shown, skipListener, view));

        dialog.show();
    }

}
