/*
 * Holds the screen's activity and supplies the objects the provider factories ask for. These are
 * the activity itself, a model holder and a screen view built around an activity, and a presenter
 * built from a model and a view. Its methods are package-private, so only code in this package can
 * call them.
 */
package app.privacypolicy.di;

import com.lorronia.permissionmanages.screens.privacypolicy.PrivacyPolicyActivity;
import com.lorronia.permissionmanages.screens.privacypolicy.core.PrivacyPolicyActivityHolder;
import com.lorronia.permissionmanages.screens.privacypolicy.core.PrivacyPolicyPresenter;
import com.lorronia.permissionmanages.screens.privacypolicy.core.PrivacyPolicyScreenView;

import io.reactivex.disposables.CompositeDisposable;

public class PrivacyPolicyModule {

    PrivacyPolicyActivity activity;

    public PrivacyPolicyModule(PrivacyPolicyActivity activity) {
        this.activity = activity;
    }

    PrivacyPolicyActivity getActivity() {
        return activity;
    }

    PrivacyPolicyPresenter provideScreenPresenter(PrivacyPolicyActivityHolder model, PrivacyPolicyScreenView screenView) {
        // Each presenter gets its own new CompositeDisposable.
        return new PrivacyPolicyPresenter(model, screenView, new CompositeDisposable());
    }

    /**
     * Each call builds a new holder; a single shared holder comes only from the component's
     * caching.
     */
    PrivacyPolicyActivityHolder provideModel(PrivacyPolicyActivity activity) {
        return new PrivacyPolicyActivityHolder(activity);
    }

    PrivacyPolicyScreenView provideScreenView(PrivacyPolicyActivity activity) {
        return new PrivacyPolicyScreenView(activity);
    }
}
