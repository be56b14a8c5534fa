/*
 * Connects SystemAppView's fields to the views under a given root. The constructor looks up each
 * id, fails if a required view is missing or has the wrong type, and stores the results on the
 * target. It also sends the back button's clicks through a DebouncingOnClickListener to
 * onViewClicked. unbind reverses this: it nulls every bound field, removes that listener and drops
 * the target, so it can succeed only once.
 */
package com.lorronia.permissionmanages.screens.sysApp.core;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.lorronia.permissionmanages.R;

public class SystemAppView_ViewBinding implements Unbinder {
    private SystemAppView target;

    private View iBtnBackView;

    @UiThread
    public SystemAppView_ViewBinding(final SystemAppView target, View source) {
        this.target = target;

        View view;
        // The description string appears in the exception thrown when the view is absent from
        // source.
        view = Utils.findRequiredView(source, R.id.iBtnBack, "field 'iBtnBack' and method 'onViewClicked'");
        target.iBtnBack = Utils.castView(view, R.id.iBtnBack, "field 'iBtnBack'", ImageButton.class);
        // Kept so that unbind can still remove the listener after target.iBtnBack has been nulled.
        iBtnBackView = view;
        // Debouncing ignores further clicks until the current one has been handled, so a rapid
        // double tap sends a single id to the click subject.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", AppCompatTextView.class);
        target.iBtnInfo = Utils.findRequiredViewAsType(source, R.id.iBtnInfo, "field 'iBtnInfo'", ImageButton.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);

        target.tabSysApp = Utils.findRequiredViewAsType(source, R.id.tabSysApp, "field 'tabSysApp'", TabLayout.class);
        target.vpSysApp = Utils.findRequiredViewAsType(source, R.id.vpSysApp, "field 'vpSysApp'", ViewPager.class);

        target.iBtnSort = Utils.findRequiredViewAsType(source, R.id.iBtnSort, "field 'iBtnSort'", AppCompatImageView.class);
        target.v1 = Utils.findRequiredView(source, R.id.v1, "field 'v1'");
        target.v2 = Utils.findRequiredView(source, R.id.v2, "field 'v2'");
        target.v3 = Utils.findRequiredView(source, R.id.v3, "field 'v3'");
        target.v4 = Utils.findRequiredView(source, R.id.v4, "field 'v4'");
    }

    @Override
    @CallSuper
    public void unbind() {
        SystemAppView target = this.target;
        // A second call throws here, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iBtnBack = null;
        target.tvTitle = null;
        target.iBtnInfo = null;
        target.toolbar = null;

        target.tabSysApp = null;
        target.vpSysApp = null;

        target.iBtnSort = null;
        target.v1 = null;
        target.v2 = null;
        target.v3 = null;
        target.v4 = null;

        iBtnBackView.setOnClickListener(null);
        iBtnBackView = null;
    }
}
