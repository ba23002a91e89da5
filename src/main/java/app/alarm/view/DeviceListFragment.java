/*
 * Shows the account's devices in a swipe-to-refresh list and keeps their online state current. A
 * refresh asks ClientCore for the device list, and listHandler passes the reply to handleNodeList,
 * which stores converted play nodes on the application and calls reloadNodes. reloadNodes copies
 * the application's visible nodes into the nodes field, pushes them to the adapter and then loads
 * thumbnails from disk. A state poller, started on resume and after each list load, queries the
 * state of devices with a umid every 30 seconds while isPolling is true. Taps connect, collapse or
 * play a node, long presses unbind it, and EventBus events trigger refreshes and renames.
 */
package app.alarm.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.Player.Source.TDevNodeInfor;
import com.Player.web.response.DevItemInfo;
import com.Player.web.response.DevState;
import com.Player.web.response.ResponseDevList;
import com.Player.web.response.ResponseDevState;
import com.Player.web.response.ResponseDevStateBody;
import com.app.rjeye.R;
import com.libs.play.Class_0604_PlayNode;
import com.rensatra.app.Activity_0604_MyApplication;
import com.rensatra.app.ui.ScanQRCodeActivity;
import com.rensatra.app.ui.play.Activity_0604_PlayActivity;
import com.rensatra.app.ui.rjdevice.Activity_0604_ChooseAddDevActivity;
import com.rensatra.app.widget.Class_0604_SimpleSwipeRefreshLayout;

