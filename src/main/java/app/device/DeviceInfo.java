package app.device;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Thumbnails of devices and what the phone tells the cloud about itself.
 */
public class DeviceInfo {

    public static Bitmap loadBitmap(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /**
     * A DVR's thumbnail: the channels' snapshots (up to count of the files, skipping thumbFile itself) in a
     * square grid, saved to thumbFile.
     */
    public static Bitmap combineThumbnails(File[] files, String thumbFile, int count) {
        int side = (int) Math.ceil(Math.sqrt(Math.max(1, Math.min(count, files.length))));
        int cell = 160;
        Bitmap grid = Bitmap.createBitmap(side * cell, side * cell * 9 / 16, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(grid);
        int drawn = 0;
        for (File file : files) {
            if (drawn >= side * side || file.getAbsolutePath().equals(thumbFile)) {
                continue;
            }
            Bitmap image = loadBitmap(file.getAbsolutePath());
            if (image == null) {
                continue;
            }
            int x = drawn % side * cell, y = drawn / side * cell * 9 / 16;
            canvas.drawBitmap(image, null, new Rect(x, y, x + cell, y + cell * 9 / 16), null);
            image.recycle();
            drawn++;
        }
        if (drawn == 0) {
            return null;
        }
        try (FileOutputStream out = new FileOutputStream(thumbFile)) {
            grid.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return grid;
    }

    /** The language the cloud's messages should be in: 2 Chinese, 1 any other (as the shop pages take it). */
    public static int getPhoneInfo(Context context) {
        return DeviceIdUtil.isChineseLocale(context) ? 2 : 1;
    }
}
