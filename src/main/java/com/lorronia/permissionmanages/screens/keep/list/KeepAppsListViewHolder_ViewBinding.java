/*
 * Looks up the row's icon, name and delete views by id and assigns them to the holder's fields,
 * failing if any view is missing or has another type. unbind clears these fields. No click
 * listeners are set here.
 */
package com.lorronia.permissionmanages.screens.keep.list;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorronia.permissionmanages.R;

public class KeepAppsListViewHolder_ViewBinding implements Unbinder {
    private KeepAppsListViewHolder target;

    @UiThread
    public KeepAppsListViewHolder_ViewBinding(KeepAppsListViewHolder target, View source) {
        this.target = target;

        target.ivAppIcon = Utils.findRequiredViewAsType(source, R.id.ivAppIcon, "field 'ivAppIcon'", ImageView.class);
        target.tvAppName = Utils.findRequiredViewAsType(source, R.id.tvAppName, "field 'tvAppName'", AppCompatTextView.class);
        target.btnDelete = Utils.findRequiredViewAsType(source, R.id.btnDelete, "field 'btnDelete'", AppCompatImageView.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        KeepAppsListViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first means any later unbind call fails the null check above.
        this.target = null;

        target.ivAppIcon = null;
        target.tvAppName = null;
        target.btnDelete = null;
    }
}
