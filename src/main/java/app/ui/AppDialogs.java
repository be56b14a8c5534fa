/*
 * Builds and shows the app's modal dialogs. One path uses an AndroidX AlertDialog with optional
 * buttons and an optional red negative button. The other path uses plain Dialogs: each inflates a
 * layout, sizes its window, fills in text and wires one or two TextView buttons. Every plain
 * Dialog repeats the same window setup, so its width comes from AppState.screenWidth, which should
 * hold the screen width by the time a dialog is shown. Button clicks go through the private
 * helpers. Most helpers run the caller's listener and then dismiss, while the delete and navigate
 * helpers dismiss first and then call back through IntCallback or StringCallback.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.lorronia.permissionmanages.R;
import com.lorronia.permissionmanages.checkupdate.PermissionChild;

/**
 * All members are static and there are no fields, so each show call builds its own Dialog and
 * nothing carries over from one call to the next.
 */
public class AppDialogs {

    // Shared utility methods for dialog actions
    private static void dismissDialog(Dialog dialog, View v) {
        // Cancel-style buttons only close the dialog; no caller listener runs, so the caller gets
        // no signal for this choice.
        dialog.dismiss();
    }

    /**
     * Runs the caller's listener with the clicked view before dismissing, so the listener still
     * sees the dialog open and can read its views; if the listener throws, the dismiss line is
     * never reached and the dialog stays up.
     */
    private static void confirmAndDismiss(View.OnClickListener listener, Dialog dialog, View v) {
        listener.onClick(v);
        dialog.dismiss();
    }

    /**
     * Same listener-then-dismiss order as confirmAndDismiss, bound to the Manual button.
     */
    private static void manualAndDismiss(View.OnClickListener listener, Dialog dialog, View v) {
        listener.onClick(v);
        dialog.dismiss();
    }

    /**
     * Automatic-button counterpart of manualAndDismiss, with the same order.
     */
    private static void automaticAndDismiss(View.OnClickListener listener, Dialog dialog, View v) {
        listener.onClick(v);
        dialog.dismiss();
    }

