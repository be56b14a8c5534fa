/*
 * Defines the one operation the history component offers: filling a HistoryActivity's
 * dependencies.
 */
package history.di;

import com.lorronia.permissionmanages.screens.history.HistoryActivity;

public interface HistoryInjector {

  void inject(HistoryActivity activity);
}
