/*
 * Writes debug-level messages to Logcat under the caller's tag.
 */
package logging;

import android.util.Log;

/**
 * Debug logging of the app.
 */
public class AppLogger {

    public static void log(String tag, String msg) {
        // String.valueOf turns a null msg into the text "null".
        Log.d(tag, String.valueOf(msg));
    }
}
