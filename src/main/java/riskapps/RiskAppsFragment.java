/*
 * Each page creates its own LoadState, view and presenter in onCreateView and releases the
 * presenter in onDestroyView. setSortOption and refresh check for a live view or presenter before
 * using it, so calls made while the page has none only store the value or do nothing. onResume
 * calls refresh, so the presenter gets a chance to reload each time the page resumes.
 */
package riskapps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lorronia.permissionmanages.screens.sysApp.SystemAppActivity;
import com.lorronia.permissionmanages.screens.sysApp.fragments.core.AppListFragmentView;
import com.lorronia.permissionmanages.screens.sysApp.fragments.core.AppListPresenter;
import com.lorronia.permissionmanages.screens.sysApp.fragments.core.SystemAppHost;

import io.reactivex.disposables.CompositeDisposable;

import state.LoadState;

/**
 * One page of the risk-apps pager: the apps whose risk level equals the RISK_LEVEL argument.
 * The pager may call setSortOption and refresh before this page's view exists, or after it is gone.
 */
public class RiskAppsFragment extends Fragment {

    private AppListFragmentView view;
    private AppListPresenter presenter;
    /**
     * The sort option last asked for, or 0 when none was. Kept so a page built later still gets it.
     */
    private int sortOptionId;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        SystemAppActivity activity = (SystemAppActivity) requireActivity();
        // One LoadState is shared by the view and the host, and a new one is made each time the
        // view is created, so a recreated page starts with loaded false.
        LoadState state = new LoadState();
        // The view reads RISK_LEVEL and IS_SYSTEM_APP from the arguments.
        view = new AppListFragmentView(activity, getArguments(), state);
        presenter = new AppListPresenter(new SystemAppHost(activity, state), view, new CompositeDisposable());
        presenter.subscribe();
        // 0 means no option was set. For example, option 2 set while the page had no view is
        // applied here to the new view.
        if (sortOptionId != 0) {
            view.setSortOption(sortOptionId);
        }
        return view.getRootView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume always follows onCreateView, so the presenter exists at this point.
        refresh();
    }

    public void setSortOption(int sortOptionId) {
        this.sortOptionId = sortOptionId;
        if (view != null) {
            view.setSortOption(sortOptionId);
        }
    }

    /**
     * The presenter reloads only on its first load or when AppState.needsRefresh is set.
     */
    public void refresh() {
        // The presenter is null before onCreateView and after onDestroyView.
        if (presenter != null) {
            presenter.startLoading();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposes the presenter's subscriptions. Clearing both references makes later
        // setSortOption calls only store the value and later refresh calls do nothing.
        presenter.dispose();
        presenter = null;
        view = null;
    }
}
