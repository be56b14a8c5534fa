/*
 * Binds one kept app to a row, showing its name and icon and tinting the delete button by the
 * app's risk level. Clicking the delete button sends the holder's current adapter position to the
 * shared delete stream. Clicking the row sends the app's package name to the detail stream.
 */
package com.lorronia.permissionmanages.screens.keep.list;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.rx.subject.PublishSubjectImpl;
import app.ui.AppUtils;

import com.lorronia.permissionmanages.R;
import com.lorronia.permissionmanages.datalayers.model.AppDetails;

public class KeepAppsListViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.btnDelete)
    AppCompatImageView btnDelete;
    @BindView(R.id.ivAppIcon)
    ImageView ivAppIcon;
    @BindView(R.id.tvAppName)
    AppCompatTextView tvAppName;

    private Context context;
    private View rowView;
    private PublishSubjectImpl<Integer> deleteSubject;
    private PublishSubjectImpl<String> detailSubject;

    KeepAppsListViewHolder(Context context, View rowView, PublishSubjectImpl<String> detailSubject, PublishSubjectImpl<Integer> deleteSubject) {
        super(rowView);
        this.rowView = rowView;
        this.context = context;
        this.detailSubject = detailSubject;
        this.deleteSubject = deleteSubject;
        ButterKnife.bind(this, rowView);
    }

    private void onDeleteClicked(View view) {
        // The position is read at click time, not at bind time, so it reflects moves since the
        // last bind. It is -1 when the holder has no adapter position.
        deleteSubject.onNext(getAdapterPosition());
    }

    private void onDetailsClicked(AppDetails detail, View view) {
        detailSubject.onNext(detail.getPackageName());
    }

    void bind(AppDetails app) {
        tvAppName.setText(app.getName());
        ivAppIcon.setImageDrawable(app.getIcon());
        btnDelete.setColorFilter(AppUtils.getRiskColor(context, app.getRiskLevel()));
        // Listeners are attached only when the holder has a valid adapter position; otherwise any
        // listeners from an earlier bind are left in place.
        if (getAdapterPosition() > RecyclerView.NO_POSITION) {
            btnDelete.setOnClickListener(this::onDeleteClicked);
            // The lambda captures this bind's app, so each rebind replaces it with the row's
            // current package.
            itemView.setOnClickListener(view -> onDetailsClicked(app, view));
        }
    }
}