import app.account.DeviceAdder;
import app.account.Notifier;
import app.adapter.PlayNodeAdapter;
import app.adapter.PlayNodeListener;
import app.base.BaseFragment;
import app.callback.ListCallbackAdapter;
import app.client.core.ClientCore;
import app.device.DeviceInfo;
import app.device.FileUtils;
import app.device.PlayNodeUtils;
import app.dialog.ConfirmDialog;
import ui.dialog.ProgressDialog;
import app.event.NodeHolder;
import app.event.Sentinel;
import app.dialog2.MessageDialog;
import app.nodes.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeviceListFragment extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    /**
     * Created lazily by showLoading and reused for every later call; separate from connectDialog,
     * which each ConnectTask replaces with a new instance.
     */
    private ProgressDialog  loadingDialog;
    private MessageDialog alertDialog;
    private ProgressDialog connectDialog;

    /**
     * Nodes currently shown by the adapter, so list positions index into it; reloadNodes swaps in
     * a new list, which ThumbnailLoadTask checks by identity before applying a thumbnail.
     */
    public List<Class_0604_PlayNode> nodes = new ArrayList();
    public PlayNodeListener deviceManager;
    public Activity_0604_MyApplication app;
    public int pageIndex = 0;
    public PlayNodeAdapter nodeAdapter;
    private ImageButton scanPwdButton;
    private ImageButton addButton;
    private TextView liveViewButton;
    private  ListView listView;
    private Class_0604_SimpleSwipeRefreshLayout swipeRefreshLayout;
    private Activity activity;
    public int refreshCount;

    private static final int REQUEST_CODE_CAMERA = 1000;

    private View rootView;

    /**
     * Asks for confirmation in a dialog that cannot be dismissed by back or outside touch, then
     * unbinds the device while a loading dialog is shown.
     */
    private void confirmDeleteNode(Class_0604_PlayNode node) {


        final ConfirmDialog dialog = new ConfirmDialog.ConfirmDialogBuilder()
                .setTitle(getString(R.string.unbind_string_delete_device))
                .setMessage(getString(R.string.unbind_and_string_delete_device))
                .setCancelable(false)
                .setShowCancelButton(true)
                .build();
        dialog.setListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                showLoading(null);
                DeviceAdder.unbindDevice(node, new Notifier.ResultCallback<Integer, Integer>() {
                    @Override
                    public void onFailure(Integer enumValue) {
                        dismissLoading();
                        // The Integer is unboxed into the int overload of makeText, so enumValue
                        // is used as a string resource id, not as a number to print.
                        Toast.makeText(getHostActivity(DeviceListFragment.this), enumValue, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(Integer enumValue) {
                        dismissLoading();
                        Toast.makeText(getHostActivity(DeviceListFragment.this), enumValue, Toast.LENGTH_SHORT).show();
                        // The Sentinel event is received by RefreshDevEvent, which runs onRefresh
                        // so the unbound device disappears from the list.
                        EventBus.getDefault().post(new Sentinel());

                    }
                });
            }

            @Override
            public void onCancel() {

            }
        });

        dialog.show(getChildFragmentManager(), DeviceListFragment.class.getSimpleName());

    }

    /**
     * These static accessors give the inner task classes access to the fragment's private dialogs,
     * swipe layout and host activity.
     */
    public static Class_0604_SimpleSwipeRefreshLayout getSwipeLayout(DeviceListFragment activity) {
        return activity.swipeRefreshLayout;
    }

    public static void showLoadingDialog(DeviceListFragment activity, String message) {
        activity.showMessage(message);
    }

    public static ProgressDialog getConnectDialog(DeviceListFragment activity) {
        return activity.connectDialog;
    }

    public static ProgressDialog setConnectDialog(DeviceListFragment activity, ProgressDialog connectDialog) {
        activity.connectDialog = connectDialog;
        return connectDialog;
    }

    public static Activity getHostActivity(DeviceListFragment fragment) {
        return fragment.activity;
    }

    @SuppressLint({"HandlerLeak"})
    private Handler listHandler = new Handler() {
        public void handleMessage(Message msg) {
            DeviceListFragment.this.handleNodeList(msg);
        }
    };

    /**
     * Each call starts a new task; all of its work runs in onPreExecute and onPostExecute on the
     * main thread, so the adapter update happens after this returns.
     */
    public void reloadNodes() {
        NodeListLoadTask nodelistTask = new NodeListLoadTask();
        nodelistTask.execute(new Void[0]);
    }


    @Override
    public void showLoading(String message) {
        // Skipped while the host activity is finishing, because showing a dialog on a finishing
        // window can fail.
        if (!getActivity().isFinishing()) {
            if (loadingDialog == null) {
                loadingDialog = new ProgressDialog(getActivity());
                loadingDialog.setCanceledOnTouchOutside(false);
            }
            loadingDialog.setMessage(message);
            loadingDialog.show();
        }
    }

    @Override
    public void dismissLoading() {
        if (!getActivity().isFinishing()) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }

        }
    }

    /**
     * A null response, a missing header or any header code other than 200 only stops the refresh
     * spinner and leaves the current list as it was.
     */
    public void handleNodeList(Message msg) {
        ResponseDevList devlistObj = (ResponseDevList) msg.obj;
        if (devlistObj != null) {
            if (devlistObj.h == null) {
                String error = "获取设备列表失败! error=" + msg.what;
                swipeRefreshLayout.setRefreshing(false);
            } else if (devlistObj.h.e == 200) {
                List<DevItemInfo> listObj = devlistObj.b.nodes;
                List<Class_0604_PlayNode> nodes = new ArrayList();
                for (int i = 0; i < listObj.size(); i++) {
                    DevItemInfo itemObj = listObj.get(i);
                    if (itemObj != null) {
                        nodes.add(Class_0604_PlayNode.ChangeData(itemObj));
                    }
                }
                PlayNodeUtils.buildRoutes(nodes);
                app.setPlayNodes(nodes);
                reloadNodes();
                // Removing the pending poller first keeps two pollers from being queued, since
                // schedulePoll only adds another delayed post.
                this.pollHandler.removeCallbacks(this.statePoller);
                // A 100 ms delay queries device states almost at once for the new node list.
                schedulePoll(100);
            } else {
                String error = "获取设备列表失败!code=" + devlistObj.h.e;
                swipeRefreshLayout.setRefreshing(false);
            }
        } else {
            String error = "获取设备列表失败! error=" + msg.what;
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    public PlayNodeListener getDeviceManager() {
        return this.deviceManager;
    }

    @SuppressLint({"HandlerLeak"})
    public Handler pollHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (DeviceListFragment.this.isPolling) {
                DeviceListFragment.this.schedulePoll(30000);
            }
            super.handleMessage(msg);
        }
    };
    public boolean hasLoaded = false;

    public class NodeListLoadTask extends AsyncTask<Void, Void, Void> {

        @Override
        public Void doInBackground(Void... voids) {
            return null;
        }


        public void onPreExecute() {
            // Visible nodes are read before onPostExecute hands them to the adapter; the argument
            // 0 is passed as is.
            DeviceListFragment.this.nodes = DeviceListFragment.this.app.getVisibleNodes(0);
            String log = "GetList:" + DeviceListFragment.this.nodes.size();
            super.onPreExecute();
        }

        public void onPostExecute(Void result) {
            // Stops the spinner started by a pull or by onViewCreated once the list is on screen.
            if (DeviceListFragment.getSwipeLayout(DeviceListFragment.this).isRefreshing()) {
                DeviceListFragment.getSwipeLayout(DeviceListFragment.this).setRefreshing(false);

            }

            // The adapter gets the visible list plus the size of the application's full node list.
            DeviceListFragment.this.nodeAdapter.setNodes(DeviceListFragment.this.nodes, DeviceListFragment.this.app.getPlayNodes().size());
            // Started after nodes is replaced, so the new task captures the list that was just
            // shown.
            new ThumbnailLoadTask().execute(new Void[0]);
            super.onPostExecute(result);
        }}

    /**
     * One poll round: gathers the umids of the shown nodes, asks ClientCore for their states and
     * then triggers the next round through pollHandler.
     */
    public class StatePoller implements Runnable {
        @SuppressLint({"HandlerLeak"})
        public void run() {
            ClientCore instance = ClientCore.getInstance();
            // If nodes is null, no message reaches pollHandler, so no next round is scheduled
            // until schedulePoll runs again.
            if (DeviceListFragment.this.nodes != null) {
                List<String> idlist = new ArrayList();
                for (int i = 0; i < DeviceListFragment.this.nodes.size(); i++) {
                    String server_dev_id = ((Class_0604_PlayNode) DeviceListFragment.this.nodes.get(i)).umid;
                    String dev_id = ((Class_0604_PlayNode) DeviceListFragment.this.nodes.get(i)).node.sDevId;
                        // Empty umids and duplicates are skipped, so each device is queried once;
                        // for umids "A", "A", "" and "B", the list is ["A", "B"].
                        if (!(idlist.contains(server_dev_id) || TextUtils.isEmpty(server_dev_id))) {
                            idlist.add(server_dev_id);
                        }
                }
                if (idlist.size() > 0) {
                    // The reply arrives on this handler; the next round is scheduled in every
                    // case, including a failed or empty reply.
                    instance.queryDeviceInfoList(idlist, new Handler() {
                        public void handleMessage(Message msg) {
                            ResponseDevState state = (ResponseDevState) msg.obj;
                            if (state != null) {
                                if (state.h != null && state.h.e == 200) {
                                    ResponseDevStateBody statebody = state.b;
                                    if (statebody != null) {
                                        List<DevState> devs = statebody.devs;
                                        if (devs != null) {
                                            List<Class_0604_PlayNode> playNodes = app.getPlayNodes();
                                            for (int i = 0; i < devs.size(); i++) {
                                                DevState ds = (DevState) devs.get(i);
                                                for (int j = 0; j < playNodes.size(); j++) {
                                                    Class_0604_PlayNode node = (Class_0604_PlayNode) playNodes.get(j);
                                                    // Each reported state is copied to every application
                                                    // play node with the same umid, so several nodes for
                                                    // one device all get the same state.
                                                    if (ds.dev_id.equals(((Class_0604_PlayNode) playNodes.get(j)).umid)) {
                                                        node.node.ucDevState = ds.state;
                                                    }
                                                }
                                            }
                                            // Rebuilds the shown list from the application's
                                            // updated nodes so the adapter shows the new states.
                                            reloadNodes();
                                        }
                                    }
                                }
                            }
                            pollHandler.sendEmptyMessage(0);
                            super.handleMessage(msg);
                        }
                    });
                } else {
                    // With no umids to query, the cycle still continues so later rounds pick up
                    // devices that gain a umid.
                    pollHandler.sendEmptyMessage(0);
                }
            }
        }
    }

    public boolean isPolling = false;
    public StatePoller statePoller = new StatePoller();

    @Override
    public int getLayoutId() {
        return R.layout.aa_layout_0604_fragment_list_manager;
    }


    @Override
    public void onStop() {
        super.onStop();

    }

    public class ThumbnailLoadTask extends AsyncTask<Void, Void, Void> {
        /**
         * Captured when the task is created, so a later reloadNodes that replaces nodes does not
         * change the list this task walks.
         */
        private final List<Class_0604_PlayNode> taskNodes = DeviceListFragment.this.nodes;

        @Override
        public Void doInBackground(Void... params) {
            final List<Class_0604_PlayNode> nodes = taskNodes;
            if (nodes == null) {
                return null;
            }
            for (int i = 0; i < nodes.size(); i++) {
                // Only camera nodes that are not DVRs get a thumbnail; the file is looked up in a
                // folder named after the node's parent id under the thumbnail path.
                if (!nodes.get(i).IsDvr()) {
                    if (nodes.get(i).isCamera()) {
                        String parentfoldername = PlayNodeUtils.getThumbPath() + nodes
                                .get(i).node.dwParentNodeId + '/';
                        String path = "";
                        File dServer = new File(parentfoldername);
                        if (dServer.exists()) {
                            File[] fileArr = dServer.listFiles();
                            if (fileArr != null) {
                                // Files are sorted before the search, so the first name containing
                                // the channel marker wins; for channel 3, the first file whose
                                // name contains "DevChNo=3" is used.
                                fileArr = FileUtils.sortFiles(fileArr);
                                for (int j = 0; j < fileArr.length; j++) {
                                    String filename = fileArr[j].toString();
                                    TDevNodeInfor infor = TDevNodeInfor.changeToTDevNodeInfor(nodes.get(i).getConnParams(), nodes.get(i).node.iConnMode);
                                    if (filename.contains("DevChNo=" + infor.iChNo)) {
                                        path = filename;
                                        break;
                                    }
                                }
                                if (!TextUtils.isEmpty(path)) {
                                    Bitmap bitmap = DeviceInfo.loadBitmap(path);
                                    if (bitmap == null) {
                                        // A file that fails to decode is skipped and that row
                                        // keeps its current image.
                                        continue;
                                    }
                                    final int index = i;
                                    // Bitmaps are decoded on the worker thread, but the adapter is
                                    // only touched on the UI thread through this post.
                                    listView.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // If a reload swapped the list in the meantime, index
                                            // may point at a different row, so the thumbnail is
                                            // dropped.
                                            if (taskNodes == DeviceListFragment.this.nodes) {
                                                nodeAdapter.setThumbnail(index, bitmap);
                                                nodeAdapter.notifyDataSetChanged();
                                            }
                                        }
                                    });
                                }
                            }
                        }
                    }
                }
            }
            return null;
        }

        @Override
        public void onProgressUpdate(Void... values) {
            nodeAdapter.notifyDataSetChanged();
            super.onProgressUpdate(values);
        }
    }

    @Override
    public void onRefresh() {
            // Resets the live-view button label before asking for a fresh device list; the list
            // reply later clears the spinner.
            liveViewButton.setText(activity.getResources().getString(R.string.help_string_monitor));
            requestDeviceList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Each case is matched by view id; the three buttons are wired to this listener in
            // onViewCreated.
            case R.id.id_0604_btn_add:
                Activity_0604_ChooseAddDevActivity.start(getActivity());
                break;
            case R.id.id_0604_ib_scan_pwd:
                // checkPermissions returns true when the camera permission is already granted, so
                // the scan starts at once; otherwise the callback decides, showing a camera
                // permission message for the failure list or starting the scan on success.
                if (checkPermissions(R.string.permissions_string_desc, REQUEST_CODE_CAMERA, new ListCallbackAdapter() {
                    @Override
                    public void onItemsAdded(int requestCode, List<String> failurePermissions) {
                        showLoadingDialog(DeviceListFragment.this, getString(R.string.permission_string_camrea));
                    }

                    @Override
                    public void onItemsRemoved(int requestCode, List<String> successPermissions) {
                        // 获取权限成功后的后续操作方法，即扫描二维码操作
                        ScanQRCodeActivity.launch(getActivity());
                    }
                }, Manifest.permission.CAMERA))
                    // 同意了权限请求，因此可执行扫码操作
                    ScanQRCodeActivity.launch(getActivity());

                break;
            case R.id.id_0604_start_liveview: {

                    // Plays every camera in the application's full node list whose selectState is
                    // 1; nothing happens when none are selected.
                    List<Class_0604_PlayNode> nodes = app.getPlayNodes();
                    ArrayList<Class_0604_PlayNode> playNodes = new ArrayList<>();
                    for (int i = 0; i < nodes.size(); i++) {
                        Class_0604_PlayNode node = nodes.get(i);
                        if (node.isCamera() && node.selectState == 1) {
                            playNodes.add(node);
                        }
                    }

                    if (playNodes.size() > 0) {
                        Activity_0604_PlayActivity.launch(getActivity(), playNodes);
                    }

                    break;
                }
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        // Starts polling almost at once whenever the fragment returns to the foreground.
        schedulePoll(100);
        super.onResume();
    }

    @Override
    public void onPause() {
        // Clearing the flag stops a round already in flight from scheduling another, and removing
        // the runnable cancels a queued round.
        this.isPolling = false;
        this.pollHandler.removeCallbacks(this.statePoller);
        super.onPause();
    }

    public void setDeviceManager(PlayNodeListener listener) {
        this.deviceManager = listener;
    }

    /**
     * Opens a connection to a DVR on a worker thread, by umid or by address and port, and on
     * success toggles the node's expanded flag.
     */
    public class ConnectTask extends AsyncTask<Void, Void, Integer> {
        public String nodeName;
        public int mode;
        private String address;
        private String username;
        private String password;
        private int port;
        private int vendor;
        private String umid;
        private boolean useAddress;
        private Class_0604_PlayNode node;

        public ConnectTask(Class_0604_PlayNode node, String nodeName, String umid, String username, String password, int viewMode) {
            this.nodeName = nodeName;
            this.username = username;
            this.password = password;
            this.mode = viewMode;
            // The umid constructor leaves address, port and vendor unset, and useAddress false
            // selects createCameraChecked.
            this.useAddress = false;
            this.umid = umid;
            this.node = node;
        }


        public ConnectTask(Class_0604_PlayNode node, String nodeName, String address, int port, int vendor, String username, String password, int viewMode) {
            this.nodeName = nodeName;
            this.username = username;
            this.password = password;
            this.mode = viewMode;
            this.address = address;
            this.port = port;
            this.vendor = vendor;
            this.useAddress = true;
            this.node = node;
        }

        /**
         * The session value from the SDK decides the outcome: above zero is success, while -102
         * and -101 are handled as separate error codes in onPostExecute.
         */
        public Integer doInBackground(Void... params) {
            int session;
            if (this.useAddress) {
                String des = "vendor:" + this.vendor + ",address" + this.address + ",port" + this.port + ",username" + this.username + ",pass" + this.password;
                session = Activity_0604_MyApplication.sdkInstance.createCameraConn(this.vendor, this.address, this.port, this.username, this.password);
            } else {
                String des = "Umid:" + this.umid + ",username" + this.username + ",pass" + this.password;
                session = Activity_0604_MyApplication.sdkInstance.createCameraChecked(this.umid, this.username, this.password);
            }
            String log = "CameraGetDevChNum:" + session;
            return Integer.valueOf(session);
        }

        public void onPreExecute() {
            // A new progress dialog is made for each task and stored on the fragment so
            // onPostExecute can dismiss that same one.
            DeviceListFragment.setConnectDialog(DeviceListFragment.this, new ProgressDialog(DeviceListFragment.this.getActivity()));
            DeviceListFragment.getConnectDialog(DeviceListFragment.this).setMessage(R.string.preconnect_string_monitor);
            DeviceListFragment.getConnectDialog(DeviceListFragment.this).show();
            super.onPreExecute();
        }

        public void onPostExecute(Integer result) {
            DeviceListFragment.getConnectDialog(DeviceListFragment.this).dismiss();
            if (result.intValue() > 0) {
                // The flag is flipped on the tapped node and copied to the application node with
                // the same dwNodeId, because reloadNodes rebuilds the shown list from the
                // application's nodes.
                this.node.isExanble = !this.node.isExanble;
                for (int i = 0; i < DeviceListFragment.this.app.getPlayNodes().size(); i++) {
                    if (node.getNode().dwNodeId.equals(DeviceListFragment.this.app.getPlayNodes().get(i).getNode().dwNodeId)) {
                        DeviceListFragment.this.app.getPlayNodes().get(i).isExanble = node.isExanble;
                        break;
                    }
                }
                DeviceListFragment.this.reloadNodes();
            } else if (result.intValue() == -102) {
                // -102 shows the password_string_error3 text and -101 the Invaled_string_UserName
                // text; any other value not above zero only shows a toast.
                showErrorDialog(getString(R.string.error_string_promot), getResources().getString(R.string.password_string_error3));
            } else if (result.intValue() == -101) {
                showErrorDialog(getString(R.string.error_string_promot), getResources().getString(R.string.Invaled_string_UserName));
            } else {
                ToastUtil.show(getActivity(), R.string.string_alarminfo_equipment);
            }
            super.onPostExecute(result);
        }
    }


    /**
     * Posted by a successful unbind and possibly elsewhere; runs on the main thread, as onRefresh
     * touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshDevEvent(Sentinel dirt) {
        onRefresh();

    }

    /**
     * Renames only the first shown node whose node id matches the event's node, then redraws the
     * list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshNodeEvent(NodeHolder dirt) {
        for (int i = 0; i < nodes.size(); i++) {
            Class_0604_PlayNode node = nodes.get(i);
            if (node.getNodeId().equals(dirt.getNode().getNodeId())) {
                String log = "RefreshNodeEvent" + dirt.getNode().getName();
                node.setName(dirt.getNode().getName());
                break;
            }
        }


        nodeAdapter.notifyDataSetChanged();
    }

    public void showErrorDialog(String title, String message) {
        alertDialog = new MessageDialog.DialogBuilder(getActivity())
                .setMessage(message).setTitle(title).setPositiveButton(R.string.confirmstring_, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        alertDialog.show();
    }

    /**
     * The reply is delivered to listHandler, which calls handleNodeList.
     */
    public void requestDeviceList() {

        ClientCore.getInstance().queryDeviceListByType("", 0, 0, this.listHandler);
    }

    /**
     * Sets isPolling before posting so pollHandler keeps rescheduling after this round; each call
     * adds another post, so callers remove the pending poller first when one may be queued.
     */
    public void schedulePoll(int delay) {
        this.isPolling = true;
        this.pollHandler.postDelayed(this.statePoller, (long) delay);
    }

    @Override
    public void onDestroy() {
        // Stops polling and unregisters from EventBus so no events reach a destroyed fragment.
        this.isPolling = false;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Position indexes the shown nodes list, which is also what the adapter displays.
        Class_0604_PlayNode node = nodes.get(position);
        if (node.IsDvr()) {
            // Tapping an expanded DVR only collapses it and syncs the flag to the application's
            // node, with no connection.
            if (node.isExanble) {
                node.isExanble = false;
                for (int i = 0; i < app.getPlayNodes().size(); i++) {
                    if (node.getNode().dwNodeId.equals(app.getPlayNodes().get(i).getNode().dwNodeId)) {
                        app.getPlayNodes().get(i).isExanble = node.isExanble;
                        break;
                    }
                }
                reloadNodes();
                return;
            }
            TDevNodeInfor infor = TDevNodeInfor.changeToTDevNodeInfor(node.getConnParams(), node.node.iConnMode);
            // Connection mode 0 connects by IP, port and vendor id; any other mode connects by
            // umid. Credentials come from the node's connection parameters in both cases.
            if (node.node.iConnMode == 0) {
                new ConnectTask(node, node.node.sNodeName, node.ip, infor.devport, node.node.usVendorId, infor.pDevUser, infor.pDevPwd, 1).execute(new Void[0]);

            } else {
                new ConnectTask(node, node.node.sNodeName, node.umid, infor.pDevUser, infor.pDevPwd, 1).execute(new Void[0]);
            }


        } else {
            // A single camera starts playback alone; a node that is neither a DVR nor a camera
            // does nothing on tap.
            if (node.isCamera()) {
                ArrayList<Class_0604_PlayNode> playNodes = new ArrayList<>();
                playNodes.add(node);
                Activity_0604_PlayActivity.launch(getActivity(), playNodes);
            }
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        confirmDeleteNode(nodes.get(position));
        // Returning true consumes the long press so the item click does not also fire.
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        String tag = "fgListonActivityResult: requestCode=" + requestCode + ",resultCode=" + resultCode;
        // Any result other than OK returns before super is called.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // Request 10001 refetches the device list; other request codes fall through to super.
            case 10001:
                requestDeviceList();
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        this.rootView = view;
        activity = getActivity();
        // app is needed by nearly every other method, so this must run before any refresh or poll.
        app = (Activity_0604_MyApplication) activity.getApplication();
        scanPwdButton = (ImageButton) rootView.findViewById(R.id.id_0604_ib_scan_pwd);
        addButton = (ImageButton) rootView.findViewById(R.id.id_0604_btn_add);
        liveViewButton = (TextView) rootView.findViewById(R.id.id_0604_start_liveview);
        scanPwdButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        liveViewButton.setOnClickListener(this);

        listView = (ListView) rootView.findViewById(R.id.id_0604_lvLive);

        swipeRefreshLayout = (Class_0604_SimpleSwipeRefreshLayout) rootView
                .findViewById(R.id.id_0604_swipe_container);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorScheme(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        nodeAdapter = new PlayNodeAdapter(activity, false, this);
        nodeAdapter.setMonitorText(liveViewButton);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        listView.setAdapter(nodeAdapter);
        // Registration is checked first because registering the same subscriber twice makes
        // EventBus throw.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // measure before layout so the refresh indicator can show on the first load
        swipeRefreshLayout.measure(0, 0);
        // Shows the spinner and starts the first device list request as soon as the view is ready.
        swipeRefreshLayout.setRefreshing(true);
        onRefresh();

    }


}
