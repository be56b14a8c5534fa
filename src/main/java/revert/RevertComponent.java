/*
 * Builds the object graph for the revert screen and injects it into a RevertActivity. The builder
 * takes a RevertModule, and build() creates the implementation. Its initialize wires four
 * providers in dependency order: first the activity, then the navigator and view from the
 * activity, then the presenter from the navigator and view. Each provider is wrapped in
 * DoubleCheck, so within one component each object is created on the first get() and reused after
 * that. inject sets the view and then the presenter on the given activity.
 */
package revert;

import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.lorronia.permissionmanages.screens.revert.RevertActivity;
import com.lorronia.permissionmanages.screens.revert.RevertActivityInjector;
import com.lorronia.permissionmanages.screens.revert.core.RevertNavigator;
import com.lorronia.permissionmanages.screens.revert.core.RevertPresenter;
import com.lorronia.permissionmanages.screens.revert.core.RevertView;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

/**
 * This is a Dagger component.
 */
public final class RevertComponent {
	public static RevertComponentBuilder builder() {
        return new RevertComponentBuilder();
    }

	/**
	 * The module is required. revertModule rejects null at once, and build() throws if revertModule was
	 * never called.
	 */
	public static final class RevertComponentBuilder {
        private RevertModule module;

        private RevertComponentBuilder() {
        }

		public RevertComponentBuilder revertModule(RevertModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

		public RevertInjector build() {
            Preconditions.checkBuilderRequirement(module, RevertModule.class);
            return new RevertComponentImpl(module);
        }
    }

	private static final class RevertComponentImpl implements RevertInjector {
		private Provider<RevertPresenter> presenterProvider;
		private Provider<RevertNavigator> navigatorProvider;
		private Provider<RevertActivity> revertActivityProvider;

		private Provider<RevertView> revertViewProvider;

        private RevertComponentImpl(RevertModule module) {
            initialize(module);
        }

		private void initialize(final RevertModule revertModuleParam) {
			// Must be assigned first, because the three factories below take this field. Assigning
			// them earlier would hand them null.
			this.revertActivityProvider = DoubleCheck.provider(RevertActivityFactory.create(revertModuleParam));
			// The DoubleCheck wrappers cache the first result, so the navigator, view and
			// presenter share one activity instance per component.
			this.navigatorProvider = DoubleCheck.provider(PresenterFactory.create(revertModuleParam, this.revertActivityProvider));
			this.revertViewProvider = DoubleCheck.provider(ViewFactory.create(revertModuleParam, this.revertActivityProvider));
			// Assigned last because it reads navigatorProvider and revertViewProvider, which must
			// already be set.
			this.presenterProvider = DoubleCheck.provider(ControllerFactory.create(revertModuleParam, this.navigatorProvider, this.revertViewProvider));
        }

		@CanIgnoreReturnValue
		private RevertActivity injectActivity(RevertActivity activity) {
			// Getting the view first creates the cached activity and view. The presenter built on
			// the next line then receives that same view instance.
			RevertActivityInjector.injectView(activity, revertViewProvider.get());
			RevertActivityInjector.injectPresenter(activity, presenterProvider.get());

            return activity;
        }

		@Override
		public void inject(RevertActivity activity) {
            // Calling inject twice on one component sets the same cached view and presenter again
            // rather than new ones.
            injectActivity(activity);
        }
    }
}
