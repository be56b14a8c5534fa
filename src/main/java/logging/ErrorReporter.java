/*
 * Interface with a static helper that logs an exception at error level, tagged with the reporter's
 * simple class name.
 */
package logging;

import android.util.Log;

/**
 * A target that exceptions are reported to.
 */
public interface ErrorReporter {

	/**
	 * Logs e with its stack trace, tagged with the reporter's class name.
	 */
	static void handleException(ErrorReporter reporter, Exception e) {
		Log.e(reporter.getClass().getSimpleName(), "Reported exception", e);
	}
}