    private static void cancelDialog(Dialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Used by the message variant of the below-23 dialog; listener first, then dismiss.
     */
    private static void proceedAndDismiss(View.OnClickListener listener, Dialog dialog, View v) {
        listener.onClick(v);
        dialog.dismiss();
    }

    private static void closeDialog(Dialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Used by the plain below-23 dialog; same steps as proceedAndDismiss.
     */
    private static void okAndDismiss(View.OnClickListener listener, Dialog dialog, View v) {
        listener.onClick(v);
        dialog.dismiss();
    }

    private static void dismissNo(Dialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Clear-history Yes button: the listener runs while the dialog is still showing.
     */
    private static void yesAndDismiss(View.OnClickListener listener, Dialog dialog, View v) {
        listener.onClick(v);
        dialog.dismiss();
    }

    /**
     * Dismisses first and only then reports pos, so a callback that removes the item or refreshes
     * a list runs after the dialog is gone. pos is the selectedIndex captured when
     * showDeleteDialog was called, not a value read at click time.
     */
    private static void deleteAndDismiss(Dialog dialog, IntCallback listener, int pos, View v) {
        dialog.dismiss();
        listener.onIndexSelected(pos);
    }

    private static void discardDialog(Dialog dialog, View v) {
        dialog.dismiss();
    }

    private static void dismissOkDialog(Dialog dialog, View v) {
        dialog.dismiss();
    }

    private static void discardKeepDialog(Dialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Keep button: the caller's listener runs before the dialog closes; Discard has no listener at
     * all.
     */
    private static void keepAndDismiss(View.OnClickListener listener, Dialog dialog, View v) {
        listener.onClick(v);
        dialog.dismiss();
    }

    /**
     * The order is fixed here: initAds is triggered through PremiumHelperUtils, the dialog closes,
     * and only then does the callback receive the action string captured by showNavigateDialog.
     * The clicked view is not passed on.
     */
    private static void navigateAndDismiss(Dialog dialog, StringCallback actionListener, String action, View v) {
        PremiumHelperUtils.initAds();
        dialog.dismiss();
        actionListener.onSelected(action);
    }

    private static void cancelNavigate(Dialog dialog, View v) {
        dialog.dismiss();
    }

    private static void cancelNoChanges(Dialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Exit button on the no-changes dialog; listener first, then dismiss.
     */
    private static void exitAndDismiss(View.OnClickListener listener, Dialog dialog, View v) {
        listener.onClick(v);
        dialog.dismiss();
    }

    private static void closePermissionDetails(Dialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Stores the checked RadioButton id in the clicked view's tag before the listener runs, so the
     * confirm listener reads the choice with v.getTag() as a boxed Integer. RadioGroup reports -1
     * when nothing is checked.
     */
    private static void saveSortAndDismiss(RadioGroup rgSorting, View.OnClickListener confirmListener, Dialog dialog, View v) {
        v.setTag(rgSorting.getCheckedRadioButtonId());
        confirmListener.onClick(v);
        dialog.dismiss();
    }

    private static void cancelSortDialog(Dialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Same steps as saveSortAndDismiss, serving showSortDialog, where the checked id may belong to
     * an installed-date button whose visibility was changed.
     */
    private static void saveSortChoiceAndDismiss(RadioGroup rgSorting, View.OnClickListener confirmListener, Dialog dialog, View v) {
        v.setTag(rgSorting.getCheckedRadioButtonId());
        confirmListener.onClick(v);
        dialog.dismiss();
    }

    private static void dismissSortDialog(Dialog dialog, View v) {
        dialog.dismiss();
    }

    // Functional interface for string selection callback
    public interface StringCallback {
        /**
         * Receives the action string given to showNavigateDialog, after that dialog has been
         * dismissed.
         */
        void onSelected(String value);
    }

    // Functional interface for integer index callback
    public interface IntCallback {
        /**
         * Receives the index given to showDeleteDialog, after that dialog has been dismissed.
         */
        void onIndexSelected(int index);
    }

    // Main alert dialog method
    public static void showAlertDialog(
            Context context,
            String title,
            String message,
            String positiveText,
            String negativeText,
            boolean highlightNegative,
            boolean dismissOnOutsideTouch,
            DialogInterface.OnClickListener positiveListener,
            DialogInterface.OnClickListener negativeListener) {

        // A null context shows nothing and raises nothing. Any exception while building or showing
        // the dialog is printed and swallowed, so the caller never sees it.
        if (context != null) {
            try {
                // The app's own AppCompat DialogTheme on every release: the androidx builder
                // rejects a platform theme.
                AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogTheme);

                builder.setMessage(message);
                // A null or empty title falls back to the app_name string, so the title text is
                // never blank.
                if (TextUtils.isEmpty(title)) {
                    builder.setTitle(context.getResources().getString(R.string.app_name));
                } else {
                    builder.setTitle(title);
                }

                // Each button is added only when its listener is non-null, so a label alone does
                // nothing; showSimpleAlert passes a null negative listener and gets a
                // single-button dialog whatever negativeText holds.
                if (positiveListener != null) {
                    builder.setPositiveButton(positiveText, positiveListener);
                }
                if (negativeListener != null) {
                    builder.setNegativeButton(negativeText, negativeListener);
                }
                // Back-press cancel is always on; only outside-touch cancel follows the caller's
                // flag, which is applied below.
                builder.setCancelable(true);

                AlertDialog dialog = builder.create();
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                if (highlightNegative) {
                    try {
                        // The tint is applied from the show listener because AlertDialog sets up
                        // its buttons when it is shown; asking for the negative button earlier
                        // would not find it.
                        dialog.setOnShowListener(di -> tintNegativeButtonRed(dialog, di));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // With false, only a back press or a button closes the dialog; with true, a tap
                // outside the window also does.
                dialog.setCanceledOnTouchOutside(dismissOnOutsideTouch);
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Shortcut for simple alert with just positive button
    public static void showSimpleAlert(Context context, String title, String message, String positiveLabel, boolean dismissOnOutside, DialogInterface.OnClickListener action) {
        // Passes an empty negative label and a null negative listener, so no negative button
        // exists, and highlightNegative is false to match.
        showAlertDialog(context, title, message, positiveLabel, "", false, dismissOnOutside, action, null);
    }

    // Ask permission dialog with Cancel/Proceed options
    public static void showAskPermissionDialog(Context context, String message, View.OnClickListener proceedListener) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_ask_permission);

        // The transparent background drops the default dialog frame so the layout's own background
        // shows. The second width assignment is the one applied: the screen width less a tenth,
        // using integer division. For example, 1080 gives 1080 - 108 = 972 px, and 1085 gives 1085
        // - 108 = 977 px. Height wraps the content. If getWindow() returns null, the dialog keeps
        // its default size.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        if (window != null) {
            lp.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.width = AppState.screenWidth - AppState.screenWidth / 10;
            window.setAttributes(lp);
        }

        // tvDesc, tvCancel and tvProceed must exist in dialog_ask_permission; a missing id makes
        // findViewById return null, and the next call on it throws.
        TextView messageView = dialog.findViewById(R.id.tvDesc);
        messageView.setText(message);

        TextView cancelBtn = dialog.findViewById(R.id.tvCancel);
        TextView proceedBtn = dialog.findViewById(R.id.tvProceed);

        cancelBtn.setOnClickListener(v -> dismissDialog(dialog, v));
        // The proceed listener receives the tapped Proceed TextView as its view argument.
        proceedBtn.setOnClickListener(v -> confirmAndDismiss(proceedListener, dialog, v));

        dialog.show();
    }

    // Dialog to provide choice between Manual and Automatic
    public static void showAutomaticOrManualDialog(Context context, View.OnClickListener autoListener, View.OnClickListener manualListener) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_automatic_or_manual);

        // Same window sizing as the ask-permission dialog.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        if (window != null) {
            lp.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.width = AppState.screenWidth - AppState.screenWidth / 10;
            window.setAttributes(lp);
        }

        TextView manualBtn = dialog.findViewById(R.id.tvManual);
        TextView autoBtn = dialog.findViewById(R.id.tvAutomatic);

        // Button labels come from string resources here and replace whatever text the layout gives
        // these views.
        manualBtn.setText(R.string.manual);
        autoBtn.setText(R.string.automatic);

        manualBtn.setOnClickListener(v -> manualAndDismiss(manualListener, dialog, v));
        autoBtn.setOnClickListener(v -> automaticAndDismiss(autoListener, dialog, v));

        dialog.show();
    }

    // Cancel/Proceed dialog using the dialog_app_below_23 layout
    public static void showAppBelow23Dialog(Context context, View.OnClickListener okListener) {
        // Shares dialog_app_below_23 with showAppBelow23MessageDialog but leaves tvDesc as the
        // layout defines it.
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_app_below_23);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        if (window != null) {
            lp.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.width = AppState.screenWidth - AppState.screenWidth / 10;
            window.setAttributes(lp);
        }

        TextView cancelBtn = dialog.findViewById(R.id.tvCancel);
        TextView okBtn = dialog.findViewById(R.id.tvProceed);

        cancelBtn.setOnClickListener(v -> closeDialog(dialog, v));
        okBtn.setOnClickListener(v -> okAndDismiss(okListener, dialog, v));

        dialog.show();
    }

    // Same layout as above with a custom message
    public static void showAppBelow23MessageDialog(Context context, String message, View.OnClickListener okListener) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_app_below_23);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        if (window != null) {
            lp.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.width = AppState.screenWidth - AppState.screenWidth / 10;
            window.setAttributes(lp);
        }

        // The only difference from showAppBelow23Dialog: the caller's message replaces the tvDesc
        // text.
        TextView description = dialog.findViewById(R.id.tvDesc);
        description.setText(message);

        TextView cancelBtn = dialog.findViewById(R.id.tvCancel);
        TextView proceedBtn = dialog.findViewById(R.id.tvProceed);

        cancelBtn.setOnClickListener(v -> cancelDialog(dialog, v));
        proceedBtn.setOnClickListener(v -> proceedAndDismiss(okListener, dialog, v));

        dialog.show();
    }

    // Confirmation dialog for clearing history
    public static void showConfirmClearHistoryDialog(Context context, View.OnClickListener yesListener) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_confirm_clear_history);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        if (window != null) {
            lp.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.width = AppState.screenWidth - AppState.screenWidth / 10;
            window.setAttributes(lp);
        }

        // No just closes; Yes reports through yesListener before closing.
        TextView noBtn = dialog.findViewById(R.id.tvNo);
        TextView yesBtn = dialog.findViewById(R.id.tvYes);

        noBtn.setOnClickListener(v -> dismissNo(dialog, v));
        yesBtn.setOnClickListener(v -> yesAndDismiss(yesListener, dialog, v));

        dialog.show();
    }

