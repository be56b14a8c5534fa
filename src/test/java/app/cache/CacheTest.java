/*
 * Tests three cache helpers: MultiClassKey equality, reuse of PooledExceptionInputStream from a
 * pool, and size-based LRU eviction with its eviction callback.
 */
package app.cache;

import static org.junit.Assert.*;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class CacheTest {

    @Test
    public void multiClassKeyEqualsOnAllThreeClasses() {
        // Equality compares all three classes in order, including a null third class. Swapping the
        // first two makes the keys unequal.
        MultiClassKey key = new MultiClassKey(String.class, Integer.class, null);
        assertEquals(key, new MultiClassKey(String.class, Integer.class, null));
        assertEquals(key.hashCode(), new MultiClassKey(String.class, Integer.class, null).hashCode());
        assertNotEquals(key, new MultiClassKey(String.class, Integer.class, Long.class));
        assertNotEquals(key, new MultiClassKey(Integer.class, String.class, null));
        // set changes the key in place, after which it equals a key built from the same three
        // classes.
        key.set(String.class, Integer.class, Long.class);
        assertEquals(new MultiClassKey(String.class, Integer.class, Long.class), key);
    }

    @Test
    public void pooledStreamKeepsReadErrorAndReturnsToPool() throws IOException {
        IOException failure = new IOException("broken");
        // The wrapped stream fails on every read.
        PooledExceptionInputStream stream = PooledExceptionInputStream.obtain(new InputStream() {
            @Override
            public int read() throws IOException {
                throw failure;
            }
        });
        assertThrows(IOException.class, stream::read);
        // The read error is thrown to the caller and is also kept on the stream.
        assertSame(failure, stream.getException());
        stream.release();

        PooledExceptionInputStream again = PooledExceptionInputStream.obtain(new ByteArrayInputStream(new byte[] {7}));
        // After release, obtain hands back the same pooled object. Its stored exception is cleared
        // and it now reads the new source, so 7 comes back.
        assertSame(stream, again);
        assertNull(again.getException());
        assertEquals(7, again.read());
        again.release();
    }

    @Test
    public void sizeLruCacheEvictsLeastRecentlyUsedBySize() {
        List<String> evicted = new ArrayList<>();
        // Capacity 10, with each item's size equal to its length.
        SizeLruCache<String, String> cache = new SizeLruCache<String, String>(10) {
            @Override
            protected int getSize(String item) {
                return item.length();
            }

            @Override
            protected void onItemEvicted(String key, String item) {
                evicted.add(key);
            }
        };
        cache.put("a", "aaaa");
        cache.put("b", "bbbb");
        cache.get("a");
        // a and b total 8. Reading a makes b the least recently used, so adding c (total 12)
        // evicts b and brings the total back to 8.
        cache.put("c", "cccc");
        assertEquals("[b]", evicted.toString());
        // Replacing a returns the old value and reports it evicted, so the list becomes [b, a].
        assertEquals("aaaa", cache.put("a", "xxxx"));
        // An item of size 10, which is not below the capacity, is reported evicted at once and
        // never stored, and c and a stay.
        assertNull(cache.put("big", "0123456789"));
        assertNull(cache.get("big"));
        // remove does not report an eviction, and clear then reports the one item left, a.
        assertEquals("cccc", cache.remove("c"));
        cache.clear();
        assertEquals("[b, a, big, a]", evicted.toString());
    }
}
