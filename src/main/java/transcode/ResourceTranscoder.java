package transcode;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.load.Resource;
import app.options.Options;

/**
 * An interface for converting one type of {@link app.load.Resource} into
 * another.
 *
 * @param <Z> The type to transcode from.
 * @param <R> The type to transcode to.
 */
public interface ResourceTranscoder<Z, R> {
  /**
   * Transcodes the given {@link app.load.Resource } into a new {@link
   * app.load.Resource }.
   *
   * @param toTranscode The resource to be transcoded.
   * @param options The options to use to do the transcode.
   */
  @Nullable
  Resource<R> transcode(@NonNull Resource<Z> toTranscode, @NonNull Options options);
}
