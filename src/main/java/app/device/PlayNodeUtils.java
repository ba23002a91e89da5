/*
 * Holds process-wide settings as mutable static fields, plus helpers for the flat node list that
 * models a device tree. Nodes point to their parents by id, so buildRoutes derives each node's
 * route as names joined by ###, and updateLevels then turns routes into depths. The lookup helpers
 * scan the list in order and return the first match or null. initDirectories must run before the
 * path getters, which return empty strings until then; it creates snapshot, video, thumbnail and
 * download folders for each server address.
 */
package app.device;

import android.content.Context;

import app.player.util.AppSettings;

import com.libs.play.Class_0604_PlayNode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PlayNodeUtils {

    public static final String VIDEO_EXT = "mp4";
    public static final String IMAGE_EXT = "jpeg";
    public static final String DAT_EXT = ".dat";
    public static final String ROUTE_SEPARATOR = "###";
    public static final String AT_SEPARATOR = "@";
    private static final String SNAP_DIR = "/Snap/";
    private static final String VIDEO_DIR = "/Video/";
    private static final String THUMB_DIR = "/Thumb/";
    private static final String DOWNLOAD_DIR = "/Download/";
    public static int[] NODE_TYPES = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 17, 30};
    public static String currentPath = "";
    public static Class_0604_PlayNode currentNode;
    public static String currentName;
    public static String CONFIG_INFO_KEY = "AppConfigInfo";
    public static String deviceId = "";
    public static int DEFAULT_PORT = 8300;
    public static String serverAddress = "";
    public static String userName = "";
    public static boolean autoReconnect = false;
    public static String sessionId = "";
    public static int mode = 0;
    public static boolean isPlaying = false;
    public static boolean isMuted = false;
    public static String lastPath = "";
    public static String PTZ_LENGTH_KEY = "PTZ_LENGTH";
    public static String FLUENT_KEY = "FLUENT";
    public static String SCREEN_SCALE_KEY = "SCREEN_SCALE";
    public static String DISTURB_MODE_KEY = "DISTURB_MODE";
    public static String ALARM_AUDIO_KEY = "ALARM_AUDIO";
    public static String CAMERA_DEV_SHOW_TYPE_KEY = "CAMERA_DEV_SHOW_TYPE";
    public static String CAMERA_DEV_SORTING_KEY = "CAMERA_DEV_SORTING";
    public static String PLAY_DATA_COUNT_ALL_KEY = "PLAY_DATA_COUNT_ALL";
    public static String LOG_DIR = "/DevLog/";
    public static String recordPath = "";
    public static String PUSH_SERVICE_NAME = "getui";
    /**
     * Set only by initDirectories; each path ends with a slash, so a file name can be appended
     * directly.
     */
    private static String snapPath = "";
    private static String thumbPath = "";
    private static String videoPath = "";
    private static String downloadPath = "";

    public static List<Class_0604_PlayNode> filterFiles(List<Class_0604_PlayNode> nodes) {
        // Keeps, in their original order, the nodes for which both IsDirectory() and IsDvr()
        // return false; the result is a new list and the input is not changed.
        List<Class_0604_PlayNode> result = new ArrayList<>();
        int i;
        for (i = 0; i < nodes.size(); ++i) {
            if (!nodes.get(i).IsDirectory() && !nodes.get(i).IsDvr()) {
                result.add(nodes.get(i));
            }
        }

        return result;
    }

    public static void buildRoutes(List<Class_0604_PlayNode> nodes) {
        int i;
        for (i = 0; i < nodes.size(); ++i) {
            Class_0604_PlayNode node = nodes.get(i);
            // The parent's route is read as it currently stands, so a parent must come earlier in
            // the list than its children for them to get the full path. A root A with a child B
            // gives A###B, and a node whose parent is absent gets only its own name.
            Class_0604_PlayNode parent = PlayNodeUtils.findParentNode(node.node.dwNodeId, nodes);
            if (parent == null) {
                node.setRoute(node.node.sNodeName);
            } else {
                node.setRoute(parent.getRoute() + "###" + node.node.sNodeName);
            }
        }
    }

    public static Class_0604_PlayNode findNodeById(String nodeId, List<Class_0604_PlayNode> nodes) {
        Class_0604_PlayNode found = null;
        int i;
        // Returns the first node whose id equals nodeId, or null when none matches or the list is
        // empty.
        for (i = 0; true; ++i) {
            if (i >= nodes.size()) {
                break;
            }

            if (nodes.get(i).getNode().dwNodeId.equals(nodeId)) {
                found = nodes.get(i);
                break;
            }
        }

        return found;
    }

    public static void updateLevels(List<Class_0604_PlayNode> nodes) {
        int i;
        for (i = 0; i < nodes.size(); ++i) {
            Class_0604_PlayNode node = nodes.get(i);
            // Depth counts the separators in the route: A gives 0 and A###B###C gives 2, so
            // buildRoutes must have run first.
            node.setLevel(node.getRoute().split("###").length - 1);
        }
    }

    public static Class_0604_PlayNode findParentNode(String nodeId, List<Class_0604_PlayNode> nodes) {
        int i;
        // When the first scan finds no node with nodeId, i ends equal to the list size and null is
        // returned, so this placeholder is never searched for.
        String parentId = "-100";
        for (i = 0; true; ++i) {
            if (i >= nodes.size()) {
                break;
            }

            if (nodes.get(i).node.dwNodeId.equals(nodeId)) {
                parentId = nodes.get(i).node.dwParentNodeId;
                break;
            }
        }

        if (i == nodes.size()) {
            return null;
        }

        Class_0604_PlayNode parent = null;
        // Finds the first node whose id equals the recorded parent id; a parent missing from the
        // list yields null.
        for (i = 0; true; ++i) {
            if (i >= nodes.size()) {
                break;
            }

            if (nodes.get(i).node.dwNodeId.equals(parentId)) {
                parent = nodes.get(i);
                break;
            }
        }

        return parent;
    }

    public static String getDownloadPath() {
        return PlayNodeUtils.downloadPath;
    }

    public static Class_0604_PlayNode findNodeByConnParams(List<Class_0604_PlayNode> nodes, String connParams) {
        Class_0604_PlayNode found = null;
        int i;
        for (i = 0; true; ++i) {
            if (i >= nodes.size()) {
                break;
            }

            if (nodes.get(i).getConnParams().equals(connParams)) {
                found = nodes.get(i);
                break;
            }
        }

        return found;
    }

    public static Class_0604_PlayNode findNodeByNodeId(List<Class_0604_PlayNode> nodes, String nodeId) {
        Class_0604_PlayNode found = null;
        int i;
        for (i = 0; true; ++i) {
            if (i >= nodes.size()) {
                break;
            }

            if (nodes.get(i).node.dwNodeId.equals(nodeId)) {
                found = nodes.get(i);
                break;
            }
        }

        return found;
    }

    public static String getThumbPath() {
        return PlayNodeUtils.thumbPath;
    }

    public static String getSnapPath() {
        return PlayNodeUtils.snapPath;
    }

    public static String getVideoPath() {
        return PlayNodeUtils.videoPath;
    }

    public static void initDirectories(Context context, String address, String suffix) {
        AppSettings.initialized = true;
        String baseDir = AppSettings.getBaseDir(context);
        StringBuilder builder = new StringBuilder();
        builder.append(baseDir);
        builder.append("/Snap/");
        // Each path is built from the base directory, a fixed subfolder, the per-address name and
        // a trailing slash; buildDirName gets the same arguments for all four paths.
        builder.append(PlayNodeUtils.buildDirName(address, suffix));
        builder.append("/");
        PlayNodeUtils.snapPath = builder.toString();
        builder = new StringBuilder();
        builder.append(baseDir);
        builder.append("/Video/");
        builder.append(PlayNodeUtils.buildDirName(address, suffix));
        builder.append("/");
        PlayNodeUtils.videoPath = builder.toString();
        builder = new StringBuilder();
        builder.append(baseDir);
        builder.append("/Thumb/");
        builder.append(PlayNodeUtils.buildDirName(address, suffix));
        builder.append("/");
        PlayNodeUtils.thumbPath = builder.toString();
        builder = new StringBuilder();
        builder.append(baseDir);
        builder.append("/Download/");
        builder.append(PlayNodeUtils.buildDirName(address, suffix));
        builder.append("/");
        PlayNodeUtils.downloadPath = builder.toString();
        // mkdirs also creates missing parents, and its result is not checked, so a folder that
        // already exists causes no error.
        new File(PlayNodeUtils.snapPath).mkdirs();
        new File(PlayNodeUtils.videoPath).mkdirs();
        new File(PlayNodeUtils.thumbPath).mkdirs();
        new File(PlayNodeUtils.downloadPath).mkdirs();
    }

    public static String buildDirName(String address, String suffix) {
        return address.replace(":", "").replace(".", "").replace("//", "") + suffix;
    }
}
