/*
 * Connects EvriDexAppsNotificationView's four fields to views in the inflated layout and clears
 * them on unbind. Each lookup fails when the id is missing or the view has another type, so the
 * layout must provide all four. The first unbind nulls the target and the fields; any later call
 * throws IllegalStateException.
 */
package com.lorronia.permissionmanages.screens.evridex.core;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorronia.permissionmanages.R;
import com.lorronia.permissionmanages.utils.view.CustomRecyclerView;

public class EvriDexAppsNotificationView_ViewBinding implements Unbinder {
    private EvriDexAppsNotificationView target;

    @UiThread
    public EvriDexAppsNotificationView_ViewBinding(EvriDexAppsNotificationView target, View source) {
        this.target = target;

        target.rvRecentApps = Utils.findRequiredViewAsType(source, R.id.rvRecentApps, "field 'rvRecentApps'", CustomRecyclerView.class);
        target.iBtnBack = Utils.findRequiredViewAsType(source, R.id.iBtnBack, "field 'iBtnBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", AppCompatTextView.class);
        target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pbLoading, "field 'pbLoading'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EvriDexAppsNotificationView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // After unbind the view's fields are null, so setLoading or setting the list adapter would
        // then fail with NullPointerException.
        target.rvRecentApps = null;
        target.iBtnBack = null;
        target.tvTitle = null;
        target.pbLoading = null;
    }
}
