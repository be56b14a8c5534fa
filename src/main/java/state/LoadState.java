/*
 * Mutable flag shared by a page's view and its host. It is false until set.
 */
package state;

/**
 * Whether a risk-list page has loaded its apps once.
 */
public class LoadState {
    public boolean loaded;
}