    // Delete dialog with option to delete or discard
    public static void showDeleteDialog(Context context, IntCallback deleteListener, int selectedIndex) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_delete);
        // Outside taps can't close the delete dialog. A back press still can, since a Dialog stays
        // cancelable by default, and that path never calls deleteListener.
        dialog.setCanceledOnTouchOutside(false);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        if (window != null) {
            lp.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.width = AppState.screenWidth - AppState.screenWidth / 10;
            window.setAttributes(lp);
        }

        TextView deleteBtn = dialog.findViewById(R.id.tvDelete);
        TextView discardBtn = dialog.findViewById(R.id.tvDiscard);

        deleteBtn.setOnClickListener(v -> deleteAndDismiss(dialog, deleteListener, selectedIndex, v));
        discardBtn.setOnClickListener(v -> discardDialog(dialog, v));

        dialog.show();
    }

    // Detail info dialog
    public static void showDetailInfoDialog(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_detail_info);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        if (window != null) {
            lp.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.width = AppState.screenWidth - AppState.screenWidth / 10;
            window.setAttributes(lp);
        }

        // OK is the only button and no listener is taken, so the caller gets no signal when this
        // dialog closes.
        TextView okBtn = dialog.findViewById(R.id.tvOk);
        okBtn.setOnClickListener(v -> dismissOkDialog(dialog, v));

        dialog.show();
    }

    // Dialog asking whether to keep the app or discard
    public static void showKeepAppDialog(Context context, String appName, View.OnClickListener keepListener) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_keep_app);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        if (window != null) {
            lp.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.width = AppState.screenWidth - AppState.screenWidth / 10;
            window.setAttributes(lp);
        }

        // appName fills tvAppName; only Keep reports back to the caller.
        TextView nameView = dialog.findViewById(R.id.tvAppName);
        TextView discardBtn = dialog.findViewById(R.id.tvDiscard);
        TextView keepBtn = dialog.findViewById(R.id.tvKeep);
        nameView.setText(appName);

        discardBtn.setOnClickListener(v -> discardKeepDialog(dialog, v));
        keepBtn.setOnClickListener(v -> keepAndDismiss(keepListener, dialog, v));

        dialog.show();
    }

    // Navigate dialog; the callback receives the action string
    public static void showNavigateDialog(Context context, StringCallback listener, String action, String info) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_navigate);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        if (window != null) {
            lp.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.width = AppState.screenWidth - AppState.screenWidth / 10;
            window.setAttributes(lp);
        }

        TextView navigateBtn = dialog.findViewById(R.id.tvNavigate);
        TextView cancelBtn = dialog.findViewById(R.id.tvCancel);
        TextView infoText = dialog.findViewById(R.id.tvMessage);
        // info is displayed in tvMessage, while action is never displayed: it is only handed to
        // the callback on Navigate.
        infoText.setText(info);

        navigateBtn.setOnClickListener(v -> navigateAndDismiss(dialog, listener, action, v));
        cancelBtn.setOnClickListener(v -> cancelNavigate(dialog, v));
        dialog.show();
    }

    // Dialog informing user that no changes were made
    public static void showNoChangesDialog(Context context, View.OnClickListener exitListener) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_no_changes_made);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        if (window != null) {
            lp.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.width = AppState.screenWidth - AppState.screenWidth / 10;
            window.setAttributes(lp);
        }

        // Cancel only closes; Exit calls exitListener before closing.
        TextView cancelBtn = dialog.findViewById(R.id.tvCancel);
        TextView exitBtn = dialog.findViewById(R.id.tvExit);

        cancelBtn.setOnClickListener(v -> cancelNoChanges(dialog, v));
        exitBtn.setOnClickListener(v -> exitAndDismiss(exitListener, dialog, v));

        dialog.show();
    }

    // Dialog showing detailed permission info
    public static void showPermissionDetailsDialog(Context context, PermissionChild permission) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_permission_details);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        if (window != null) {
            lp.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.width = AppState.screenWidth - AppState.screenWidth / 10;
            window.setAttributes(lp);
        }

        ImageView infoIcon = dialog.findViewById(R.id.ivInfo);
        TextView permName = dialog.findViewById(R.id.tvPermissionName);
        TextView permTitle = dialog.findViewById(R.id.tvPermissionLabel);
        TextView permDesc = dialog.findViewById(R.id.tvPermissionDesc);
        TextView okBtn = dialog.findViewById(R.id.tvOk);

        // One colour, looked up from the permission's risk level by AppUtils.getRiskColor, tints
        // both the info icon and the name, so the two always match.
        int riskColor = AppUtils.getRiskColor(context, permission.getRiskLevel());
        infoIcon.setColorFilter(riskColor);
        permName.setTextColor(riskColor);
        // Name, label and description go into three separate views; OK only closes the dialog, so
        // nothing is reported back.
        permName.setText(permission.getName());
        permTitle.setText(permission.getLabel());
        permDesc.setText(permission.getDescription());

        okBtn.setOnClickListener(v -> closePermissionDetails(dialog, v));
        dialog.show();
    }

    // Sort dialog whose installed-date options take the given visibility
    public static void showSortDialog(Context context, int visibility, int chosenId, View.OnClickListener confirmListener) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_sort);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        if (window != null) {
            lp.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.width = AppState.screenWidth - AppState.screenWidth / 10;
            window.setAttributes(lp);
        }

        // Both installed-date buttons take the same visibility value, for example View.GONE, while
        // every other option keeps the visibility set in the layout.
        RadioButton installOld = dialog.findViewById(R.id.rgBtnInstalledDateL2H);
        RadioButton installNew = dialog.findViewById(R.id.rgBtnInstalledDateH2L);

        // The installed-date options take the visibility passed in.
        installOld.setVisibility(visibility);
        installNew.setVisibility(visibility);

        // chosenId must be the id of an AppCompatRadioButton inside dialog_sort, because the cast
        // and setChecked run on it before show. A wrong id throws here. No check stops it from
        // naming an installed-date button hidden above.
        RadioGroup group = dialog.findViewById(R.id.rgSorting);
        ((AppCompatRadioButton) dialog.findViewById(chosenId)).setChecked(true);

        TextView saveBtn = dialog.findViewById(R.id.tvSave);
        TextView cancelBtn = dialog.findViewById(R.id.tvCancel);

        // Save passes the checked id through the view tag; Cancel closes without calling
        // confirmListener.
        saveBtn.setOnClickListener(v -> saveSortChoiceAndDismiss(group, confirmListener, dialog, v));
        cancelBtn.setOnClickListener(v -> dismissSortDialog(dialog, v));

        dialog.show();
    }

    // Sort dialog with all options shown
    public static void showSortDialogWithSelection(Context context, int chosenId, View.OnClickListener confirmListener) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_sort);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        if (window != null) {
            lp.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.width = AppState.screenWidth - AppState.screenWidth / 10;
            window.setAttributes(lp);
        }

        // Same preselection rule as showSortDialog, but no visibility is changed, so every option
        // keeps its layout setting.
        RadioGroup group = dialog.findViewById(R.id.rgSorting);
        ((AppCompatRadioButton) dialog.findViewById(chosenId)).setChecked(true);

        TextView saveBtn = dialog.findViewById(R.id.tvSave);
        TextView cancelBtn = dialog.findViewById(R.id.tvCancel);

        saveBtn.setOnClickListener(v -> saveSortAndDismiss(group, confirmListener, dialog, v));
        cancelBtn.setOnClickListener(v -> cancelSortDialog(dialog, v));

        dialog.show();
    }

    // Helper method to set negative button text color
    private static void tintNegativeButtonRed(AlertDialog dialog, DialogInterface di) {
        // Must run from the show listener, when the negative button exists; the text colour is the
        // platform's Color.RED.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.RED);
    }
}
