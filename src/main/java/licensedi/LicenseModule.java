/*
 * Supplies the licence screen's activity, holder model, screen view and presenter to
 * LicenseComponent. provideModel and provideScreenView take the activity as a parameter instead of
 * reading the field, so they see whatever instance the component passes them.
 */
package licensedi;

import com.lorronia.permissionmanages.screens.license.LicenseActivity;
import com.lorronia.permissionmanages.screens.license.core.LicenseActivityHolder;
import com.lorronia.permissionmanages.screens.license.core.LicensePresenter;
import com.lorronia.permissionmanages.screens.license.core.LicenseScreenView;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Holds the activity the licence graph is built around; each provide method creates a new object,
 * and the component's wrapping decides how often each runs.
 */
public class LicenseModule {

    /**
     * Package-private and non-final, so code in licensedi can reassign it. Whatever it holds at
     * the component's first activity lookup is the value that stays.
     */
    LicenseActivity activity;

    public LicenseModule(LicenseActivity activity) {
        this.activity = activity;
    }

    LicenseActivity getActivity() {
        return activity;
    }

    LicensePresenter provideScreenPresenter(LicenseActivityHolder model, LicenseScreenView screenView) {
        // Each presenter gets its own new CompositeDisposable.
        return new LicensePresenter(model, screenView, new CompositeDisposable());
    }

    /**
     * Returns a new holder on every call. The component's DoubleCheck wrapping limits this to one
     * holder per component.
     */
    LicenseActivityHolder provideModel(LicenseActivity activity) {
        return new LicenseActivityHolder(activity);
    }

    LicenseScreenView provideScreenView(LicenseActivity activity) {
        return new LicenseScreenView(activity);
    }
}
