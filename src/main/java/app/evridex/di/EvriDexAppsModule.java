/*
 * Holds the activity it was built with and creates the model, view and presenter from it. The
 * factories call these methods and pass in the activity and the already built model and view,
 * rather than reading the field directly.
 */
package app.evridex.di;

import com.lorronia.permissionmanages.screens.evridex.EvriDexAppsNotificationActivity;
import com.lorronia.permissionmanages.screens.evridex.core.ActivityHolder;
import com.lorronia.permissionmanages.screens.evridex.core.EvriDexAppsNotificationView;
import com.lorronia.permissionmanages.screens.evridex.core.EvriDexAppsPresenter;

import io.reactivex.disposables.CompositeDisposable;

public class EvriDexAppsModule {

    private EvriDexAppsNotificationActivity activity;

    public EvriDexAppsModule(EvriDexAppsNotificationActivity activity) {
        this.activity = activity;
    }

    EvriDexAppsNotificationActivity getActivity() {
        return activity;
    }

    /**
     * Each call makes a new holder; reuse within a component comes only from the DoubleCheck
     * wrapping around the factory.
     */
    ActivityHolder provideModel(EvriDexAppsNotificationActivity activity) {
        return new ActivityHolder(activity);
    }

    EvriDexAppsNotificationView provideView(EvriDexAppsNotificationActivity activity) {
        return new EvriDexAppsNotificationView(activity);
    }

    EvriDexAppsPresenter providePresenter(ActivityHolder model, EvriDexAppsNotificationView view) {
        // A new CompositeDisposable is created for every presenter this method builds.
        return new EvriDexAppsPresenter(model, view, new CompositeDisposable());
    }
}
