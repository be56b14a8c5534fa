/*
 * Keeps the list of child adapters as passed in; the wildcard accepts a list of any ChildAdapter
 * subtype.
 */
package adapters;

import java.util.List;

import adapter.ExpandableAdapter.ChildAdapter;

/**
 * Holds the child adapters that {@link PermissionAdapterFactory} hands it.
 */
public final class CompositeAdapter {
  private final List<? extends ChildAdapter> children;

  public CompositeAdapter(List<? extends ChildAdapter> children) {
    this.children = children;
  }
}
