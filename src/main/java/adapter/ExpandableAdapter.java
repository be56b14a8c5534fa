/*
 * Binds one row per AppDetails: a header with icon, name, allowed-or-not status and a change link,
 * above a nested list of that app's permissions. The expanded flag and the nested adapter both
 * live on the AppDetails model rather than in the view holder, so they survive view recycling and
 * each rebind reads them back. A header tap flips the flag and asks for that one row to be
 * rebound, which shows or hides the nested list. Change-link taps and permission taps go into two
 * subjects that this adapter owns and hands out through its getters.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.rx.subject.PublishSubjectImpl;
import app.ui.AppUtils;

import com.lorronia.permissionmanages.R;
import com.lorronia.permissionmanages.checkupdate.PermissionChild;
import com.lorronia.permissionmanages.datalayers.model.group.AppDetails;
import com.lorronia.permissionmanages.utils.view.CustomRecyclerView;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the apps of one permission group. A tap on a row's header opens or closes the row's
 * permissions (a ChildAdapter). Every row shares changeClicks and every child list shares
 * childClicks, so subscribers hear all rows.
 */
public class ExpandableAdapter extends RecyclerView.Adapter<ExpandableAdapter.AppViewHolder> {

    /**
     * Created once with the adapter and never replaced, so a subscription taken through the
     * getters keeps receiving events after updateApps swaps the list.
     */
    private final PublishSubjectImpl<AppDetails> changeClicks = PublishSubjectImpl.create();
    private final PublishSubjectImpl<PermissionChild> childClicks = PublishSubjectImpl.create();

    /**
     * Held by reference, not copied; it must not be null, since getItemCount calls size() on it.
     */
    private List<AppDetails> apps;
    /**
     * Used to resolve the status colour from the theme and passed to each ChildAdapter for its
     * risk colours.
     */
    private Context context;

    public ExpandableAdapter(Context context, List<AppDetails> apps) {
        this.context = context;
        this.apps = apps;
    }

    public Observable<AppDetails> getChangeClicks() {
        return changeClicks;
    }

    public Observable<PermissionChild> getChildClicks() {
        return childClicks;
    }

    /**
     * Swaps in the whole list and redraws every row.
     */
    public void updateApps(List<AppDetails> apps) {
        this.apps = apps;
        // Rebinds every row with no diffing, because the new list may differ from the old in
        // length and order.
        this.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public AppViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing the parent
        // still gives the row its layout params.
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_group_app, viewGroup, false);
        return new AppViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AppViewHolder holder, int position) {
        holder.bind(apps.get(position));
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    /**
     * Inner, not static, so bind can reach the adapter's context, both subjects and
     * notifyItemChanged.
     */
    class AppViewHolder extends RecyclerView.ViewHolder {
        private final LinearLayout llHeader;
        private final ImageView ivAppIcon;
        private final AppCompatTextView tvAppName;
        private final AppCompatTextView tvStatus;
        private final AppCompatTextView tvChange;
        private final CustomRecyclerView rvChild;

        AppViewHolder(View rowView) {
            super(rowView);
            llHeader = rowView.findViewById(R.id.llHeader);
            ivAppIcon = rowView.findViewById(R.id.ivAppIcon);
            tvAppName = rowView.findViewById(R.id.tvAppName);
            tvStatus = rowView.findViewById(R.id.tvStatus);
            tvChange = rowView.findViewById(R.id.tvChange);
            rvChild = rowView.findViewById(R.id.rvChild);
        }

        private void onHeaderClicked(AppDetails app) {
            // getAdapterPosition gives NO_POSITION (-1) while the row is being removed or the data
            // is changing, and the toggle is skipped then rather than notifying an invalid
            // position.
            if (getAdapterPosition() > RecyclerView.NO_POSITION) {
                // The flag lives on the model; notifyItemChanged makes onBindViewHolder call bind
                // again, and bind reads the flag to set the nested list's visibility.
                app.setExpanded(!app.isExpanded());
                notifyItemChanged(getAdapterPosition());
            }
        }

        void bind(AppDetails app) {
            ivAppIcon.setImageDrawable(app.getIcon());
            tvAppName.setText(app.getName());
            tvStatus.setText(app.getAllowOrNotString());
            // Same colours as a permission's status in the history lists: allowed reads as the
            // risk, not allowed as safe.
            tvStatus.setTextColor(AppUtils.getAttrColor(app.isAllowed() ? R.attr.highTitle : R.attr.noTitle, context));
            // The child adapter is made once per row and kept on it; a rescan that replaces the
            // child list clears it so the next bind makes a new one.
            if (app.getExpandChildAdapter() == null) {
                // A null child list gives an empty nested list; that empty list is not stored back
                // on the model.
                List<PermissionChild> children = app.getChildList() == null ? new ArrayList<>() : app.getChildList();
                app.setExpandChildAdapter(new ChildAdapter(context, children, childClicks));
            }
            // Set on every bind because a recycled holder's nested list may still hold another
            // app's adapter.
            rvChild.setAdapter(app.getExpandChildAdapter());
            rvChild.setVisibility(app.isExpanded() ? View.VISIBLE : View.GONE);
            // Both listeners are replaced on each bind so they capture this row's app, not the one
            // the holder showed before it was recycled.
            llHeader.setOnClickListener(view -> onHeaderClicked(app));
            tvChange.setOnClickListener(view -> changeClicks.onNext(app));
        }
    }

    /**
     * The permissions one app requests in the group. A tap sends the permission to the shared
     * child stream.
     */
    public static class ChildAdapter extends RecyclerView.Adapter<ChildAdapter.ChildViewHolder> {
        private final Context context;
        private final List<PermissionChild> children;
        private final PublishSubjectImpl<PermissionChild> clicks;

        public ChildAdapter(Context context, List<PermissionChild> children, PublishSubjectImpl<PermissionChild> clicks) {
            this.context = context;
            this.children = children;
            this.clicks = clicks;
        }

        @NonNull
        @Override
        public ChildViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_group_permission_child, viewGroup, false);
            return new ChildViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ChildViewHolder holder, int position) {
            PermissionChild child = children.get(position);
            holder.tvPermissionLabel.setText(child.getLabel());
            // The child's risk level tints its info icon, as in the permission details dialog.
            holder.ivInfo.setColorFilter(AppUtils.getRiskColor(context, child.getRiskLevel()));
            // Replaced on each bind so a recycled row reports the permission it now shows.
            holder.itemView.setOnClickListener(view -> clicks.onNext(child));
        }

        @Override
        public int getItemCount() {
            return children.size();
        }

        /**
         * Static, since it needs nothing from the adapter; its private fields are still read
         * directly by onBindViewHolder, as both sit in the same top-level class.
         */
        static class ChildViewHolder extends RecyclerView.ViewHolder {
            private final AppCompatTextView tvPermissionLabel;
            private final ImageView ivInfo;

            ChildViewHolder(View rowView) {
                super(rowView);
                tvPermissionLabel = rowView.findViewById(R.id.tvPermissionLabel);
                ivInfo = rowView.findViewById(R.id.ivInfo);
            }
        }
    }
}
