/*
 * Wraps a decoded Bitmap resource so it can be used as a BitmapDrawable resource. The Resources
 * instance passed to the constructor is stored and reused for every conversion.
 */
package transcode;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource;
import com.bumptech.glide.util.Preconditions;

/**
 * An {@link ResourceTranscoder} that converts {@link Bitmap}s into {@link
 * android.graphics.drawable.BitmapDrawable
 * BitmapDrawable}s using an {@link Resources}.
 */
public class BitmapDrawableTranscoder implements ResourceTranscoder<Bitmap, BitmapDrawable> {
    private final Resources resources;

    public BitmapDrawableTranscoder(@NonNull Resources resources) {
        // A null Resources fails at construction rather than on the first transcode.
        this.resources = Preconditions.checkNotNull(resources);
    }

    @Nullable
    @Override
    public Resource<BitmapDrawable> transcode(
            @NonNull Resource<Bitmap> toTranscode, @NonNull Options options) {
        // Delegates to Glide's LazyBitmapDrawableResource, which wraps the incoming bitmap
        // resource together with the resources instead of drawing or copying pixels at this point.
        return LazyBitmapDrawableResource.obtain(resources, toTranscode);
    }
}
