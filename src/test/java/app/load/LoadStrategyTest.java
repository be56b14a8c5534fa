/*
 * Tests what each LoadStrategy lets be cached in memory, by decoding, as data from each source,
 * and as a resource.
 */
package app.load;

import static org.junit.Assert.*;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.EncodeStrategy;

import org.junit.Test;

public class LoadStrategyTest {

    /** Memory, decode, data from REMOTE / LOCAL / DATA_DISK_CACHE, resource (alternate key?, source, strategy). */
    private static String answers(LoadStrategy s) {
        // Builds two groups of five booleans: memory, decode, then data for REMOTE, LOCAL and
        // DATA_DISK_CACHE. After a space come the resource cases: local transformed, local source,
        // disk-cache transformed with an alternate key, the same without one, and remote
        // transformed.
        return "" + s.isMemoryCacheable() + s.isDecodeCacheable()
                + s.isDataCacheable(DataSource.REMOTE) + s.isDataCacheable(DataSource.LOCAL)
                + s.isDataCacheable(DataSource.DATA_DISK_CACHE) + " "
                + s.isResourceCacheable(false, DataSource.LOCAL, EncodeStrategy.TRANSFORMED)
                + s.isResourceCacheable(false, DataSource.LOCAL, EncodeStrategy.SOURCE)
                + s.isResourceCacheable(true, DataSource.DATA_DISK_CACHE, EncodeStrategy.TRANSFORMED)
                + s.isResourceCacheable(false, DataSource.DATA_DISK_CACHE, EncodeStrategy.TRANSFORMED)
                + s.isResourceCacheable(false, DataSource.REMOTE, EncodeStrategy.TRANSFORMED);
    }

    @Test
    public void noneDataAndAutomaticAnswer() {
        // NONE caches nothing.
        assertEquals("falsefalsefalsefalsefalse falsefalsefalsefalsefalse", answers(LoadStrategy.NONE));
        // DATA caches in memory and as data from remote and local sources, but not disk-cache data
        // or any resource.
        assertEquals("truefalsetruetruefalse falsefalsefalsefalsefalse", answers(LoadStrategy.DATA));
        // AUTOMATIC caches in memory, decodes, caches only remote data, and caches a transformed
        // resource that is local, or from the disk cache with an alternate key.
        assertEquals("truetruetruefalsefalse truefalsetruefalsefalse", answers(LoadStrategy.AUTOMATIC));
    }
}
