/*
 * Tests a GIF stream decoder and several resource transcoders against real Glide classes under
 * Robolectric. StreamGifDecoder wraps Glide's ByteBufferGifDecoder and shares one header parser
 * list and one LruArrayPool with it. The decoder must accept only GIF streams, and only while
 * animation is allowed. It must decode them to a GifDrawable whose buffer holds the input bytes,
 * and return null when the stream fails. The second test turns that drawable and a bitmap into
 * bytes, and wraps a bitmap as a BitmapDrawable. It also checks that UnitTranscoder passes a
 * resource through unchanged.
 */
package transcode;

import static org.junit.Assert.*;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser;
import com.bumptech.glide.load.resource.gif.ByteBufferGifDecoder;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.gif.GifOptions;
import com.bumptech.glide.util.ByteBufferUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

import app.gif.decode.StreamGifDecoder;

@RunWith(RobolectricTestRunner.class)
public class TranscodersTest {
    /**
     * GIF test bytes are kept inline as Base64 so no resource file is needed. Later assertions
     * compare decoded buffers against them byte for byte.
     */
    private static final byte[] GIF = Base64.getDecoder().decode("R0lGODlhAQABAIAAAP///wAAACH5BAEAAAAALAAAAAABAAEAAAICRAEAOw==");
    private final Context context = RuntimeEnvironment.getApplication();
    private final Options options = new Options();
    /**
     * The same single parser list goes to both decoders, so both judge the header the same way.
     */
    private final List<ImageHeaderParser> parsers = Collections.singletonList(new DefaultImageHeaderParser());
    private final LruArrayPool arrayPool = new LruArrayPool();
    /**
     * BitmapPoolAdapter keeps no bitmaps, so every bitmap the GIF decoder asks for is newly
     * allocated.
     */
    private final StreamGifDecoder gifDecoder = new StreamGifDecoder(parsers, new ByteBufferGifDecoder(context, parsers, new BitmapPoolAdapter(), arrayPool), arrayPool);

    @Test
    public void streamGifDecoderHandsGifStreamsToTheWrappedDecoder() throws IOException {
        assertTrue(gifDecoder.handles(new ByteArrayInputStream(GIF), options));
        // A header that is not a GIF's is refused.
        assertFalse(gifDecoder.handles(new ByteArrayInputStream(new byte[] {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10}), options));
        // With DISABLE_ANIMATION set, even the GIF bytes are refused.
        assertFalse(gifDecoder.handles(new ByteArrayInputStream(GIF), new Options().set(GifOptions.DISABLE_ANIMATION, true)));
        // Decoding keeps the input: the GifDrawable's buffer equals GIF byte for byte.
        assertArrayEquals(GIF, ByteBufferUtil.toBytes(gifDecoder.decode(new ByteArrayInputStream(GIF), 1, 1, options).get().getBuffer()));
        // A stream that throws on its first read yields null instead of an exception.
        assertNull(gifDecoder.decode(new InputStream() {
            @Override
            public int read() throws IOException {
                throw new IOException("broken");
            }
        }, 1, 1, options));
    }

    @Test
    public void transcodersConvertTheirResources() throws IOException {
        GifDrawable gif = gifDecoder.decode(new ByteArrayInputStream(GIF), 1, 1, options).get();
        // GifDrawableBytesTranscoder returns the drawable's buffer bytes, which equal the input.
        assertArrayEquals(GIF, new GifDrawableBytesTranscoder().transcode(new SimpleResource<>(gif), options).get());

        BitmapPoolAdapter pool = new BitmapPoolAdapter();
        Bitmap shown = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        // BitmapDrawableTranscoder wraps the very Bitmap it is given, not a copy.
        Resource<BitmapDrawable> drawable = new BitmapDrawableTranscoder(context.getResources()).transcode(BitmapResource.obtain(shown, pool), options);
        assertSame(shown, drawable.get().getBitmap());

        // DrawableBytesTranscoder picks by drawable type. GIF drawables go to
        // GifDrawableBytesTranscoder, and bitmap drawables go to BitmapBytesTranscoder after their
        // bitmap is wrapped with the pool.
        DrawableBytesTranscoder bytes = new DrawableBytesTranscoder(pool, new BitmapBytesTranscoder(), new GifDrawableBytesTranscoder());
        assertArrayEquals(GIF, bytes.transcode(new SimpleResource<Drawable>(gif), options).get());
        // Only the length of the compressed 2x2 bitmap is checked, not its bytes.
        assertTrue(bytes.transcode(new SimpleResource<Drawable>(drawable.get()), options).get().length > 0);
        assertTrue(shown.isRecycled()); // BitmapBytesTranscoder recycles what it compressed
        // A drawable that is neither a bitmap nor a GIF drawable gives null.
        assertNull(bytes.transcode(new SimpleResource<Drawable>(new ColorDrawable(0)), options));

        Resource<String> text = new SimpleResource<>("text");
        // UnitTranscoder returns the same resource object it was given.
        assertSame(text, UnitTranscoder.<String>get().transcode(text, options));
    }
}
