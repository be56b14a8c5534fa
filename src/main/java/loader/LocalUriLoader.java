/*
 * Loads local file, android.resource and content Uris through a fetcher chosen by the factory
 * passed in. The loader itself only checks the scheme and keys each load by the Uri. Each nested
 * factory acts both as the ModelLoaderFactory that creates the loader and as the UriFetcherFactory
 * the loader calls. They return a fetcher for an InputStream, a ParcelFileDescriptor or an
 * AssetFileDescriptor, each opened through a ContentResolver.
 */
package loader;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.AssetFileDescriptorLocalUriFetcher;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.data.FileDescriptorLocalUriFetcher;
import com.bumptech.glide.load.data.StreamLocalUriFetcher;

import app.signature.ObjectKey;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * A base {@link ModelLoader} for loading local {@link android.net.Uri}s.
 *
 * @param <Data> The type of data that the loader will obtain for a given
 *               {@link android.net.Uri}.
 */
public class  LocalUriLoader<Data> implements ModelLoader<Uri, Data> {

    /**
     * Turns a Uri into the fetcher that will open it; build calls it once per load request.
     */
    public interface UriFetcherFactory<Data> {
        DataFetcher<Data> buildFetcher(Uri uri);
    }

    /**
     * Only these three schemes pass handles; http, https and a missing scheme are rejected.
     */
    private static final Set<String> SUPPORTED_SCHEMES = Collections.unmodifiableSet(
            new HashSet<>(Arrays.asList(ContentResolver.SCHEME_FILE,
                    ContentResolver.SCHEME_ANDROID_RESOURCE, ContentResolver.SCHEME_CONTENT)));

    private final UriFetcherFactory<Data> factory;

    public LocalUriLoader(UriFetcherFactory<Data> factory) {
        this.factory = factory;
    }

    @Override
    public LoadData<Data> build(@NonNull Uri uri, int width, int height, @NonNull Options options) {
        // The key is built from the Uri alone, so width, height and options are not part of it.
        return new LoadData<>(new ObjectKey(uri), factory.buildFetcher(uri));
    }

    @Override
    public boolean handles(@NonNull Uri uri) {
        return SUPPORTED_SCHEMES.contains(uri.getScheme());
    }

    /**
     * Handles opening an {@link InputStream} for a {@link android.net.Uri}, using
     * the {@link android.content.ContentResolver}.
     */
    public static class InputStreamFactory implements
            ModelLoaderFactory<Uri, InputStream>,
            UriFetcherFactory<InputStream> {
        private final ContentResolver contentResolver;

        /**
         * The resolver is kept and handed to every fetcher this factory builds.
         */
        public InputStreamFactory(ContentResolver contentResolver) {
            this.contentResolver = contentResolver;
        }

        @Override
        public DataFetcher<InputStream> buildFetcher(Uri uri) {
            // StreamLocalUriFetcher opens the Uri as an InputStream through the resolver.
            return new StreamLocalUriFetcher(contentResolver, uri);
        }

        @NonNull
        @Override
        public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
            // multiFactory is not consulted; the new loader uses this factory itself to make
            // fetchers.
            return new LocalUriLoader<>(this);
        }
    }

    /**
     * Handles opening an {@link android.os.ParcelFileDescriptor} for a {@link android.net.Uri},
     * using the {@link android.content.ContentResolver}.
     */
    public static class ParcelFileDescriptorFactory implements
            ModelLoaderFactory<Uri, ParcelFileDescriptor>,
            UriFetcherFactory<ParcelFileDescriptor> {
        private final ContentResolver resolver;

        public ParcelFileDescriptorFactory(ContentResolver resolver) {
            this.resolver = resolver;
        }

        @Override
        public DataFetcher<ParcelFileDescriptor> buildFetcher(Uri uri) {
            // FileDescriptorLocalUriFetcher opens the Uri as a ParcelFileDescriptor through the
            // resolver.
            return new FileDescriptorLocalUriFetcher(resolver, uri);
        }

        @NonNull
        @Override
        public ModelLoader<Uri, ParcelFileDescriptor> build(MultiModelLoaderFactory multiFactory) {
            // As with InputStreamFactory, the loader calls back into this factory for its
            // fetchers.
            return new LocalUriLoader<>(this);
        }
    }

    /**
     * Handles opening an {@link android.content.res.AssetFileDescriptor} for a
     * {@link android.net.Uri}, using the {@link ContentResolver}.
     */
    public static final class AssetFileDescriptorFactory implements
            ModelLoaderFactory<Uri, AssetFileDescriptor>,
            UriFetcherFactory<AssetFileDescriptor> {
        private final ContentResolver resolver;

        public AssetFileDescriptorFactory(ContentResolver resolver) {
            this.resolver = resolver;
        }

        @Override
        public DataFetcher<AssetFileDescriptor> buildFetcher(Uri uri) {
            // AssetFileDescriptorLocalUriFetcher opens the Uri as an AssetFileDescriptor through
            // the resolver.
            return new AssetFileDescriptorLocalUriFetcher(resolver, uri);
        }

        @Override
        public ModelLoader<Uri, AssetFileDescriptor> build(MultiModelLoaderFactory multiFactory) {
            // The returned loader uses this factory to make fetchers; multiFactory goes unused.
            return new LocalUriLoader<>(this);
        }
    }
}
