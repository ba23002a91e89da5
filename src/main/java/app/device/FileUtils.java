package app.device;

import android.content.Context;

import com.app.rjeye.R;
import com.libs.play.Class_0604_MultiMediaBean;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.account.Notifier;

/**
 * Files of the album, the logs and the downloads.
 */
public class FileUtils {

    public static boolean createDirs(String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }

    public static boolean deleteFile(String path) {
        File file = new File(path);
        return file.isFile() && file.delete();
    }

    /** Newest first. */
    public static File[] sortFiles(File[] files) {
        if (files != null) {
            Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        }
        return files;
    }

    /** Adds a bean for each file of the folder and of its subfolders (one per device route) to list and returns it. */
    public static ArrayList<Class_0604_MultiMediaBean> listFiles(ArrayList<Class_0604_MultiMediaBean> list, String dir) {
        File[] files = sortFiles(new File(dir).listFiles());
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    listFiles(list, file.getPath());
                    continue;
                }
                Class_0604_MultiMediaBean bean = new Class_0604_MultiMediaBean(file.getAbsolutePath());
                bean.setVideo(file.getName().endsWith("." + PlayNodeUtils.VIDEO_EXT));
                list.add(bean);
            }
        }
        return list;
    }

    /** Deletes the files; answers the count deleted, or the failure text when one could not be deleted. */
    public static void deleteFiles(Context context, List<String> paths, Notifier.ResultCallback<Integer, String> callback) {
        int deleted = 0;
        for (String path : paths) {
            if (deleteFile(path)) {
                deleted++;
            } else if (new File(path).exists()) {
                callback.onFailure(context.getString(R.string.delete_string_failed));
                return;
            }
        }
        callback.onSuccess(deleted);
    }
}
