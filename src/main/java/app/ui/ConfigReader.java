/*
 * Loads the file named by AppState.configFileName from the app's data directory as one String, or
 * returns an empty string when opening or reading it throws an IOException.
 */
package app.ui;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class ConfigReader {
    public static String readConfigFile(Context context) {
        String result = "";
        try {
            File file = new File(context.getApplicationInfo().dataDir + "/" + AppState.configFileName);
            FileInputStream fileInputStream = new FileInputStream(file);
            // The buffer length comes from available() at open time; a single read call writes
            // into it, and the bytes are decoded with the default charset.
            int size = fileInputStream.available();
            byte[] buffer = new byte[size];
            fileInputStream.read(buffer);
            fileInputStream.close();
            result = new String(buffer);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }
}
