/*
 * Lets an image loader accept http and https Uris by turning each into a GlideUrl and delegating
 * to a loader built for GlideUrl. handles filters by scheme, and build converts the Uri and
 * returns whatever the wrapped loader returns. The nested factory asks the MultiModelLoaderFactory
 * for the GlideUrl-to-InputStream loader to wrap.
 */
package loader;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Wraps other {@link ModelLoader}s capable of handling {@link GlideUrl}s in order to expand
 * support to handle generic {@link Uri} http and https schemes.
 */
public class HttpUriLoader<Data> implements ModelLoader<Uri, Data> {

    /**
     * A Uri with no scheme gives null, which this set does not contain, so handles returns false
     * for it.
     */
    private static final Set<String> SCHEMES = Collections.unmodifiableSet(
            new HashSet<>(Arrays.asList("http", "https")));


    private final ModelLoader<GlideUrl, Data> urlLoader;

    public HttpUriLoader(ModelLoader<GlideUrl, Data> urlLoader) {
        this.urlLoader = urlLoader;
    }

    @Override
    public LoadData<Data> build(@NonNull Uri uri, int width, int height,
                                @NonNull Options options) {
        // The full string form is passed, so path, query and fragment all carry into the GlideUrl.
        GlideUrl glideUrl = new GlideUrl(uri.toString());
        return urlLoader.build(glideUrl, width, height, options);
    }

    @Override
    public boolean handles(@NonNull Uri uri) {
        return SCHEMES.contains(uri.getScheme());
    }

    /**
     * Factory for {@link InputStream}s.
     */
    public static class HttpUriLoaderFactory implements ModelLoaderFactory<Uri, InputStream> {

        @NonNull
        @Override
        public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
            // The wrapped loader comes from multiFactory, so whatever is registered for GlideUrl
            // to InputStream does the actual fetching.
            return new HttpUriLoader<>(multiFactory.build(GlideUrl.class, InputStream.class));
        }
    }
}
