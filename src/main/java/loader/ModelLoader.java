/*
 * Contract for turning a model into a cache key plus a fetcher for its data. handles lets a caller
 * test a model before build is asked to produce a load for it.
 */
package loader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;

/**
 * Turns a model of type Model into the key and fetcher that load its data of type Data.
 *
 * @param <Model> The type of the model.
 * @param <Data>  The type of the data the fetcher yields.
 */
public interface ModelLoader<Model, Data> {

    /**
     * The key that identifies the loaded data and the fetcher that obtains it.
     *
     * @param <Data> The type of the data the fetcher yields.
     */
    class LoadData<Data> {
        /**
         * Identifies the data this load yields. Both fields are final and are set once by the
         * constructor.
         */
        public final Key sourceKey;
        public final DataFetcher<Data> fetcher;

        public LoadData(@NonNull Key sourceKey, @NonNull DataFetcher<Data> fetcher) {
            this.sourceKey = sourceKey;
            this.fetcher = fetcher;
        }
    }

    /**
     * width and height give the size the data is wanted at, and options carries the load settings.
     * The returned pair describes one load of that model.
     */
    LoadData<Data> build(@NonNull Model model, int width, int height, @NonNull Options options);

    boolean handles(@NonNull Model model);
}
