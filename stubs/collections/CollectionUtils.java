// Stand-in for the Yandex AppMetrica SDK's CollectionUtils (the SDK is not served).
package collections;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

public final class CollectionUtils {

    private CollectionUtils() {
    }

    /**
     * The collection's size, or defaultSize when it is null.
     */
    public static int sizeOrDefault(Collection<?> collection, int defaultSize) {
        return collection == null ? defaultSize : collection.size();
    }

    public static <T> List<T> emptyList() {
        return Collections.emptyList();
    }
}
