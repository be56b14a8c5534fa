package adapters;

import java.util.List;

import javax.inject.Provider;

import adapter.ExpandableAdapter.ChildAdapter;
import dagger.internal.Factory;

/**
 * Build factory to inject arguments to the constructors
 */
public final class PermissionAdapterFactory implements Factory<CompositeAdapter> {
  private final Provider<List<? extends ChildAdapter>> listProvider;

  /**
   * Keeps the provider so the child list is resolved only when get() is called.
   */
  public PermissionAdapterFactory(Provider<List<? extends ChildAdapter>> listProvider) {
    this.listProvider = listProvider;
  }

  /**
   * builder of PermissionAdapterFactory
   * @param listProvider provider of the child list
   * @return instance of PermissionAdapterFactory
   */
  public static PermissionAdapterFactory create(Provider<List<? extends ChildAdapter>> listProvider) {
    return new PermissionAdapterFactory(listProvider);
  }

  /**
   * builder of CompositeAdapter
   * @param list list of children
   * @return instance of CompositeAdapter
   */
  public static CompositeAdapter newInstance(List<? extends ChildAdapter> list) {
    // Static entry point that wraps an already resolved child list without a factory instance.
    return new CompositeAdapter(list);
  }

  @Override
  public CompositeAdapter get() {
    // Each call asks the provider for the list again and builds a new CompositeAdapter.
    return newInstance(listProvider.get());
  }
}
