/*
 * Binds AppListFragmentView's annotated fields to the views of its inflated layout and sends taps
 * on the search icon and the clear button to its onViewClicked. ButterKnife.bind finds this class
 * by the target's class name plus "_ViewBinding". The constructor fills every field and fails if a
 * required view id is missing or has the wrong type; unbind undoes that work.
 */
package com.lorronia.permissionmanages.screens.sysApp.fragments.core;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorronia.permissionmanages.R;
import com.lorronia.permissionmanages.utils.view.CustomRecyclerView;

public class AppListFragmentView_ViewBinding implements Unbinder {
    private AppListFragmentView target;

    /**
     * These views are kept so unbind can remove the click listeners set on them.
     */
    private View ivSearchClick;
    private View iBtnClearTextClick;

    @UiThread
    public AppListFragmentView_ViewBinding(AppListFragmentView target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.ivSearch, "field 'ivSearch' and method 'onViewClicked'");
        target.ivSearch = Utils.castView(view, R.id.ivSearch, "field 'ivSearch'", ImageView.class);
        ivSearchClick = view;
        // The debouncing listener drops rapid repeat taps, so a burst of clicks gives one
        // onViewClicked call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edtSearch, "field 'edtSearch'", AppCompatEditText.class);
        view = Utils.findRequiredView(source, R.id.iBtnClearText, "field 'iBtnClearText' and method 'onViewClicked'");
        target.iBtnClearText = Utils.castView(view, R.id.iBtnClearText, "field 'iBtnClearText'", ImageButton.class);
        iBtnClearTextClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.llSearch = Utils.findRequiredViewAsType(source, R.id.llSearch, "field 'llSearch'", LinearLayout.class);
        target.llEmptyViewMain = Utils.findRequiredViewAsType(source, R.id.llEmptyViewMain, "field 'llEmptyViewMain'", LinearLayout.class);
        target.rvAppList = Utils.findRequiredViewAsType(source, R.id.rvAppList, "field 'rvAppList'", CustomRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is cleared first, so a second call throws instead of touching fields that are
        // already null. Removing the listeners stops later taps from reaching the old target.
        AppListFragmentView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivSearch = null;
        target.edtSearch = null;
        target.iBtnClearText = null;
        target.llSearch = null;
        target.llEmptyViewMain = null;
        target.rvAppList = null;

        ivSearchClick.setOnClickListener(null);
        ivSearchClick = null;
        iBtnClearTextClick.setOnClickListener(null);
        iBtnClearTextClick = null;
    }
}
