/*
 * Binds one history row and handles its taps. A row whose package name is empty shows only its
 * name in the date text, with no card, icon or risk levels, and ignores taps. Other rows show the
 * app icon and two risk level images tinted from the old and new risk levels. The static
 * HistoryPresenter.selectionMode flag is shared by every holder: a long click turns it on, and
 * while it is on a tap toggles the row's selected state and tells the listener, while with it off
 * a tap sends the row position through the adapter's subject.
 */
package com.lorronia.permissionmanages.screens.history.list;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.rx.subject.PublishSubjectImpl;
import app.ui.AppUtils;

import com.bumptech.glide.Glide;
import com.lorronia.permissionmanages.R;
import com.lorronia.permissionmanages.datalayers.model.HistoryDetails;
import com.lorronia.permissionmanages.screens.history.core.HistoryPresenter;

public class HistoryListViewHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener {

    @BindView(R.id.ivAppIcon)
    ImageView ivAppIcon;
    @BindView(R.id.tvAppName)
    AppCompatTextView tvAppName;
    @BindView(R.id.ivPreLevel)
    ImageView ivPreLevel;
    @BindView(R.id.ivPostLevel)
    ImageView ivPostLevel;
    @BindView(R.id.tvDate)
    AppCompatTextView tvDate;
    @BindView(R.id.rlMainCard)
    RelativeLayout rlMainCard;
    @BindView(R.id.ivCheckData)
    AppCompatImageView ivCheckData;
    HistoryListAdapter.OnHistoryItemListener listener;
    private HistoryDetails historyDetails;
    private View rootView;
    private Context context;
    /**
     * The adapter's subject, shared with every other holder of the same adapter.
     */
    private PublishSubjectImpl<String> positionRelay;

    HistoryListViewHolder(Context context, View view, PublishSubjectImpl<String> positionRelay
            , HistoryListAdapter.OnHistoryItemListener listener) {
        super(view);
        rootView = view;
        this.context = context;
        this.positionRelay = positionRelay;
        this.listener = listener;
        ButterKnife.bind(this, rootView);
    }

    /**
     * Returns true so the long click counts as handled and does nothing more; used for rows
     * without a package name.
     */
    private static boolean consumeLongClick(View v) {
        return true;
    }

    void bind(HistoryDetails historyDetails, int position) {
        this.historyDetails = historyDetails;
        tvAppName.setText(historyDetails.getName());
        // Views are recycled, so each branch sets every view's visibility and the long-click
        // listener again; otherwise a row would keep the look of whatever it showed before.
        if (historyDetails.getPackageName().isEmpty()) {
            itemView.setOnLongClickListener(HistoryListViewHolder::consumeLongClick);
            tvDate.setVisibility(View.VISIBLE);
            tvDate.setText(historyDetails.getName());
            rlMainCard.setVisibility(View.GONE);
            ivAppIcon.setVisibility(View.GONE);
            ivPreLevel.setVisibility(View.GONE);
            ivPostLevel.setVisibility(View.GONE);
        } else {
            itemView.setOnLongClickListener(this);
            tvDate.setVisibility(View.GONE);
            rlMainCard.setVisibility(View.VISIBLE);
            ivAppIcon.setVisibility(View.VISIBLE);
            ivPreLevel.setVisibility(View.VISIBLE);
            ivPostLevel.setVisibility(View.VISIBLE);
            ivAppIcon.setImageDrawable(historyDetails.getIcon());
            ivPreLevel.setColorFilter(AppUtils.getRiskColor(context, historyDetails.getOldRiskLevel()));
            ivPostLevel.setColorFilter(AppUtils.getRiskColor(context, historyDetails.getNewRiskLevel()));
        }

        // The check image is shown for every row while selection mode is on, filled or empty
        // according to the item's selected flag.
        if (HistoryPresenter.selectionMode) {
            ivCheckData.setVisibility(View.VISIBLE);
            if (historyDetails.isSelected()) {
                Glide.with(context).load(R.drawable.ic_check_list).into(ivCheckData);
            } else {
                Glide.with(context).load(R.drawable.ic_uncheck_list).into(ivCheckData);
            }

        } else {
            ivCheckData.setVisibility(View.GONE);
        }

        // The position is captured at bind time, so this listener reports the position the row had
        // when it was last bound.
        itemView.setOnClickListener(v -> {
            // Rows without a package name do nothing on tap, in either mode.
            if (!historyDetails.getPackageName().isEmpty()) {
                if (HistoryPresenter.selectionMode) {
                    if (historyDetails.isSelected()) {
                        Glide.with(context).load(R.drawable.ic_uncheck_list).into(ivCheckData);
                        historyDetails.setSelected(false);
                        listener.onItemSelectionChanged(position, false);
                    } else {
                        Glide.with(context).load(R.drawable.ic_check_list).into(ivCheckData);
                        historyDetails.setSelected(true);
                        listener.onItemSelectionChanged(position, true);
                    }
                } else {
                    logging.AppLogger.log("sizeofper", ":" + historyDetails.getLstChangesPermissions().size());
                    // Sends the position as a string, for example "4" for the fifth row.
                    positionRelay.onNext(String.valueOf(position));
                }
            }
        });

    }

    @Override
    public boolean onLongClick(View view) {
        // Only the first long click enters selection mode; later long clicks while it is on change
        // nothing but are still consumed.
        if (!HistoryPresenter.selectionMode) {
            HistoryPresenter.selectionMode = true;
            Glide.with(context).load(R.drawable.ic_check_list).into(ivCheckData);
            historyDetails.setSelected(true);
            // Unlike the tap handler, this reads the holder's current adapter position rather than
            // the bound one.
            listener.onItemLongClick(getAdapterPosition());
        }
        return true;
    }
}
