/*
 * Checks that ExceptionLogger passes plain exceptions and exceptions with a message to its
 * ErrorReporter, one log entry each, in call order. Reporter overrides nothing, so the entries
 * come from ErrorReporter's own behaviour. The test sees them through ShadowLog under the tag
 * Reporter.
 */
package logging;

import static org.junit.Assert.*;

import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ExceptionLoggerTest {

    static class Reporter implements ErrorReporter {
    }

    @Test
    public void bothPathsReportTheExceptionOnce() {
        ExceptionLogger logger = new ExceptionLogger(new Reporter());
        IllegalStateException plain = new IllegalStateException("plain");
        IllegalArgumentException withMessage = new IllegalArgumentException("with message");
        logger.onException(plain);
        logger.onExceptionWithMessage(withMessage, "while loading");

        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Reporter");
        assertEquals(2, logs.size());
        // Only the second entry's level is checked, and it must be ERROR.
        assertEquals(Log.ERROR, logs.get(1).type);
        assertSame(plain, logs.get(0).throwable);
        assertSame(withMessage, logs.get(1).throwable);
    }
}
