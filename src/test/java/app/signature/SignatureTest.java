/*
 * Tests the signature keys: equality, hash codes, and the bytes each writes into an MD5 disk-cache
 * digest. It covers the app-version and UI-mode signatures under Robolectric.
 */
package app.signature;

import static org.junit.Assert.*;

import android.content.Context;

import com.bumptech.glide.load.Key;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.security.MessageDigest;

@RunWith(RobolectricTestRunner.class)
public class SignatureTest {

    /**
     * Hashes the key's disk-cache bytes with MD5 and returns the hex text. BigInteger drops
     * leading zeros, so the text can be shorter than 32 digits.
     */
    private static String digest(Key key) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        key.updateDiskCacheKey(digest);
        return new java.math.BigInteger(1, digest.digest()).toString(16);
    }

    @Test
    public void signaturesAsCacheKeys() throws Exception {
        assertEquals(new ObjectKey("a"), new ObjectKey("a"));
        assertEquals(new ObjectKey("a").hashCode(), new ObjectKey("a").hashCode());
        assertNotEquals(new ObjectKey("a"), new ObjectKey("b"));
        assertEquals("cc175b9c0f1b6a831c399e269772661", digest(new ObjectKey("a")));
        assertSame(EmptySignature.getInstance(), EmptySignature.getInstance());
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", digest(EmptySignature.getInstance()));

        Context context = RuntimeEnvironment.getApplication();
        int versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        // The app-version signature equals an ObjectKey of the installed version code as a string.
        // The next line checks that it is cached and returned as the same instance.
        assertEquals(new ObjectKey(String.valueOf(versionCode)), AppVersionSignature.getSignature(context));
        assertSame(AppVersionSignature.getSignature(context), AppVersionSignature.getSignature(context));

        // Switching Robolectric's qualifiers to day and then night mode.
        RuntimeEnvironment.setQualifiers("notnight");
        Key day = UiModeSignature.create(context);
        assertEquals(day, UiModeSignature.create(context));
        assertEquals(digest(day), digest(UiModeSignature.create(context)));
        RuntimeEnvironment.setQualifiers("night");
        Key night = UiModeSignature.create(context);
        // The day and night keys must differ both in equality and in their digest bytes.
        assertNotEquals(day, night);
        assertNotEquals(digest(day), digest(night));
    }
}
