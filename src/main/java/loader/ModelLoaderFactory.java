/*
 * build receives the multi-model factory, so a loader it makes can look up other registered
 * loaders and delegate to them.
 */
package loader;

import androidx.annotation.NonNull;

/**
 * Builds a {@link ModelLoader} for one model type and data type.
 *
 * @param <T> The type of the model the built loaders handle.
 * @param <Y> The type of the data the built loaders load.
 */
public interface ModelLoaderFactory<T, Y> {

    @NonNull
    ModelLoader<T, Y> build(MultiModelLoaderFactory multiFactory);
}
