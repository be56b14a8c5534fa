/*
 * Cache policies for image loads, each an anonymous subclass that answers four yes-or-no
 * questions. They ask whether a result may go to the memory cache, whether decode caching is
 * allowed, and whether the raw data or the decoded resource may be cached, given the Glide
 * DataSource it came from. Three of them are published as the constants NONE, DATA and AUTOMATIC.
 * Those fields are final with no initializer, so the static block must assign each exactly once,
 * and it runs before any constant is first read.
 */
package app.load;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.EncodeStrategy;

public abstract class LoadStrategy {

    public static final LoadStrategy NONE;
    public static final LoadStrategy DATA;
    public static final LoadStrategy AUTOMATIC;

    public abstract boolean isMemoryCacheable();

    public abstract boolean isDecodeCacheable();

    public abstract boolean isDataCacheable(DataSource dataSource);

    public abstract boolean isResourceCacheable(boolean isFromAlternateCacheKey, DataSource dataSource,
                                                EncodeStrategy encodeStrategy);

    static {
        // Caches nothing: every query answers false, whatever the source, key or encode strategy
        // passed in.
        NONE = new LoadStrategy() {
            @Override
            public boolean isMemoryCacheable() {
                return false;
            }

            @Override
            public boolean isDecodeCacheable() {
                return false;
            }

            @Override
            public boolean isDataCacheable(DataSource dataSource) {
                return false;
            }

            @Override
            public boolean isResourceCacheable(boolean isFromAlternateCacheKey, DataSource dataSource,
                                               EncodeStrategy encodeStrategy) {
                return false;
            }
        };

        // Allows memory caching and writing raw data, but never decode caching or resource
        // caching.
        DATA = new LoadStrategy() {
            @Override
            public boolean isMemoryCacheable() {
                return true;
            }

            @Override
            public boolean isDecodeCacheable() {
                return false;
            }

            @Override
            public boolean isDataCacheable(DataSource dataSource) {
                // Data that was itself read from the data disk cache or from memory is not cached
                // again. For example, REMOTE or LOCAL data gives true, while DATA_DISK_CACHE gives
                // false.
                return dataSource != DataSource.DATA_DISK_CACHE
                        && dataSource != DataSource.MEMORY_CACHE;
            }

            @Override
            public boolean isResourceCacheable(boolean isFromAlternateCacheKey, DataSource dataSource,
                                               EncodeStrategy encodeStrategy) {
                return false;
            }
        };

        // These two instances are created but not kept in a field
        new LoadStrategy() {
            @Override
            public boolean isMemoryCacheable() {
                return false;
            }

            @Override
            public boolean isDecodeCacheable() {
                return true;
            }

            @Override
            public boolean isDataCacheable(DataSource dataSource) {
                return false;
            }

            @Override
            public boolean isResourceCacheable(boolean isFromAlternateCacheKey, DataSource dataSource,
                                               EncodeStrategy encodeStrategy) {
                return dataSource != DataSource.RESOURCE_DISK_CACHE
                        && dataSource != DataSource.MEMORY_CACHE;
            }
        };

        new LoadStrategy() {
            @Override
            public boolean isMemoryCacheable() {
                return true;
            }

            @Override
            public boolean isDecodeCacheable() {
                return true;
            }

            @Override
            public boolean isDataCacheable(DataSource dataSource) {
                return dataSource == DataSource.REMOTE;
            }

            @Override
            public boolean isResourceCacheable(boolean isFromAlternateCacheKey, DataSource dataSource,
                                               EncodeStrategy encodeStrategy) {
                return dataSource != DataSource.RESOURCE_DISK_CACHE
                        && dataSource != DataSource.MEMORY_CACHE;
            }
        };

        // Allows memory and decode caching, but caches raw data only when it was fetched from
        // REMOTE.
        AUTOMATIC = new LoadStrategy() {
            @Override
            public boolean isMemoryCacheable() {
                return true;
            }

            @Override
            public boolean isDecodeCacheable() {
                return true;
            }

            @Override
            public boolean isDataCacheable(DataSource dataSource) {
                return dataSource == DataSource.REMOTE;
            }

            @Override
            public boolean isResourceCacheable(boolean isFromAlternateCacheKey, DataSource dataSource,
                                               EncodeStrategy encodeStrategy) {
                // Only a TRANSFORMED resource qualifies, and only when it came from LOCAL data or
                // from DATA_DISK_CACHE under an alternate key. Example: LOCAL with TRANSFORMED
                // gives true; DATA_DISK_CACHE with isFromAlternateCacheKey false gives false;
                // REMOTE gives false for every encode strategy.
                return ((isFromAlternateCacheKey
                        && dataSource == DataSource.DATA_DISK_CACHE)
                        || dataSource == DataSource.LOCAL)
                        && encodeStrategy
                        == EncodeStrategy.TRANSFORMED;
            }
        };
    }
}
