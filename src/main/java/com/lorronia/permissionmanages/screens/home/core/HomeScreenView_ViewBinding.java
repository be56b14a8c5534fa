package com.lorronia.permissionmanages.screens.home.core;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorronia.permissionmanages.R;

/**
 * Wires HomeScreenView to the inflated layout. The constructor looks up each required view by id,
 * stores three of them in the target's fields, and gives seven clickable views a debouncing
 * listener that forwards to onViewClicked. Each clickable view is also kept in its own field so
 * unbind() can remove its listener. unbind() may run once: it clears the target's fields and the
 * listeners, and it throws if called again.
 */
public class HomeScreenView_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind(), which also marks the bindings as cleared.
     */
    private HomeScreenView target;

    private View viewNivAdsFree;

    private View viewLlAppPermission;

    private View viewNivRateApp;

    private View viewNcSpecialPer;

    private View viewNcGroupPer;

    private View viewNcPermissionDashboard;

    private View viewLlPerHistory;

    /**
     * Touches views, so it must run on the main thread. The quoted strings only name the field or
     * method in the error thrown when a view is missing.
     */
    @UiThread
    public HomeScreenView_ViewBinding(final HomeScreenView target, View source) {
        this.target = target;

        View view;
        // Fails if the id is absent from the layout or the view is not of the given type.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvPercent = Utils.findRequiredViewAsType(source, R.id.tvPercent, "field 'tvPercent'", AppCompatTextView.class);
        // nivAdsFree is both a field and a click source, so it is found once and then cast, and
        // that same View gets the listener.
        view = Utils.findRequiredView(source, R.id.nivAdsFree, "field 'nivAdsFree' and method 'onViewClicked'");
        target.nivAdsFree = Utils.castView(view, R.id.nivAdsFree, "field 'nivAdsFree'", AppCompatImageView.class);
        viewNivAdsFree = view;
        // A debouncing listener ignores a repeat tap that arrives before it resets, so a quick
        // double tap emits one id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The remaining views only take the click method; the target keeps no field for them.
        view = Utils.findRequiredView(source, R.id.nivRateApp, "method 'onViewClicked'");
        viewNivRateApp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ncSpecialPer, "method 'onViewClicked'");
        viewNcSpecialPer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ncGroupPer, "method 'onViewClicked'");
        viewNcGroupPer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ncPermissionDashboard, "method 'onViewClicked'");
        viewNcPermissionDashboard = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.llPerHistory, "method 'onViewClicked'");
        viewLlPerHistory = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.llAppPermission, "method 'onViewClicked'");
        viewLlAppPermission = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeScreenView target = this.target;
        // A second unbind() lands here because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.tvPercent = null;
        target.nivAdsFree = null;

        // Dropping each listener releases the anonymous class that holds the target.
        viewNivAdsFree.setOnClickListener(null);
        viewNivAdsFree = null;
        viewNivRateApp.setOnClickListener(null);
        viewNivRateApp = null;
        viewNcSpecialPer.setOnClickListener(null);
        viewNcSpecialPer = null;
        viewNcGroupPer.setOnClickListener(null);
        viewNcGroupPer = null;
        viewNcPermissionDashboard.setOnClickListener(null);
        viewNcPermissionDashboard = null;
        viewLlPerHistory.setOnClickListener(null);
        viewLlPerHistory = null;
        viewLlAppPermission.setOnClickListener(null);
        viewLlAppPermission = null;
    }
}
