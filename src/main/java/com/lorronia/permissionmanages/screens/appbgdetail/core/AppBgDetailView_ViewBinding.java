/*
 * Connects the layout under source to the fields of an AppBgDetailView and routes its clicks back
 * to it. The constructor looks up each view by id, failing with the given description if one is
 * absent, assigns the chart, arrows, text views and icon to the target, and attaches a debouncing
 * listener to the four clickable views that calls target.onClick. unbind undoes this once,
 * clearing the target fields and the four listeners.
 */
package com.lorronia.permissionmanages.screens.appbgdetail.core;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.lorronia.permissionmanages.R;

public class AppBgDetailView_ViewBinding implements Unbinder {
  private AppBgDetailView target;

  /**
   * The clickable views are kept so unbind can remove their listeners; iBtnBack and btnShowInfo
   * have no target field, so these are their only references.
   */
  private View ivNextView;

  private View ivPreviousView;

  private View iBtnBackView;

  private View btnShowInfoView;

  @UiThread
  public AppBgDetailView_ViewBinding(final AppBgDetailView target, View source) {
    this.target = target;

    View view;
    target.chartDays = Utils.findRequiredViewAsType(source, R.id.chartDays, "field 'chartDays'", BarChart.class);
    // ivNext is found as a plain View first so the same object can take the listener and then be
    // cast to AppCompatImageView for the field.
    view = Utils.findRequiredView(source, R.id.ivNext, "field 'ivNext' and method 'onClick'");
    target.ivNext = Utils.castView(view, R.id.ivNext, "field 'ivNext'", AppCompatImageView.class);
    ivNextView = view;
    // DebouncingOnClickListener ignores further clicks until its re-enable step has run on the
    // main thread, so a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivPrevious, "field 'ivPrevious' and method 'onClick'");
    target.ivPrevious = Utils.castView(view, R.id.ivPrevious, "field 'ivPrevious'", AppCompatImageView.class);
    ivPreviousView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tvStartDate = Utils.findRequiredViewAsType(source, R.id.tvStartDate, "field 'tvStartDate'", AppCompatTextView.class);
    target.tvEndDate = Utils.findRequiredViewAsType(source, R.id.tvEndDate, "field 'tvEndDate'", AppCompatTextView.class);
    target.ivAppIcon = Utils.findRequiredViewAsType(source, R.id.ivAppIcon, "field 'ivAppIcon'", ImageView.class);
    target.tvAppName = Utils.findRequiredViewAsType(source, R.id.tvAppName, "field 'tvAppName'", AppCompatTextView.class);
    target.tvMicTime = Utils.findRequiredViewAsType(source, R.id.tvMicTime, "field 'tvMicTime'", AppCompatTextView.class);
    target.tvCamTime = Utils.findRequiredViewAsType(source, R.id.tvCamTime, "field 'tvCamTime'", AppCompatTextView.class);
    target.tvLocTime = Utils.findRequiredViewAsType(source, R.id.tvLocTime, "field 'tvLocTime'", AppCompatTextView.class);
    // The back and show-info buttons are bound only for clicks, so their view types are not
    // checked.
    view = Utils.findRequiredView(source, R.id.iBtnBack, "method 'onClick'");
    iBtnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnShowInfo, "method 'onClick'");
    btnShowInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AppBgDetailView target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chartDays = null;
    target.ivNext = null;
    target.ivPrevious = null;
    target.tvStartDate = null;
    target.tvEndDate = null;
    target.ivAppIcon = null;
    target.tvAppName = null;
    target.tvMicTime = null;
    target.tvCamTime = null;
    target.tvLocTime = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which reference
    // target.
    ivNextView.setOnClickListener(null);
    ivNextView = null;
    ivPreviousView.setOnClickListener(null);
    ivPreviousView = null;
    iBtnBackView.setOnClickListener(null);
    iBtnBackView = null;
    btnShowInfoView.setOnClickListener(null);
    btnShowInfoView = null;
  }
}
