/*
 * Turns a Drawable resource into bytes by inspecting the drawable's runtime type. A BitmapDrawable
 * has its bitmap rewrapped as a Bitmap resource and passed to the bitmap transcoder. A GifDrawable
 * is passed to the GIF transcoder by reusing the original resource. Any other drawable yields
 * null.
 */
package transcode;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.gif.GifDrawable;

/**
 * An {@link ResourceTranscoder} that converts {@link Drawable}s to byte arrays by checking if a drawable is {@link
 * BitmapDrawable} or {@link GifDrawable }and then delegating to an appropriate {@link
 * ResourceTranscoder } to
 * transcode the underlying resource type.
 */
public final class DrawableBytesTranscoder implements ResourceTranscoder<Drawable, byte[]> {
  /**
   * Used only to build the Bitmap resource for the BitmapDrawable branch.
   */
  private final BitmapPool bitmapPool;
  private final ResourceTranscoder<Bitmap, byte[]> bitmapBytesTranscoder;
  private final ResourceTranscoder<GifDrawable, byte[]> gifBytesTranscoder;

  public DrawableBytesTranscoder(
      @NonNull BitmapPool bitmapPool,
      @NonNull ResourceTranscoder<Bitmap, byte[]> bitmapBytesTranscoder,
      @NonNull ResourceTranscoder<GifDrawable, byte[]> gifBytesTranscoder) {
    this.bitmapPool = bitmapPool;
    this.bitmapBytesTranscoder = bitmapBytesTranscoder;
    this.gifBytesTranscoder = gifBytesTranscoder;
  }

  @SuppressWarnings("unchecked")
  @Nullable
  @Override
  public Resource<byte[]> transcode(
          @NonNull Resource<Drawable> toTranscode, @NonNull Options options) {
    Drawable drawable = toTranscode.get();
    // The BitmapDrawable check comes first, and exactly one branch runs for a given drawable; for
    // example, a ColorDrawable matches neither check and falls through to null.
    if (drawable instanceof BitmapDrawable) {
      Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
      Resource<Bitmap> bitmapResource =
          com.bumptech.glide.load.resource.bitmap.BitmapResource.obtain(bitmap, bitmapPool);
      return bitmapBytesTranscoder.transcode(bitmapResource, options);
    } else if (drawable instanceof GifDrawable) {
      Resource<GifDrawable> gifDrawableResource = asGifResource(toTranscode);
      // The GIF branch passes the original resource itself, only retyped, so the GIF transcoder
      // works on the same resource object the caller supplied.
      return gifBytesTranscoder.transcode(gifDrawableResource, options);
    }
    // Callers must handle a null result for drawable types other than BitmapDrawable and
    // GifDrawable.
    return null;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  private static Resource<GifDrawable> asGifResource(@NonNull Resource<Drawable> toTranscode) {
    // Java generics are invariant, so the cast must pass through a wildcard type; it is valid only
    // because transcode checked instanceof GifDrawable first.
    return (Resource<GifDrawable>) (Resource<?>) toTranscode;
  }
}
