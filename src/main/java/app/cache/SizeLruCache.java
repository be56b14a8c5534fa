package app.cache;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An LRU cache that evicts the least recently used entries, one at a time, once the summed size
 * of its items exceeds a maximum size.
 *
 * @param <T> The type of the key used to cache items in this cache.
 * @param <Y> The type of the items in this cache.
 */
public class SizeLruCache<T, Y> {
    /**
     * Access-ordered map: every get or put moves the key to the end, so iteration starts at the
     * least recently used entry.
     */
    private final Map<T, Entry<Y>> cache = new LinkedHashMap<>(100, 0.75f, true);
    private long maxSize;
    /**
     * Sum of Entry.size over all stored entries. put, remove and trimToSize keep it in step with
     * the map.
     */
    private long currentSize;

    public SizeLruCache(long maxSize) {
        this.maxSize = maxSize;
    }

    private void trimToMaxSize() {
        trimToSize(maxSize);
    }

    /**
     * Clears the cache, calling {@link #onItemEvicted(Object, Object)} for each evicted entry.
     */
    public void clear() {
        trimToSize(0);
    }

    /**
     * Returns the item in the cache for the given key or null if no such item exists.
     *
     * @param key The key to check.
     */
    @Nullable
    public synchronized Y get(@NonNull T key) {
        Entry<Y> entry = cache.get(key);
        return entry != null ? entry.value : null;
    }

    /**
     * Returns the maximum size of this cache as it applies to the item sizes specified by {@link
     * #getSize(Object)}
     */
    public synchronized long getMaxSize() {
        return maxSize;
    }

    /**
     * Adds the particular item at the given key to the cache and returns any previous entry that
     * exists.
     *
     * @param key  The key to add the item at.
     * @param item The item to add.
     */
    @Nullable
    public synchronized Y put(@NonNull T key, @Nullable Y item) {

        int itemSize = getSize(item);
        // An item as large as the whole cache is never stored. It is reported as evicted at once
        // and null is returned. With maxSize 10, an item of size 10 is rejected.
        if (itemSize >= maxSize) {
            onItemEvicted(key, item);
            return null;
        }

        if (item != null) {
            currentSize += itemSize;
        }

        // The new size is added before the old one is subtracted, so currentSize briefly counts
        // both. Trimming runs only after both updates.
        Entry<Y> old =
                cache.put(key, item == null ? null : new Entry<>(item, itemSize));
        if (old != null) {
            currentSize -= old.size;
            // Putting an equal value again replaces the entry without firing onItemEvicted.
            if (!old.value.equals(item)) {
                onItemEvicted(key, old.value);
            }
        }
        trimToMaxSize();
        return old != null ? old.value : null;
    }

    /**
     * Removes the item at the given key and returns the removed item if present, and null otherwise.
     *
     * @param key The key to remove the item at.
     */
    @Nullable
    public synchronized Y remove(@NonNull T key) {
        // Explicit removal never calls onItemEvicted.
        Entry<Y> entry = cache.remove(key);
        if (entry == null) {
            return null;
        }
        currentSize -= entry.size;
        return entry.value;
    }

    /**
     * Removes the least recently used items from the cache until the current size is at most the
     * given size.
     *
     * @param size The size the cache should not exceed.
     */
    protected synchronized void trimToSize(long size) {
        while (currentSize > size) {
            Iterator<Map.Entry<T, Entry<Y>>> iterator = cache.entrySet().iterator();
            // The first entry in access order is the least recently used one.
            Map.Entry<T, Entry<Y>> last = iterator.next();
            Entry<Y> toRemove = last.getValue();
            currentSize -= toRemove.size;
            T key = last.getKey();
            iterator.remove();
            onItemEvicted(key, toRemove.value);
        }
    }

    /**
     * Returns the size of a given item, defaulting to one.
     */
    protected int getSize(@Nullable Y item) {
        return 1;
    }

    /**
     * A callback called whenever an item is evicted from the cache. Subclasses can override.
     *
     * @param key The key of the evicted item.
     * @param item The evicted item, possibly null.
     */
    protected void onItemEvicted(@NonNull T key, @Nullable Y item) {
      // optional override
    }

    static final class Entry<Y> {
        final Y value;
        final int size;

        Entry(Y value, int size) {
            this.value = value;
            this.size = size;
        }
    }
}
