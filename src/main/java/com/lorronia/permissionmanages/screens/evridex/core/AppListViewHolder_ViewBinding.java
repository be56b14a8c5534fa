/*
 * Connects AppListViewHolder's five fields to the views inside a row layout, and clears them again
 * on unbind. The constructor looks each id up in the source view and fails if a view is absent or
 * has a different type, so the row layout must contain all five ids. unbind may run once: the
 * target is cleared first, and a second call throws IllegalStateException.
 */
package com.lorronia.permissionmanages.screens.evridex.core;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorronia.permissionmanages.R;
import com.lorronia.permissionmanages.utils.view.CircularProgressBar;

public class AppListViewHolder_ViewBinding implements Unbinder {
    private AppListViewHolder target;

    @UiThread
    public AppListViewHolder_ViewBinding(AppListViewHolder target, View source) {
        this.target = target;

        target.ivAppIcon = Utils.findRequiredViewAsType(source, R.id.ivAppIcon, "field 'ivAppIcon'", ImageView.class);
        target.tvAppName = Utils.findRequiredViewAsType(source, R.id.tvAppName, "field 'tvAppName'", AppCompatTextView.class);
        target.cpbRiskValue = Utils.findRequiredViewAsType(source, R.id.cpbRiskValue, "field 'cpbRiskValue'", CircularProgressBar.class);
        target.ivRiskLevel = Utils.findRequiredViewAsType(source, R.id.ivRiskLevel, "field 'ivRiskLevel'", ImageView.class);
        target.tvLastUsedTime = Utils.findRequiredViewAsType(source, R.id.tvLastUsedTime, "field 'tvLastUsedTime'", AppCompatTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppListViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the target before the fields is what lets a repeated unbind be detected.
        this.target = null;

        target.ivAppIcon = null;
        target.tvAppName = null;
        target.cpbRiskValue = null;
        target.ivRiskLevel = null;
        target.tvLastUsedTime = null;
    }
}
