/*
 * Holds the HistoryActivity and creates the history screen's navigator, screen view and presenter.
 * The generated factories call these methods. The navigator and the screen view are both built
 * from the activity, and the presenter combines them with a fresh CompositeDisposable.
 */
package history.di;

import com.lorronia.permissionmanages.screens.history.HistoryActivity;
import com.lorronia.permissionmanages.screens.history.core.HistoryNavigator;
import com.lorronia.permissionmanages.screens.history.core.HistoryPresenter;
import com.lorronia.permissionmanages.screens.history.core.HistoryScreenView;

import io.reactivex.disposables.CompositeDisposable;

public class HistoryModule {

    /**
     * This field is package-private and not final, so code in this package can replace the
     * activity after construction.
     */
    HistoryActivity activity;

    public HistoryModule(HistoryActivity activity) {
        this.activity = activity;
    }

    /**
     * Read by HistoryActivityFactory; a null value here makes that factory throw.
     */
    HistoryActivity getActivity() {
        return activity;
    }

    HistoryPresenter createPresenter(
            HistoryNavigator model,
            HistoryScreenView screenView
    ) {
        // Each call creates a new CompositeDisposable. The component caches the presenter, so it
        // makes one per component.
        return new HistoryPresenter(
                model,
                screenView,
                new CompositeDisposable()
        );
    }

    /**
     * A new navigator is built on each call, so the component's cached provider is what keeps it
     * to one per component.
     */
    HistoryNavigator provideModel(HistoryActivity activity) {
        return new HistoryNavigator(activity);
    }

    /**
     * Like provideModel, this constructs a new instance per call, bound to the given activity.
     */
    HistoryScreenView provideScreenView(HistoryActivity activity) {
        return new HistoryScreenView(activity);
    }

}
