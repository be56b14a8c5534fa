/*
 * Supplies the AppBgDetail screen's objects: it keeps the activity given at construction and
 * builds the holder, view and presenter from it when the generated providers call in.
 */
package injection;

import com.lorronia.permissionmanages.screens.appbgdetail.AppBgDetailActivity;
import com.lorronia.permissionmanages.screens.appbgdetail.core.ActivityHolder;
import com.lorronia.permissionmanages.screens.appbgdetail.core.AppBgDetailPresenter;
import com.lorronia.permissionmanages.screens.appbgdetail.core.AppBgDetailView;

import io.reactivex.disposables.CompositeDisposable;

public class ChartPermissionModule {

    /**
     * Set once in the constructor and returned by getActivity to ChartPermissionActivityProvider.
     */
    private AppBgDetailActivity activity;

    public ChartPermissionModule(AppBgDetailActivity activity) {
        this.activity = activity;
    }

    AppBgDetailActivity getActivity() {
        return activity;
    }

    /**
     * Each call makes a new ActivityHolder; single-instance use comes from the DoubleCheck
     * wrapping in DaggerChartPermissionComponent.
     */
    ActivityHolder provideModel(AppBgDetailActivity activity) {
        return new ActivityHolder(activity);
    }

    AppBgDetailPresenter providePresenter(ActivityHolder model, AppBgDetailView view) {
        // Every presenter built here gets its own new CompositeDisposable.
        return new AppBgDetailPresenter(model, view, new CompositeDisposable());
    }

    AppBgDetailView provideView(AppBgDetailActivity activity) {
        return new AppBgDetailView(activity);
    }


}
