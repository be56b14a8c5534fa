/*
 * Combines the app-version key with the current night-mode bits into one Glide key, so an image
 * cached under the day theme and under the night theme gets separate entries. create masks the
 * configuration's uiMode down to only the night bits before storing them.
 */
package app.signature;

import android.content.Context;
import android.content.res.Configuration;

import androidx.annotation.NonNull;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.Util;

/** A signature that matches this version of the application and the night-mode in the configuration. */
public final class UiModeSignature implements Key {
    private final int uiMode;
    private final Key signature;

    private UiModeSignature(int uiMode, Key signature) {
        this.uiMode = uiMode;
        this.signature = signature;
    }

    @NonNull
    public static Key create(@NonNull Context context) {
        Key appSignature = AppVersionSignature.getSignature(context);
        Configuration config = context.getResources().getConfiguration();
        // Masking drops the UI mode type bits, so only a change in night mode alters the key.
        int nightMode = config.uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return new UiModeSignature(nightMode, appSignature);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        signature.updateDiskCacheKey(messageDigest);
        // The night-mode value is written as four bytes after the app key's bytes. ByteBuffer's
        // default order is big-endian.
        messageDigest.update(ByteBuffer.allocate(Integer.BYTES).putInt(uiMode).array());
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof UiModeSignature) {
            UiModeSignature other = (UiModeSignature) o;
            return uiMode == other.uiMode && signature.equals(other.signature);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Util.hashCode(signature, uiMode);
    }
}
