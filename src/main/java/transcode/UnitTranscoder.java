package transcode;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;

/**
 * An {@link ResourceTranscoder} that does nothing and returns the given resource.
 *
 * @param <Z> The type of resource both received and returned by this {@link
 *     ResourceTranscoder}.
 */
public class UnitTranscoder<Z> implements ResourceTranscoder<Z, Z> {
  /**
   * A single stateless instance serves every type Z.
   */
  private static final UnitTranscoder<?> instance = new UnitTranscoder<>();

  public static <Z> ResourceTranscoder<Z, Z> get() {
    // The unchecked cast holds because transcode returns its argument untouched.
    return (ResourceTranscoder<Z, Z>) instance;
  }

  @Nullable
  @Override
  public Resource<Z> transcode(@NonNull Resource<Z> toTranscode, @NonNull Options options) {
    // Returns the same object, so it is released only by the caller.
    return toTranscode;
  }
}
