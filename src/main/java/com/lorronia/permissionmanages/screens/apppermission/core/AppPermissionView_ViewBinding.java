/*
 * Wires an AppPermissionView to an inflated layout. The constructor fills its nine annotated view
 * fields and gives eight clickable views listeners that all call onViewClicked; unbind reverses
 * both. Each clickable view is kept in its own field so that unbind can detach its listener.
 * Required views are looked up by id and type, so a layout that lacks one or holds the wrong
 * widget type fails at binding time. The binding is meant for the UI thread and can be unbound
 * once.
 */
package com.lorronia.permissionmanages.screens.apppermission.core;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorronia.permissionmanages.R;

public class AppPermissionView_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  private AppPermissionView target;

  private View backView;

  private View highRiskView;

  private View medRiskView;

  private View lowRiskView;

  private View noRiskView;

  private View systemAppView;

  private View recentAppView;

  private View keepAppView;

  @UiThread
  public AppPermissionView_ViewBinding(final AppPermissionView target, View source) {
    this.target = target;

    // Reused for each clickable view in turn; the per-view fields keep the lasting references.
    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", AppCompatTextView.class);
    target.tvHighRisk = Utils.findRequiredViewAsType(source, R.id.tvHighRisk, "field 'tvHighRisk'", AppCompatTextView.class);
    target.pbHighRisk = Utils.findRequiredViewAsType(source, R.id.pbHighRisk, "field 'pbHighRisk'", ProgressBar.class);
    target.tvMedRisk = Utils.findRequiredViewAsType(source, R.id.tvMedRisk, "field 'tvMedRisk'", AppCompatTextView.class);
    target.pbMedRisk = Utils.findRequiredViewAsType(source, R.id.pbMedRisk, "field 'pbMedRisk'", ProgressBar.class);
    target.tvLowRisk = Utils.findRequiredViewAsType(source, R.id.tvLowRisk, "field 'tvLowRisk'", AppCompatTextView.class);
    target.pbLowRisk = Utils.findRequiredViewAsType(source, R.id.pbLowRisk, "field 'pbLowRisk'", ProgressBar.class);
    target.tvNoRisk = Utils.findRequiredViewAsType(source, R.id.tvNoRisk, "field 'tvNoRisk'", AppCompatTextView.class);
    target.pbNoRisk = Utils.findRequiredViewAsType(source, R.id.pbNoRisk, "field 'pbNoRisk'", ProgressBar.class);
    // The description string is used only in the exception message when the id is missing.
    view = Utils.findRequiredView(source, R.id.iBtnBack, "method 'onViewClicked'");
    backView = view;
    // The debouncing listener drops a repeat click that arrives before the main thread re-enables
    // clicks, so a fast double tap yields one onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlHighRisk, "method 'onViewClicked'");
    highRiskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlMedRisk, "method 'onViewClicked'");
    medRiskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlLowRisk, "method 'onViewClicked'");
    lowRiskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlNoRisk, "method 'onViewClicked'");
    noRiskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.llSystemApp, "method 'onViewClicked'");
    systemAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.llRecentApp, "method 'onViewClicked'");
    recentAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.llKeepApp, "method 'onViewClicked'");
    keepAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AppPermissionView target = this.target;
    // The target is cleared first, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the views be collected even if the AppPermissionView outlives
    // them.
    target.tvTitle = null;
    target.tvHighRisk = null;
    target.pbHighRisk = null;
    target.tvMedRisk = null;
    target.pbMedRisk = null;
    target.tvLowRisk = null;
    target.pbLowRisk = null;
    target.tvNoRisk = null;
    target.pbNoRisk = null;

    // The listeners capture the target, so each one is removed before its view reference is
    // dropped.
    backView.setOnClickListener(null);
    backView = null;
    highRiskView.setOnClickListener(null);
    highRiskView = null;
    medRiskView.setOnClickListener(null);
    medRiskView = null;
    lowRiskView.setOnClickListener(null);
    lowRiskView = null;
    noRiskView.setOnClickListener(null);
    noRiskView = null;
    systemAppView.setOnClickListener(null);
    systemAppView = null;
    recentAppView.setOnClickListener(null);
    recentAppView = null;
    keepAppView.setOnClickListener(null);
    keepAppView = null;
  }
}
