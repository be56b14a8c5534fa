package transcode;

import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bytes.BytesResource;

import java.io.ByteArrayOutputStream;

/**
 * An {@link ResourceTranscoder} that converts {@link Bitmap}s into byte arrays using {@link
 * Bitmap#compress(Bitmap.CompressFormat, int, java.io.OutputStream)}.
 */
public class BitmapBytesTranscoder implements ResourceTranscoder<Bitmap, byte[]> {
  private final CompressFormat format;
  private final int quality;

  /**
   * Default constructor for a {@link BitmapBytesTranscoder} that transcodes {@link Bitmap}s to
   * {@link
   * Bitmap.CompressFormat#JPEG}s at 100% quality.
   */
  public BitmapBytesTranscoder() {
    // 100 is the top of the 0–100 quality range that Bitmap.compress takes.
    this(CompressFormat.JPEG, 100);
  }

  /**
   * Constructor for a {@link BitmapBytesTranscoder} that transcodes {@link Bitmap}s to the given
   * {@link Bitmap.CompressFormat} at the given quality.
   *
   * @param format The {@link Bitmap.CompressFormat} to use.
   * @param quality The quality to use.
   * @see Bitmap#compress(Bitmap.CompressFormat, int, java.io.OutputStream)
   */
  public BitmapBytesTranscoder(@NonNull CompressFormat format, int quality) {
    this.format = format;
    this.quality = quality;
  }

  @Nullable
  @Override
  public Resource<byte[]> transcode(
          @NonNull Resource<Bitmap> toTranscode, @NonNull Options options) {
    ByteArrayOutputStream os = new ByteArrayOutputStream();
    // Compress must run before recycle. Recycling first would hand the bitmap back before its
    // pixels were read.
    toTranscode.get().compress(format, quality, os);
    // The input resource is released here, so the caller must not use toTranscode after this call.
    toTranscode.recycle();
    // The result holds the bytes written so far. An empty stream gives an empty array.
    return new BytesResource(os.toByteArray());
  }
}
