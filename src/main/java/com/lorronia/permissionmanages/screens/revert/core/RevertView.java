/*
 * Inflates activity_revert, binds its widgets through ButterKnife, and shows the target app's
 * icon, name, date and permission list. Taps on the back and revert buttons are passed on as view
 * ids through clickSubject, which the presenter subscribes to. bindDetails has to be called after
 * construction and before the list or header show any data.
 */
package com.lorronia.permissionmanages.screens.revert.core;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import app.rx.subject.PublishSubjectImpl;
import app.ui.AppUtils;
import app.ui.DateHelper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorronia.permissionmanages.R;
import com.lorronia.permissionmanages.datalayers.model.HistoryDetails;
import com.lorronia.permissionmanages.datalayers.model.PermissionModel;
import com.lorronia.permissionmanages.screens.revert.RevertActivity;
import com.lorronia.permissionmanages.utils.view.CustomRecyclerView;

import io.reactivex.Observable;

import java.util.ArrayList;

import ui.PermissionAdapter;

public class RevertView {
	private RevertActivity activity;
	private View rootView;
	private PublishSubjectImpl<Integer> clickSubject=PublishSubjectImpl.create();
	@BindView(R.id.iBtnBack)
	ImageButton iBtnBack;
	@BindView(R.id.ivAppIcon)
	ImageView ivAppIcon;
	@BindView(R.id.tvAppName)
	AppCompatTextView tvAppName;
	@BindView(R.id.llTop)
	LinearLayout llTop;
	@BindView(R.id.rlTop)
	RelativeLayout rlTop;
	@BindView(R.id.tvDate)
	AppCompatTextView tvDate;
	@BindView(R.id.btnRevert)
	AppCompatTextView btnRevert;
	@BindView(R.id.rvPermission)
	CustomRecyclerView rvPermission;

	public RevertView(RevertActivity activity) {
		this.activity = activity;
		// The layout has to be inflated before ButterKnife.bind, which looks up every bound widget
		// inside rootView.
		this.rootView = AppUtils.inflateView(activity, R.layout.activity_revert);
		ButterKnife.bind(this, rootView);
	}

	public View getRootView() {
		return rootView;
	}
	/**
	 * Returned as an Observable so the presenter can subscribe but cannot emit.
	 */
	Observable<Integer> getClickSubject(){
		return clickSubject;
	}

	public void bindDetails(HistoryDetails historyDetails, ArrayList<PermissionModel> permissionModels) {
		// Name and icon are looked up from the package manager by package name each time details
		// are bound.
		String appName=AppUtils.getAppName(activity.getPackageManager(),historyDetails.getPackageName());
		Drawable icon=AppUtils.getAppIcon(activity,historyDetails.getPackageName());
		ivAppIcon.setImageDrawable(icon);
		tvAppName.setText(appName);
		tvDate.setText(DateHelper.formatDate(historyDetails.getDateTime()));
		setupPermissionList(permissionModels);
	}

 	@OnClick({R.id.iBtnBack, R.id.btnRevert})
	public void onViewClicked(View view) {
		// Both buttons feed the one stream, and the presenter switches on the id.
		clickSubject.onNext(view.getId());
	}
	private void setupPermissionList(ArrayList<PermissionModel> permissionModels) {
		// Each call creates a new adapter that replaces any earlier one on the list.
		PermissionAdapter permissionAdapter = new PermissionAdapter(permissionModels, activity);
		rvPermission.setAdapter(permissionAdapter);
	}
}
