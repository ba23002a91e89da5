/*
 * Holds process-wide state on one private instance that is created eagerly and reached only
 * through static methods. Cached node and message lists, byte and pending counters, a listener and
 * a shared Gson live on that instance. The shared DeviceClient is a separate static field that can
 * be replaced or cleared to null. Device requests run on a four-thread pool: the worker sends the
 * command and waits for the reply, then posts the outcome to the caller's Handler, so the callback
 * runs on that Handler's thread.
 */
package app.device;

import android.app.Application;
import android.os.Handler;

import app.account.Notifier;
import app.player.DeviceClient;
import app.player.PlayerController;
import app.player.command.CommandCodes;
import com.app.rjeye.R;

import com.Player.Core.CoustomFun.Entity.DevResponse;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.rensatra.app.Activity_0604_MyApplication;
import com.libs.play.Class_0604_MessageInfo;
import com.libs.play.Class_0604_PlayNode;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 应用全局状态管理中心
 */
public class AppState {

    private static final String TAG = "i";
    /**
     * Built when the class loads; the private constructor keeps it the only instance that the
     * static methods work on.
     */
    private static final AppState INSTANCE = new AppState();

    // 异步执行器（4线程）
    private final Executor executor = Executors.newFixedThreadPool(4);
    private final Gson gson = new GsonBuilder().create();

    // 设备控制客户端
    private static DeviceClient deviceStore = new DeviceClient();
    private DeviceListener listener;

    // 数据缓存
    private List<Class_0604_PlayNode> nodeList = new ArrayList<>();
    private List<Class_0604_PlayNode> routeNodeList = new ArrayList<>();
    private ArrayList<Class_0604_MessageInfo> messageList = new ArrayList<>();
    private ArrayList<Class_0604_MessageInfo> pendingMessages = new ArrayList<>();

    private long totalBytes = 0;
    private int pendingCount = 0;

    private AppState() {
    }

    // ========== 异步执行 ==========

    public static void runAsync(Runnable task) {
        // Tasks queue on the fixed pool; when all four workers are busy, further tasks wait
        // instead of starting new threads.
        INSTANCE.executor.execute(task);
    }

    // ========== 设备控制 ==========

    public static void sendRequest(final PlayerController client,
                                   final byte[] data,
                                   final Handler handler,
                                   final Notifier.ResultCallback<DevResponse, Integer> callback) {
        runAsync(new Runnable() {
            @Override
            public void run() {
                // The command blocks only this pool thread, so a slow device never stalls the
                // Handler's thread.
                final DevResponse response = client.sendDevCommand(CommandCodes.CUSTOM_FUNC_CMD, data);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // A null response and a ret of -1 both go to onFailure with the
                            // connect-failure string resource id; any other ret counts as success.
                            if (response == null || response.ret == -1) {
                                callback.onFailure(R.string.string_connect_fail);
                            } else {
                                callback.onSuccess(response);
                            }
                        } catch (Exception e) {
                            // Exceptions thrown by either callback are printed here, so they do
                            // not escape into the Handler's message dispatch.
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * 向指定设备发送请求（独立连接）
     *
     * @param deviceId 设备ID
     * @param data     请求数据
     * @param handler  投递结果回调的Handler
     * @param callback 结果回调
     */
    public static void sendRequestTo(final String deviceId,
                                     final byte[] data,
                                     final Handler handler,
                                     final Notifier.ResultCallback<DevResponse, Integer> callback) {
        runAsync(new Runnable() {
            @Override
            public void run() {
                // A fresh client per call keeps this request apart from the shared deviceStore; it
                // is stopped once the reply returns, before the result is posted.
                DeviceClient localClient = new DeviceClient();
                final DevResponse response = localClient.callCustomFuncResponse(deviceId, CommandCodes.CUSTOM_FUNC_CMD, data);
                localClient.stopClient();

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (response == null || response.ret == -1) {
                                callback.onFailure(R.string.string_connect_fail);
                            } else {
                                callback.onSuccess(response);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    public static void addBytes(long additionalBytes) {
        // Adds to the running total that getTotalBytes reads; setTotalBytes overwrites it, for
        // example with 0 to restart counting.
        INSTANCE.totalBytes += additionalBytes;
    }

    // ========== Getter/Setter 方法 ==========

    public static List<Class_0604_PlayNode> getRouteNodes() {
        // Returns the stored list object itself, so callers share it with every other reader and
        // see each other's changes.
        return INSTANCE.routeNodeList;
    }

    public static synchronized void setRouteNodes(List<Class_0604_PlayNode> routes) {
        INSTANCE.routeNodeList = routes;
    }

    public static long getTotalBytes() {
        return INSTANCE.totalBytes;
    }

    public static Gson getGson() {
        return INSTANCE.gson;
    }

    public static List<Class_0604_PlayNode> getNodeList() {
        return INSTANCE.nodeList;
    }

    public static synchronized void setNodeList(List<Class_0604_PlayNode> nodes) {
        INSTANCE.nodeList = nodes;
    }

    public static synchronized ArrayList<Class_0604_MessageInfo> getMessageList() {
        return INSTANCE.messageList;
    }

    public static synchronized void setMessageList(ArrayList<Class_0604_MessageInfo> msgs) {
        INSTANCE.messageList = msgs;
    }

    public static ArrayList<Class_0604_MessageInfo> getPendingMessages() {
        return INSTANCE.pendingMessages;
    }

    public static void setPendingMessages(ArrayList<Class_0604_MessageInfo> msgs) {
        INSTANCE.pendingMessages = msgs;
    }

    /**
     * Returns null after clearDeviceStore until setDeviceStore supplies a new client.
     */
    public static synchronized DeviceClient getDeviceStore() {
        return deviceStore;
    }

    public static synchronized void setDeviceStore(DeviceClient client) {
        deviceStore = client;
    }

    public static void setTotalBytes(long bytes) {
        INSTANCE.totalBytes = bytes;
    }

    public static int getPendingCount() {
        return INSTANCE.pendingCount;
    }

    public static void setPendingCount(int count) {
        INSTANCE.pendingCount = count;
    }

    public static Application getApplication() {
        return Activity_0604_MyApplication.getInstance();
    }

    public static synchronized void clearDeviceStore() {
        deviceStore = null;
    }

    public static synchronized DeviceListener getListener() {
        return INSTANCE.listener;
    }

    public static synchronized void setListener(DeviceListener listener) {
        INSTANCE.listener = listener;
    }

    public static LoginSession createSession() {
        // The static autoLogin flag is cleared first, so it is false when the LoginSession
        // constructor runs.
        LoginSession.autoLogin = false;
        return new LoginSession();
    }
}
