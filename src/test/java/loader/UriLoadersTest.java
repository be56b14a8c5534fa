/*
 * Tests two ModelLoaders keyed on android Uri. HttpUriLoader must accept an https URI and reject a
 * file URI. It forwards the URI, as a GlideUrl with its query kept, to the loader it wraps.
 * LocalUriLoader's InputStreamFactory builds a loader that accepts content URIs and rejects http
 * and scheme-less ones. That loader fetches the stream through the ContentResolver, which
 * Robolectric's shadow backs with a registered stream.
 */
package loader;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.net.Uri;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class UriLoadersTest {

    @Test
    public void httpUriLoaderPassesHttpUrisOnAsGlideUrls() {
        // A one-slot array lets the anonymous loader hand back the GlideUrl it was given.
        GlideUrl[] asked = new GlideUrl[1];
        HttpUriLoader<InputStream> loader = new HttpUriLoader<>(new ModelLoader<GlideUrl, InputStream>() {
            @Override
            public LoadData<InputStream> build(GlideUrl url, int width, int height, Options options) {
                asked[0] = url;
                // Null is enough here, because the test ignores what build returns and looks only
                // at the URL passed in.
                return null;
            }

            @Override
            public boolean handles(GlideUrl url) {
                return true;
            }
        });
        assertTrue(loader.handles(Uri.parse("https://example.com/a.png")));
        assertFalse(loader.handles(Uri.parse("file:///sdcard/a.png")));
        loader.build(Uri.parse("https://example.com/a.png?s=1"), 10, 10, new Options());
        // The query string survives the conversion unchanged.
        assertEquals("https://example.com/a.png?s=1", asked[0].toStringUrl());
    }

    @Test
    public void localUriLoaderOpensLocalUrisThroughTheResolver() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri uri = Uri.parse("content://media/images/1");
        InputStream stream = new ByteArrayInputStream(new byte[] {4, 2});
        // The shadow resolver returns this exact stream for the URI, which the assertSame below
        // relies on.
        shadowOf(resolver).registerInputStream(uri, stream);
        // The factory is given null instead of a MultiModelLoaderFactory, and the loader it
        // returns works without one in this test.
        ModelLoader<Uri, InputStream> loader = new LocalUriLoader.InputStreamFactory(resolver).build(null);
        assertTrue(loader.handles(uri));
        assertFalse(loader.handles(Uri.parse("http://example.com/a.png")));
        // A URI with no scheme is not treated as local.
        assertFalse(loader.handles(Uri.parse("a.png")));

        ModelLoader.LoadData<InputStream> data = loader.build(uri, 10, 10, new Options());
        // The source key does not depend on the requested size, so 10x10 and 20x20 give equal
        // keys.
        assertEquals(data.sourceKey, loader.build(uri, 20, 20, new Options()).sourceKey);
        InputStream[] loaded = new InputStream[1];
        // The callback is expected before loadData returns, since loaded[0] is read right after,
        // and any failure turns into an AssertionError.
        data.fetcher.loadData(Priority.NORMAL, new DataFetcher.DataCallback<InputStream>() {
            @Override
            public void onDataReady(InputStream data) {
                loaded[0] = data;
            }

            @Override
            public void onLoadFailed(Exception e) {
                throw new AssertionError(e);
            }
        });
        assertSame(stream, loaded[0]);
    }
}
