package revert;

import com.lorronia.permissionmanages.screens.revert.RevertActivity;
import com.lorronia.permissionmanages.screens.revert.core.RevertNavigator;
import com.lorronia.permissionmanages.screens.revert.core.RevertPresenter;
import com.lorronia.permissionmanages.screens.revert.core.RevertView;

import io.reactivex.disposables.CompositeDisposable;

/**
 * This is a Dagger module.
 */
public class RevertModule {
    /**
     * Root of the graph. Every object this module provides wraps this activity.
     */
    private com.lorronia.permissionmanages.screens.revert.RevertActivity activity;

    public RevertModule(com.lorronia.permissionmanages.screens.revert.RevertActivity activity){
        this.activity = activity;
    }

    /**
     * Read by RevertActivityFactory. A null here makes that factory throw when the activity is
     * first requested.
     */
    public com.lorronia.permissionmanages.screens.revert.RevertActivity getActivity(){
        return activity;
    }

    /**
     * Provides the {@link RevertView}.
     * @param activity Instance of the {@link RevertActivity} used to create the view.
     * @return Instance of {@link RevertView}.
     */
    RevertView provideView(com.lorronia.permissionmanages.screens.revert.RevertActivity activity) {
        // Builds a new view each call. In the component, DoubleCheck keeps the first one.
        return new RevertView(activity);
    }

    /**
     * Provides the {@link RevertNavigator}.
     * @param activity Instance of the {@link RevertActivity} it works on.
     * @return Instance of {@link RevertNavigator}.
     */
    com.lorronia.permissionmanages.screens.revert.core.RevertNavigator provideNavigator(com.lorronia.permissionmanages.screens.revert.RevertActivity activity){
        return new com.lorronia.permissionmanages.screens.revert.core.RevertNavigator(activity);
    }

    /**
     * Provides the {@link RevertPresenter} built from the navigator and the view.
     * @param navigator navigator object.
     * @param view view object.
     * @return Instance of {@link RevertPresenter}.
     */
    com.lorronia.permissionmanages.screens.revert.core.RevertPresenter providePresenter(com.lorronia.permissionmanages.screens.revert.core.RevertNavigator navigator,
                                                                                     com.lorronia.permissionmanages.screens.revert.core.RevertView view) {
        // Each call makes its own CompositeDisposable. With the component's DoubleCheck, one
        // presenter and one CompositeDisposable exist per component.
        return new com.lorronia.permissionmanages.screens.revert.core.RevertPresenter(navigator, view, new CompositeDisposable());
    }
}
