package transcode;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.bytes.BytesResource;
import app.cache.ByteBufferUtil;
import app.gif.decode.GifDrawable;
import app.load.Resource;
import app.options.Options;

import java.nio.ByteBuffer;

/**
 * An {@link ResourceTranscoder} that converts {@link GifDrawable}s into bytes using {@link
 * ByteBufferUtil}.
 */
public class GifDrawableBytesTranscoder implements ResourceTranscoder<GifDrawable, byte[]> {

  @Nullable
  @Override
  public Resource<byte[]> transcode(
          @NonNull Resource<GifDrawable> toTranscode, @NonNull Options options) {
    GifDrawable gifData = toTranscode.get();
    // The output is the GIF's existing encoded buffer, not a new encoding of its frames.
    // toTranscode is not released here.
    ByteBuffer byteBuffer = gifData.getBuffer();
    return new BytesResource(ByteBufferUtil.toBytes(byteBuffer));
  }
}
