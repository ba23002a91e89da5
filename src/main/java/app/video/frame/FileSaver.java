/*
 * Appends a byte range to a named file in a subdirectory of the app data directory, creating the
 * directory when it is missing.
 */
package app.video.frame;

import android.content.Context;

import app.player.util.AppSettings;

import java.io.FileOutputStream;
import java.io.IOException;

public class FileSaver {

    // 追加写入文件
    public static void appendToFile(Context context, byte[] data, int length, String filename) {
        FileOutputStream fos = null;
        try {
            java.io.File dir = new java.io.File(AppSettings.getDataDir(context) + "/umeye");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            java.io.File file = new java.io.File(dir, filename);
            // Append mode makes repeated calls accumulate data. Only the first length bytes are
            // written, and I/O errors are printed and swallowed, so callers get no failure signal.
            fos = new FileOutputStream(file, true);
            fos.write(data, 0, length);
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
