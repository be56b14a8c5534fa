/*
 * Connects HistoryScreenView's annotated fields and click handler to the inflated layout. The
 * constructor looks up each required view by id, casts it to the field's type and assigns it. It
 * also attaches a debouncing click listener to the back and delete buttons that calls
 * onViewClicked. unbind reverses this, nulling the fields and listeners so the views and the
 * screen view can be released.
 */
package com.lorronia.permissionmanages.screens.history.core;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorronia.permissionmanages.R;
import com.lorronia.permissionmanages.utils.view.CustomRecyclerView;

public class HistoryScreenView_ViewBinding implements Unbinder {
    private HistoryScreenView target;

    /**
     * Kept so that unbind can detach the listener set on these buttons.
     */
    private View iBtnBackView;

    private View iBtnDeleteView;

    @UiThread
    public HistoryScreenView_ViewBinding(HistoryScreenView target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the layout lacks the id or the view has another type,
        // so a mismatched layout fails at bind time.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        View view = Utils.findRequiredView(source, R.id.iBtnBack, "field 'iBtnBack' and method 'onViewClicked'");
        target.iBtnBack = Utils.castView(view, R.id.iBtnBack, "field 'iBtnBack'", ImageButton.class);
        iBtnBackView = view;
        // DebouncingOnClickListener suppresses clicks that arrive in quick succession, so a double
        // tap emits a single id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", AppCompatTextView.class);
        target.llEmptyViewMain = Utils.findRequiredViewAsType(source, R.id.llEmptyViewMain, "field 'llEmptyViewMain'", LinearLayout.class);
        target.rvAppList = Utils.findRequiredViewAsType(source, R.id.rvAppList, "field 'rvAppList'", CustomRecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iBtnDelete, "field 'iBtnDelete' and method 'onViewClicked'");
        target.iBtnDelete = Utils.castView(view, R.id.iBtnDelete, "field 'iBtnDelete'", AppCompatImageView.class);
        iBtnDeleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HistoryScreenView target = this.target;
        // A second unbind throws, since the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.iBtnBack = null;
        target.tvTitle = null;
        target.llEmptyViewMain = null;
        target.rvAppList = null;
        target.iBtnDelete = null;

        iBtnBackView.setOnClickListener(null);
        iBtnBackView = null;
        iBtnDeleteView.setOnClickListener(null);
        iBtnDeleteView = null;
    }
}
