/*
 * Fills the view fields of a HistoryListViewHolder from its row layout and clears them again. The
 * constructor looks up each of the seven views by id and stores it straight into the holder's
 * fields, so the holder can use them as soon as binding returns. unbind sets every field back to
 * null and may run only once.
 */
package com.lorronia.permissionmanages.screens.history.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorronia.permissionmanages.R;

public class HistoryListViewHolder_ViewBinding implements Unbinder {
    private HistoryListViewHolder holder;

    @UiThread
    public HistoryListViewHolder_ViewBinding(HistoryListViewHolder holder, View source) {
        this.holder = holder;
        // Fails at once if the layout has no view with this id or the view is not of the given
        // type; the field name in quotes is used in that error.
        holder.ivAppIcon = Utils.findRequiredViewAsType(source, R.id.ivAppIcon,
                "field 'ivAppIcon'", ImageView.class);
        holder.tvAppName = Utils.findRequiredViewAsType(source, R.id.tvAppName,
                "field 'tvAppName'", AppCompatTextView.class);
        holder.ivPreLevel = Utils.findRequiredViewAsType(source, R.id.ivPreLevel,
                "field 'ivPreLevel'", ImageView.class);
        holder.ivPostLevel = Utils.findRequiredViewAsType(source, R.id.ivPostLevel,
                "field 'ivPostLevel'", ImageView.class);
        holder.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate,
                "field 'tvDate'", AppCompatTextView.class);
        holder.rlMainCard = Utils.findRequiredViewAsType(source, R.id.rlMainCard, "field 'rlMainCard'", RelativeLayout.class);
        holder.ivCheckData = Utils.findRequiredViewAsType(source, R.id.ivCheckData,
                "field 'ivCheckData'", AppCompatImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reading the holder and clearing the reference before nulling the fields makes a second
        // unbind throw.
        HistoryListViewHolder target = holder;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        holder = null;
        target.ivAppIcon = null;
        target.tvAppName = null;
        target.ivPreLevel = null;
        target.ivPostLevel = null;
        target.tvDate = null;
        target.rlMainCard = null;
        target.ivCheckData = null;
    }
}
