/*
 * Serves as a mutable key built from two required classes and an optional third, filled by the
 * constructor or refilled later through set. equals and hashCode both read all three classes, so
 * two keys match only when each position holds an equal class, and a null third matches only
 * another null third.
 */
package app.cache;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.util.Util;

/**
 * A key made of two classes and an optional third one.
 */
public class MultiClassKey {
    private Class<?> firstType;
    private Class<?> secondType;
    private Class<?> thirdType;

    public MultiClassKey() {
    }

    public MultiClassKey(
            @NonNull Class<?> first, @NonNull Class<?> second, @Nullable Class<?> third) {
        set(first, second, third);
    }

    public void set(
            @NonNull Class<?> first, @NonNull Class<?> second, @Nullable Class<?> third) {
        this.firstType = first;
        this.secondType = second;
        this.thirdType = third;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || MultiClassKey.class != o.getClass()) {
            return false;
        }

        MultiClassKey that = (MultiClassKey) o;

        return firstType.equals(that.firstType)
                && secondType.equals(that.secondType)
                && Util.bothNullOrEqual(thirdType, that.thirdType);
    }

    @Override
    public int hashCode() {
        int result = firstType.hashCode();
        result = 31 * result + secondType.hashCode();
        // A null third adds 0, so when the first two classes hash to h1 and h2 the result is
        // (31*h1 + h2)*31.
        result = 31 * result + (thirdType != null ? thirdType.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "MultiClassKey{" + "first=" + firstType + ", second=" + secondType + '}';
    }
}
