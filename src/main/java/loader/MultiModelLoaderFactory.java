/*
 * Looks up a loader by model class and data class. The generic method ties the returned loader's
 * type arguments to the two Class arguments.
 */
package loader;

import androidx.annotation.NonNull;

/**
 * Gives the {@link ModelLoader} registered for a model class and a data class, so that one loader
 * can delegate to another.
 */
public interface MultiModelLoaderFactory {

    @NonNull
    <Model, Data> ModelLoader<Model, Data> build(@NonNull Class<Model> modelClass,
                                                  @NonNull Class<Data> dataClass);
}
