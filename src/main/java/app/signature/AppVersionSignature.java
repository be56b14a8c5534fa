/*
 * Produces a Glide cache key tied to the running app's version code and caches one key per package
 * name. On a miss, getSignature reads the package info and wraps its version code in an ObjectKey.
 * putIfAbsent settles races, so concurrent callers end up with the same key.
 */
package app.signature;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import com.bumptech.glide.load.Key;

/**
 * Keeps one version key per package name for the life of the process; entries are never removed.
 */
public final class AppVersionSignature {

    private static final ConcurrentMap<String, Key> cache = new ConcurrentHashMap<>();

    @Nullable
    private static PackageInfo getPackageInfo(@NonNull Context context) {
        try {
            return context
                    .getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0 /*flags*/);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("AppVersionSignature", "Cannot resolve info for" + context.getPackageName(), e);
        }
        // This line is reached only when the lookup throws, and the null makes getVersion fall
        // back to a random value.
        return null;
    }

    @NonNull
    private static String getVersion(@Nullable PackageInfo packageInfo) {
        // For example, versionCode 42 gives the string "42". With no package info, a random UUID
        // is used instead, which gives a key that differs in every process.
        return packageInfo != null
                ? String.valueOf(packageInfo.versionCode) : UUID.randomUUID().toString();
    }

    /**
     * Returns a signature based on the current application's version code.
     *
     * @param context Any context.
     */
    @NonNull
    public static Key getSignature(@NonNull Context context) {
        String packageName = context.getPackageName();
        Key result = cache.get(packageName);
        if (result == null) {
            result = createSignature(context);
            // If another thread stored a key between the get and this putIfAbsent, that thread's
            // key wins and the one just built is dropped.
            Key preexisting = cache.putIfAbsent(packageName, result);
            if (preexisting != null) {
                result = preexisting;
            }
        }
        return result;
    }

    @NonNull
    private static Key createSignature(@NonNull Context context) {
        PackageInfo packageInfo = getPackageInfo(context);
        String version = getVersion(packageInfo);

        return new ObjectKey(version);
    }
}
