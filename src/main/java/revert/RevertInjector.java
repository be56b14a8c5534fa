package revert;

import com.lorronia.permissionmanages.screens.revert.RevertActivity;

/**
 * Interface used for injecting the view and presenter from the object graph built by Dagger.
 */
public interface RevertInjector {
	/**
	 * Sets the view and presenter on the activity from this component's graph.
	 */
	void inject(RevertActivity target);
}
