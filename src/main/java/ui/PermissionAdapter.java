/*
 * Shows PermissionModel rows in a RecyclerView, each with a permission name and a colored status.
 * A row with a location tag takes its status text from the tag. Its color comes from comparing
 * that text with the deny and allow-all-the-time strings. A row without a tag shows allow or deny
 * from its enable flag. The list passed in is held by reference, so getItemCount always reads its
 * current size.
 */
package ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.AppUtils;

import com.lorronia.permissionmanages.R;
import com.lorronia.permissionmanages.datalayers.model.PermissionModel;

import java.util.ArrayList;

public class PermissionAdapter extends RecyclerView.Adapter<PermissionAdapter.PermissionViewHolder> {
    /**
     * The constructor replaces this initial empty list with its argument. A null argument makes
     * getItemCount throw.
     */
    private ArrayList<PermissionModel> permissions = new ArrayList<>();
    /**
     * Used to inflate rows, read strings and resolve theme color attributes.
     */
    private Context context;

    public PermissionAdapter(ArrayList<PermissionModel> permissions, Context context) {
        this.permissions = permissions;
        this.context = context;
    }

    /**
     * Finds the two text views once per inflated row, so binding does not search the view tree
     * again.
     */
    class PermissionViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView nameView, statusView;

        public PermissionViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tvPermissionName);
            statusView = itemView.findViewById(R.id.tvStatus);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull PermissionViewHolder holder, int position) {
        holder.nameView.setText(permissions.get(position).getPermissionName());
        // TextUtils.isEmpty treats null and "" alike, so both go to the enable-flag branch.
        if (!TextUtils.isEmpty(permissions.get(position).getPermissionTagForLocation())) {
            // Cleared first, so a recycled row does not keep the previous row's status.
            holder.statusView.setText("");
            try {
                // Status is the text after the first "/to/": "a/to/Deny" gives "Deny". A tag
                // without "/to/" throws here, so the text stays empty.
                holder.statusView.setText(permissions.get(position).getPermissionTagForLocation().split("/to/")[1]);
            } catch (Exception e) {
                // tag without a "/to/" part
            }
            // Compares the text with the localized deny text, ignoring case, and uses noTitle on a
            // match. A match with the allow-all-the-time text uses highTitle. Anything else,
            // including the empty text left by a tag without "/to/", uses lowTitle.
            if (holder.statusView.getText().toString().equalsIgnoreCase(context.getString(R.string.deny))) {
                holder.statusView.setTextColor(AppUtils.getAttrColor(R.attr.noTitle, context));
            } else if (holder.statusView.getText().toString().equalsIgnoreCase(context.getString(R.string.allow_all_time))) {
                holder.statusView.setTextColor(AppUtils.getAttrColor(R.attr.highTitle, context));
            } else {
                holder.statusView.setTextColor(AppUtils.getAttrColor(R.attr.lowTitle, context));
            }

        } else {
            // getEnable() is a String. parseBoolean is true only for "true" in any case, so null or
            // other text shows deny.
            if (Boolean.parseBoolean(permissions.get(position).getEnable())) {
                holder.statusView.setText(context.getString(R.string.allow));
                holder.statusView.setTextColor(AppUtils.getAttrColor(R.attr.highTitle, context));
            } else {
                holder.statusView.setText(context.getString(R.string.deny));
                holder.statusView.setTextColor(AppUtils.getAttrColor(R.attr.noTitle, context));
            }
        }


    }

    @NonNull
    @Override
    public PermissionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. Passing parent still
        // applies its layout params to the row.
        View view = LayoutInflater.from(context).inflate(R.layout.item_permission_list, parent, false);
        return new PermissionViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return permissions.size();
    }

}
