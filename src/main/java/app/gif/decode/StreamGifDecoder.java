/*
 * Adapts a ByteBuffer-based GIF decoder so that it can take an InputStream. handles() accepts a
 * stream only when animation is not disabled in the options and the header parsers report a GIF.
 * decode() then reads the whole stream into memory, wraps the bytes in a ByteBuffer and passes
 * them, with the caller's size and options, to the wrapped decoder.
 */
package app.gif.decode;

import android.util.Log;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.gif.GifOptions;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public class StreamGifDecoder implements com.bumptech.glide.load.ResourceDecoder<InputStream, GifDrawable> {

    private final List<ImageHeaderParser> parsers;
    /**
     * Does the real GIF decoding; this class only turns the stream into a buffer for it.
     */
    private final com.bumptech.glide.load.ResourceDecoder<ByteBuffer, GifDrawable> gifDecoder;
    private final ArrayPool arrayPool;

    public StreamGifDecoder(List<ImageHeaderParser> parsers,
                            com.bumptech.glide.load.ResourceDecoder<ByteBuffer, GifDrawable> wrapped, ArrayPool arrayPool) {
        this.parsers = parsers;
        this.gifDecoder = wrapped;
        this.arrayPool = arrayPool;
    }

    @Override
    public boolean handles(@NonNull InputStream source, @NonNull Options options)
            throws IOException {
        // The && short-circuits, so when DISABLE_ANIMATION is true the header parsers never read
        // from the stream.
        return !options.get(GifOptions.DISABLE_ANIMATION)
                && com.bumptech.glide.load.ImageHeaderParserUtils.getType(parsers, source, arrayPool)
                == ImageHeaderParser.ImageType.GIF;
    }

    @Override
    public Resource<GifDrawable> decode(@NonNull InputStream source, int width, int height,
                                               @NonNull Options options) throws IOException {
        byte[] data = readBytes(source);
        // A read failure comes back as null, and decode() returns null instead of passing the
        // IOException on; partial data is never decoded.
        if (data == null) {
            return null;
        }

        ByteBuffer byteBuffer = ByteBuffer.wrap(data);
        return gifDecoder.decode(byteBuffer, width, height, options);
    }

    /**
     * Reads until read() returns -1, in chunks of at most 16384 bytes, and keeps the whole content
     * in memory. For example, a 40000-byte stream could arrive as 16384 + 16384 + 7232. The stream
     * is never closed here.
     */
    private static byte[] readBytes(InputStream is) {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream(16384);
        try {
            int nRead;
            byte[] data = new byte[16384];
            while ((nRead = is.read(data)) != -1) {
                buffer.write(data, 0, nRead);
            }

            buffer.flush();
        } catch (IOException exception) {
            if (Log.isLoggable("StreamGifDecoder", Log.WARN)) {
                Log.w("StreamGifDecoder", "Error reading data from stream", exception);
            }
            // Any bytes already buffered are dropped, so the caller sees either the full content
            // or nothing.
            return null;
        }

        return buffer.toByteArray();
    }
}
