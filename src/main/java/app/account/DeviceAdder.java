/*
 * Sends add, edit and delete requests for device nodes to ClientCore and turns each asynchronous
 * reply into a success or failure callback carrying a string resource id. It also searches the
 * local network for devices through a DeviceClient. The three cloud calls share resultHandler, so
 * they must be made on a thread with a Looper, and the reply is handled on that thread. The search
 * runs on the given executor, checks the found ids against the application's play nodes, and
 * reports back on the activity's UI thread.
 */
package app.account;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.Player.Source.TSearchDev;
import com.Player.web.response.ResponseCommon;
import com.app.rjeye.R;
import com.libs.play.Class_0604_PlayNode;
import com.libs.play.Class_0604_SearchDeviceBean;
import com.rensatra.app.Activity_0604_MyApplication;

import app.client.core.ClientCore;
import app.nodes.DeviceConfig;
import app.player.DeviceClient;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

public class DeviceAdder {

    // Add a device to the account (cloud, or the local list in local mode)
    public static void add(DeviceConfig config, Notifier.ResultCallback<Integer, Integer> callback) {
        // Passes the config's fields in the order ClientCore.addNode takes them, with 0 before the
        // handler; the callback gets add_string_success or add_string_failed.
        ClientCore.getInstance().addNode(config.getName(), config.getParentId(), config.getNodeType(), config.getConnMode(),
                config.getVendorId(), config.getUmid(), config.getDevAddr(), config.getDevPort(), config.getDevUser(),
                config.getDevPasswd(), config.getDevChNum(), config.getDevChNo(), config.getDevStreamNo(), config.getOnlyUmid(), 0,
                resultHandler(R.string.add_string_success, R.string.add_string_failed, callback));
    }

    // Save the name, login and stream of an existing device node
    public static void modifyDevice(DeviceConfig config, Notifier.ResultCallback<Integer, Integer> callback) {
        // Identifies the node by getNodeId and also sends getIdType; unlike add it sends no
        // channel count, and passes an empty string and 1 before the handler.
        ClientCore.getInstance().updateNodeConfig(config.getNodeId(), config.getName(), config.getNodeType(), config.getIdType(),
                config.getVendorId(), config.getUmid(), config.getDevAddr(), config.getDevPort(), config.getDevUser(),
                config.getDevPasswd(), config.getDevChNo(), config.getDevStreamNo(), "", 1,
                resultHandler(R.string.modify_string_success, R.string.modify_string_failed, callback));
    }

    // Remove a device (and its channels) from the account
    public static void unbindDevice(Class_0604_PlayNode node, Notifier.ResultCallback<Integer, Integer> callback) {
        // The node id, node type and id type all come from the play node itself.
        ClientCore.getInstance().deleteNode(node.getNodeId(), node.getNode_type(), node.getIdType(),
                resultHandler(R.string.delete_string_success, R.string.delete_string_failed, callback));
    }

    // Search the LAN through the device SDK; a device whose id is already in the list is marked as added
    public static void searchLocalDevices(final Activity activity, final DeviceClient searcher, ExecutorService executor,
                                          final Notifier.ResultCallback<List<Class_0604_SearchDeviceBean>, Integer> callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final List<Class_0604_SearchDeviceBean> devices = new ArrayList<>();
                // Result count of the SDK search; when it is negative the loop does not run and
                // the caller gets no_search_string_device.
                final int size = searcher.searchDevices(1);
                // The application object must be Activity_0604_MyApplication, or this cast throws.
                List<Class_0604_PlayNode> nodes = ((Activity_0604_MyApplication) activity.getApplication()).getPlayNodes();
                for (int i = 0; i < size; i++) {
                    TSearchDev dev = searcher.getSearchResult(i);
                    // Results without a device id are dropped, because the id is the value
                    // compared below.
                    if (dev == null || TextUtils.isEmpty(dev.sDevId)) {
                        continue;
                    }
                    Class_0604_SearchDeviceBean device = new Class_0604_SearchDeviceBean(dev.dwVendorId, dev.sDevName, dev.sDevId,
                            dev.sDevUserName, dev.bIfSetPwd, dev.bIfEnableDhcp, dev.sAdapterName_1, dev.sAdapterMac_1,
                            dev.sIpaddr_1, dev.sNetmask_1, dev.sGateway_1, dev.usChNum, dev.iDevPort, dev.sDevModel);
                    // Every node is checked without stopping at a match; a device whose id equals
                    // any node's umid ends up marked added.
                    for (Class_0604_PlayNode node : nodes) {
                        if (dev.sDevId.equals(node.getUmid())) {
                            device.setAdd(true);
                        }
                    }
                    devices.add(device);
                }
                searcher.stopSearch();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (size < 0) {
                            callback.onFailure(R.string.no_search_string_device);
                        } else {
                            callback.onSuccess(devices);
                        }
                    }
                });
            }
        });
    }

    /**
     * Handler() binds to the calling thread's Looper, so the caller must have one, as the main
     * thread does. A reply counts as success only when msg.obj is a ResponseCommon with a non-null
     * h and h.e == 200; a null obj, a missing h or a code such as 401 calls onFailure(failure).
     */
    @SuppressLint("HandlerLeak")
    private static Handler resultHandler(final int success, final int failure, final Notifier.ResultCallback<Integer, Integer> callback) {
        return new Handler() {
            @Override
            public void handleMessage(Message msg) {
                ResponseCommon response = (ResponseCommon) msg.obj;
                if (response != null && response.h != null && response.h.e == 200) {
                    callback.onSuccess(success);
                } else {
                    callback.onFailure(failure);
                }
            }
        };
    }
}
