/*
 * Supplies the pieces of the SystemAppActivity screen from the one activity given to the
 * constructor. getActivity returns that activity as stored. The model and the view are each built
 * around the activity passed in. The presenter combines a model, a view and a new
 * CompositeDisposable.
 */
package app.sysapp.di;

import com.lorronia.permissionmanages.screens.sysApp.SystemAppActivity;
import com.lorronia.permissionmanages.screens.sysApp.core.ActivityHolder;
import com.lorronia.permissionmanages.screens.sysApp.core.SystemAppPresenter;
import com.lorronia.permissionmanages.screens.sysApp.core.SystemAppView;

import io.reactivex.disposables.CompositeDisposable;

public class SystemAppModule {

    SystemAppActivity activity;

    public SystemAppModule(SystemAppActivity activity) {
        this.activity = activity;
    }

    SystemAppActivity getActivity() {
        return activity;
    }

    /**
     * Each call creates a new CompositeDisposable, so presenters never share one.
     */
    SystemAppPresenter providePresenter(ActivityHolder model,
                                        SystemAppView view) {
        return new SystemAppPresenter(model, view, new CompositeDisposable());
    }

    /**
     * Returns a new ActivityHolder on every call; any reuse comes from the caller's provider.
     */
    ActivityHolder provideModel(SystemAppActivity activity) {
        return new ActivityHolder(activity);
    }

    SystemAppView provideView(SystemAppActivity activity) {
        return new SystemAppView(activity);
    }
}
