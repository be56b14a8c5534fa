package transcode;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;

/**
 * An interface for converting one type of {@link com.bumptech.glide.load.engine.Resource} into
 * another.
 *
 * @param <Z> The type to transcode from.
 * @param <R> The type to transcode to.
 */
public interface ResourceTranscoder<Z, R> {
  /**
   * Transcodes the given {@link com.bumptech.glide.load.engine.Resource } into a new {@link
   * com.bumptech.glide.load.engine.Resource }.
   *
   * @param toTranscode The resource to be transcoded.
   * @param options The options to use to do the transcode.
   */
  @Nullable
  Resource<R> transcode(@NonNull Resource<Z> toTranscode, @NonNull Options options);
}
