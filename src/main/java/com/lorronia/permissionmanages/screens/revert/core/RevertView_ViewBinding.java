/*
 * Created by ButterKnife.bind in RevertView's constructor. It finds each bound id in the inflated
 * layout, casts it into RevertView's fields, and attaches debounced click listeners to back and
 * revert that call onViewClicked. unbind undoes all of this: it clears the fields and removes the
 * listeners, and it may run only once, since it throws after the target is cleared.
 */
package com.lorronia.permissionmanages.screens.revert.core;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorronia.permissionmanages.R;
import com.lorronia.permissionmanages.utils.view.CustomRecyclerView;

public class RevertView_ViewBinding implements Unbinder {
	private RevertView target;
	private View viewIBtnBack;
	private View viewBtnRevert;

	@UiThread
	public RevertView_ViewBinding(final RevertView target, View source) {
		this.target = target;
		View view;
		// findRequiredView fails with this description, naming the field and method, when the
		// layout lacks the id.
		view = Utils.findRequiredView(source, R.id.iBtnBack, "field 'iBtnBack' and method 'onViewClicked'");
		target.iBtnBack = Utils.castView(view, R.id.iBtnBack, "field 'iBtnBack'", ImageButton.class);
		// Kept so unbind can still remove the listener after the target's fields are cleared.
		viewIBtnBack = view;
		// The debouncing listener ignores a second click that comes right after the first, so a
		// double tap cannot start two reverts.
		view.setOnClickListener(new DebouncingOnClickListener() {
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
		// Widgets without click handlers are found and cast in one call.
		target.ivAppIcon = Utils.findRequiredViewAsType(source, R.id.ivAppIcon, "field 'ivAppIcon'", ImageView.class);
		target.tvAppName = Utils.findRequiredViewAsType(source, R.id.tvAppName, "field 'tvAppName'", AppCompatTextView.class);
		target.llTop = Utils.findRequiredViewAsType(source, R.id.llTop, "field 'llTop'", LinearLayout.class);
		target.rlTop = Utils.findRequiredViewAsType(source, R.id.rlTop, "field 'rlTop'", RelativeLayout.class);
		target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", AppCompatTextView.class);
		view = Utils.findRequiredView(source, R.id.btnRevert, "field 'btnRevert' and method 'onViewClicked'");
		target.btnRevert = Utils.castView(view, R.id.btnRevert, "field 'btnRevert'", AppCompatTextView.class);
		viewBtnRevert = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
		target.rvPermission = Utils.findRequiredViewAsType(source, R.id.rvPermission, "field 'rvPermission'", CustomRecyclerView.class);
	}

	@CallSuper
	public void unbind() {
		RevertView target = this.target;
		// A second unbind throws, because the first one sets target to null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Clearing the fields stops the view from keeping the widgets alive after unbinding.
		target.iBtnBack = null;
		target.ivAppIcon = null;
		target.tvAppName = null;
		target.llTop = null;
		target.rlTop = null;
		target.tvDate = null;
		target.btnRevert = null;
		target.rvPermission = null;

		// The listeners are removed through the stored references, because the target's fields are
		// already null.
		viewIBtnBack.setOnClickListener(null);
		viewIBtnBack = null;
		viewBtnRevert.setOnClickListener(null);
		viewBtnRevert = null;

	}
}
