/*
 * Links the screen view's fields to views found in the inflated layout and routes back-button
 * clicks to onViewClicked. The constructor looks up each required view by id and fails if one is
 * missing or has another type. unbind clears the fields and the click listener, and it may succeed
 * only once.
 */
package com.lorronia.permissionmanages.screens.keep.core;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorronia.permissionmanages.R;
import com.lorronia.permissionmanages.utils.view.CustomRecyclerView;

public class KeepAppsScreenView_ViewBinding implements Unbinder
{
    private KeepAppsScreenView target;
    /**
     * The back button is kept here so that unbind can remove the click listener set on it.
     */
    private View backButtonView;

    @UiThread
    public KeepAppsScreenView_ViewBinding(final KeepAppsScreenView target, View source)
    {
        this.target = target;
        View view;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        view = Utils.findRequiredView(source, R.id.iBtnBack, "field 'iBtnBack' and method 'onViewClicked'");
        target.iBtnBack = Utils.castView(view, R.id.iBtnBack, "field 'iBtnBack'", ImageButton.class);
        backButtonView = view;
        // DebouncingOnClickListener ignores a click that arrives before the previous one has been
        // handled, so a rapid double tap sends one back event.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                target.onViewClicked(clickedView);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", AppCompatTextView.class);
        target.llEmptyViewMain = Utils.findRequiredViewAsType(source, R.id.llEmptyViewMain, "field 'llEmptyViewMain'", LinearLayout.class);
        target.rvAppList = Utils.findRequiredViewAsType(source, R.id.rvAppList, "field 'rvAppList'", CustomRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        KeepAppsScreenView target = this.target;
        // A second unbind throws, because target was set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.iBtnBack = null;
        target.tvTitle = null;
        target.llEmptyViewMain = null;
        target.rvAppList = null;

        // Removing the listener stops later clicks from reaching the released target.
        backButtonView.setOnClickListener(null);
        backButtonView = null;
    }
}
