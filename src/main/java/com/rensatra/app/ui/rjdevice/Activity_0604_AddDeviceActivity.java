/*
 * Collects the settings for a new device (name, login, channel count, stream type, and either a
 * UMID or an IP address and port) and submits them through DeviceAdder. The fields can be typed by
 * hand, filled from a scanned QR code, or filled from a local-network search screen. Both of those
 * return through onActivityResult and write into the same EditTexts and channel selection. The
 * fields connectionMode, channelNum and streamType hold the user's choices between clicks;
 * resetDefaults seeds them and addDevice reads them. On success a Sentinel event is posted on
 * EventBus and the screen finishes.
 */
package com.rensatra.app.ui.rjdevice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.account.DeviceAdder;
import app.account.Notifier;
import app.device.AppState;
import app.dialog.SingleChoiceDialog;
import app.nodes.DeviceConfig;
import app.event.Sentinel;
import app.device.model.DevConnParam;

import com.app.rjeye.R;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.rensatra.app.ui.Activity_0604_CustomCaptureActivity;
import com.rensatra.app.ui.Activity_0604_MainHomeActivity;
import com.rensatra.app.ui.Activity_0604_WithBackActivity;

import org.greenrobot.eventbus.EventBus;

public class Activity_0604_AddDeviceActivity extends Activity_0604_WithBackActivity {
    /**
     * 添加设备--中间部分区域的切换和显示值存储器静态值
     */
    private final int MODE_UMID = 1;//表示UMID 设备添加模式
    /**
     * Only MODE_UMID and MODE_IP are ever assigned to connectionMode, so toggleConnectionMode and
     * addDevice each act on exactly one of these two branches.
     */
    private final int MODE_IP = 2; // 表示IP地址设备添加模式
    private final int STREAM_MAIN = 0; // 0 表示主码流
    private final int CHANNEL_DEFAULT = 1; // 默认通道数

    /**
     * -----------------Variables----------------------------------------------------------------
     */
    private String umid; // UMID
    /**
     * Changed only by toggleConnectionMode, which swaps the visible input block together with the
     * value, so the mode and the shown fields stay in step.
     */
    private int connectionMode; // 连接模式--根据RadioButton 的选择, 1:UMID 模式, 2:IP模式
    /**
     * Passed twice to the DeviceConfig initialisers in addDevice; selectChannel sets it from the
     * label of the activated channel view.
     */
    private int channelNum; // 设备通道数
    /**
     * Request code for the local search screen; onActivityResult tells it apart from the QR
     * scanner's IntentIntegrator.REQUEST_CODE.
     */
    public static final int REQUEST_SEARCH_LOCAL_DEV = 1; // requestCode to search local device
    /**
     * 0 for the main-stream label and 1 for the sub-stream label, as assigned in the stream
     * dialog's onSelect.
     */
    private int streamType;
    /**
     * ----------------------Views----------------------------------------------------------------
     */
    @BindView(R.id.id_0604_bt_scan)
    public ImageView btScan;// UMID扫描按钮
    @BindView(R.id.id_0604_channel_128)
    public TextView channel128; // 128 通道
    @BindView(R.id.id_0604_channel_16)
    public TextView channel16; // 16 通道
    @BindView(R.id.id_0604_channel_1)
    public TextView channel1; // 1 通道
    @BindView(R.id.id_0604_channel_25)
    public TextView channel25; // 25通道
    @BindView(R.id.id_0604_channel_36)
    public TextView channel36; // 36 通道
    @BindView(R.id.id_0604_channel_4)
    public TextView channel4; // 4 通道
    @BindView(R.id.id_0604_channel_64)
    public TextView channel64; // 64 通道
    @BindView(R.id.id_0604_channel_8)
    public TextView channel8; // 8 通道
    @BindView(R.id.id_0604_channel_9)
    public TextView channel9; // 9 通道
    @BindView(R.id.id_0604_et_dev_name)
    public EditText etDevName; // 设备名输入编辑框
    @BindView(R.id.id_0604_et_ip_address)
    public EditText etIpAddress; // IP地址输入编辑框
    @BindView(R.id.id_0604_et_port)
    public EditText etPort; // 端口号输入编辑框
    @BindView(R.id.id_0604_et_pwd)
    public EditText etPwd; // 登录密码输入编辑框
    @BindView(R.id.id_0604_et_umid)
    public EditText etUmid;  // umid输入编辑框
    @BindView(R.id.id_0604_et_uname)
    public EditText etUname; // 用户名输入编辑框
    @BindView(R.id.id_0604_ll_umid)
    public LinearLayout llUmid; // UMID根布局
    @BindView(R.id.id_0604_ll_ip_port)
    public LinearLayout llIpPort; // IP地址，端口号根布局
    @BindView(R.id.id_0604_rb_ip_address)
    public RadioButton rbIpAddress; // IP地址连接模式单选框
    @BindView(R.id.id_0604_rb_p2p)
    public RadioButton rbP2p; // P2P连接模式单选框
    @BindView(R.id.id_0604_tv_stream)
    public TextView tvStream; // 选择码流
    /**
     * Built lazily on the first tap of tvStream and reused after that, so its listener is attached
     * only once.
     */
    private SingleChoiceDialog streamDialog;   // 单选码流框
    /**
     * ===========活动启动方法=========
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, Activity_0604_AddDeviceActivity.class);
        context.startActivity(intent);
    }

    /**
     * Puts the UMID under the "umid" extra, which readIntentExtras reads back; start() leaves it
     * out, so the field is null there.
     */
    public static void startWithUmid(Context context, String umid) {
        Intent intent = new Intent(context, Activity_0604_AddDeviceActivity.class);
        intent.putExtra("umid", umid);
        context.startActivity(intent);
    }

    /**
     * =============生命周期方法s====================================================================
     */
    @Override
    public boolean readIntentExtras(Intent intent) {
        // Null when the activity was opened with start(); fillInitialViews checks for that before
        // using it.
        umid = intent.getStringExtra("umid");
        return super.readIntentExtras(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled scans or searches (any result other than RESULT_OK) leave every field
        // untouched.
        if (resultCode == RESULT_OK) {
            if (requestCode == IntentIntegrator.REQUEST_CODE) {// 通过二维码扫描
                IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
                if (result == null || result.getContents() == null) {
                    // 尚未获得扫描结果
                    return;
                }
                String contents = result.getContents();

                try {
                    // The QR content is first tried as DevConnParam JSON. Any exception in parsing
                    // or filling, including a null UMID reaching length(), drops to the catch,
                    // which treats the raw text as a plain UMID.
                    DevConnParam devParam = AppState.getGson().fromJson(contents, DevConnParam.class);
                    String umid = devParam.getDevUmid();
                    String username = devParam.getDevUser();
                    String password = devParam.getDevPasswd();
                    int chNum = devParam.getDevChNum();
                    etDevName.setText(umid);
                    // Puts the cursor at the end of the device name, e.g. after the 12th character
                    // for a 12-character UMID.
                    etDevName.setSelection(umid.length());
                    etUmid.setText(umid);
                    etUname.setText(username);
                    etPwd.setText(password);
                    // Only the channel counts 1, 4, 8, 9, 16, 25, 36, 64 and 128 change the
                    // selection; any other value keeps the current one.
                    highlightChannel(chNum);
                } catch (Exception e) {
                    // Plain-text codes fill both the UMID and the device name; username, password
                    // and channel stay as they were.
                    etUmid.setText(contents);
                    etDevName.setText(contents);
                }
            } else if (requestCode == REQUEST_SEARCH_LOCAL_DEV) {// 搜索局域网设备
                String umid = data.getStringExtra("UMID");
                String devName = data.getStringExtra("DEV_NAME");
                String ipAddress = data.getStringExtra("DEV_IP");
                // A missing port extra shows as "0" in the port field. A missing channel count
                // gives 0, which highlightChannel ignores.
                int port = data.getIntExtra("DEV_PORT", 0);
                int channelNum = data.getIntExtra("DEV_CH_NUM", 0);
                etUmid.setText(umid);
                etDevName.setText(devName);
                etIpAddress.setText(ipAddress);
                etPort.setText(String.valueOf(port));
                highlightChannel(channelNum);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.aa_layout_0604_activity_add_device;
    }

    @Override
    public void fillInitialViews(Bundle savedInstanceState) {
        super.fillInitialViews(savedInstanceState);
        // TextUtils.isEmpty covers both null and "", so the UMID field keeps its layout default
        // unless a real value was passed.
        if (!TextUtils.isEmpty(umid)) {  //  该设备UMID不为空且不为null 时 则设置该初始设备UMID
            etUmid.setText(umid);
        }
    }

    @Override
    public void resetDefaults() {
        super.resetDefaults();
        connectionMode = MODE_UMID; // 默认选择方式为UMID 添加方式
        channelNum = CHANNEL_DEFAULT; // 默认一个监控通道
        // Matches channelNum = 1 so the highlighted view and the stored count agree before any
        // click.
        channel1.setActivated(true); // 选择它
        // 1 is the value onSelect gives for the sub-stream label, so the default request is the
        // sub stream.
        streamType = 1;
    }

    /**
     * ==============按钮点击事件==========
     */

    @OnClick({R.id.id_0604_bt_add, R.id.id_0604_bt_scan, R.id.id_0604_rb_ip_address, R.id.id_0604_rb_p2p
            , R.id.id_0604_channel_128, R.id.id_0604_channel_1, R.id.id_0604_channel_16, R.id.id_0604_channel_25
            , R.id.id_0604_channel_36, R.id.id_0604_channel_4, R.id.id_0604_channel_64, R.id.id_0604_channel_8
            , R.id.id_0604_channel_9, R.id.id_0604_tv_stream, R.id.id_0604_bt_local_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_0604_bt_add: // 添加设备按钮
                addDevice();
                break;
            case R.id.id_0604_bt_scan: // UMID扫描按钮
                // Opens the custom capture activity for QR codes only; the scanned text comes back
                // through onActivityResult under IntentIntegrator.REQUEST_CODE.
                new IntentIntegrator(getActivity()).setCaptureActivity(Activity_0604_CustomCaptureActivity.class)
                        .setDesiredBarcodeFormats(IntentIntegrator.QR_CODE)
                        .setPrompt("")
                        .setCameraId(0)
                        .setBeepEnabled(true)
                        .setBarcodeImageEnabled(true)
                        .initiateScan();
                break;
            case R.id.id_0604_rb_ip_address: // IP地址连接模式单选框
                // Returning here keeps a repeated tap on the already active radio button from
                // toggling into the other mode.
                if (connectionMode == MODE_IP) return; // 已经是IP地址模式添加
                toggleConnectionMode();
                break;
            case R.id.id_0604_rb_p2p: // P2P地址连接模式单选框
                if (connectionMode == MODE_UMID) return; // 已经是UMID模式添加

                toggleConnectionMode();
                break;
            case R.id.id_0604_channel_128: // 128通道
                // selectChannel overwrites this value again from the view's text, so the label
                // must read the same number.
                channelNum = 128;
                selectChannel(R.id.id_0604_channel_128);
                break;
            case R.id.id_0604_channel_1: // 1 通道
                channelNum = 1;
                selectChannel(R.id.id_0604_channel_1);
                break;
            case R.id.id_0604_channel_16: // 16 通道
                channelNum = 16;
                selectChannel(R.id.id_0604_channel_16);
                break;
            case R.id.id_0604_channel_25: // 25 通道
                channelNum = 25;
                selectChannel(R.id.id_0604_channel_25);
                break;
            case R.id.id_0604_channel_36: // 36通道
                channelNum = 36;
                selectChannel(R.id.id_0604_channel_36);
                break;
            case R.id.id_0604_channel_4: // 4通道
                channelNum = 4;
                selectChannel(R.id.id_0604_channel_4);
                break;
            case R.id.id_0604_channel_64: // 64通道
                channelNum = 64;
                selectChannel(R.id.id_0604_channel_64);
                break;
            case R.id.id_0604_channel_8: // 8 通道
                channelNum = 8;
                selectChannel(R.id.id_0604_channel_8);
                break;
            case R.id.id_0604_channel_9: // 9 通道
                channelNum = 9;
                selectChannel(R.id.id_0604_channel_9);
                break;
            case R.id.id_0604_tv_stream:
                if (streamDialog == null) {
                    streamDialog = new SingleChoiceDialog.SingleChoiceDialogBuilder()
                            .setCancelable(false).setTitle(getString(R.string.string_streamtype1)).setItems(new String[]{getString(R.string.string_maintype), getString(R.string.string_subtype)})
                            .build();
                    streamDialog.setListener(new SingleChoiceDialog.SingleChoiceListener() {
                        @Override
                        public void onCancel() {
                        }//取消

                        @Override
                        public void onSelect(int index, String selected) {
                            tvStream.setText(selected);

                            // The mapping compares the chosen label text with the string
                            // resources, so it does not depend on the item order. A label matching
                            // neither leaves streamType unchanged.
                            if (getString(R.string.string_maintype).equals(selected)) {
                                streamType = 0;
                            } else if (getString(R.string.string_subtype).equals(selected)) {
                                streamType = 1;
                            }

                        }//确定回调
                    });
                }
                // Preselects whatever label tvStream currently shows, so reopening the dialog
                // reflects the last choice.
                streamDialog.setSelected(tvStream.getText().toString());
                streamDialog.show(getSupportFragmentManager(), DIALOG_TAG);
                break;
            case R.id.id_0604_bt_local_search: // 搜索局域网设备
                // Its result returns to onActivityResult under REQUEST_SEARCH_LOCAL_DEV with UMID,
                // name, IP, port and channel extras.
                Activity_0604_SearchLocalDevActivity.launchForResult(getActivity(),
                        REQUEST_SEARCH_LOCAL_DEV);
                break;
        }
    }

    /**
     * ==============功能方法========================================================================
     */

    private void toggleConnectionMode() {
        // Besides the value, this also swaps the UMID block and scan button for the IP/port block,
        // or back again.
        if (connectionMode == MODE_UMID) {
            connectionMode = MODE_IP; // 转换成 IP地址模式添加
            llUmid.setVisibility(View.GONE);
            llIpPort.setVisibility(View.VISIBLE);
            btScan.setVisibility(View.GONE);  // 隐藏 UMID扫描按钮
        } else if (connectionMode == MODE_IP) {
            connectionMode = MODE_UMID;
            llUmid.setVisibility(View.VISIBLE);
            llIpPort.setVisibility(View.GONE);
            btScan.setVisibility(View.VISIBLE); // 显示 UMID扫描按钮
        }
    }

    /**
     * 根据选择的对应的无图层id选择视图对应的通道数
     *
     * @param channelId id
     */
    private void selectChannel(int channelId) {
        // Clears all nine channel views first, so exactly one stays activated after the call.
        channel1.setActivated(false);
        channel4.setActivated(false);
        channel8.setActivated(false);
        channel9.setActivated(false);
        channel16.setActivated(false);
        channel25.setActivated(false);
        channel36.setActivated(false);
        channel64.setActivated(false);
        channel128.setActivated(false);
        // Looks the view up by id instead of using the bound fields, which lets the click handler
        // and highlightChannel share this one path.
        TextView tv = (TextView) findViewById(channelId);
        tv.setActivated(true);
        // Derives the count from the label, e.g. the view showing "16" gives 16; the label must be
        // a bare integer or parseInt throws.
        channelNum = Integer.parseInt(tv.getText().toString());
    }

    /**
     * 通过 chNum 值(具体实际的通道数)设置默认选中值
     *
     * @param chNum 通道数
     */
    private void highlightChannel(int chNum) {
        // Maps a numeric count from a scan or search onto the matching view id; selectChannel then
        // sets both the highlight and channelNum.
        switch (chNum) {
            case 1:
                selectChannel(R.id.id_0604_channel_1);
                break;
            case 4:
                selectChannel(R.id.id_0604_channel_4);
                break;
            case 8:
                selectChannel(R.id.id_0604_channel_8);
                break;
            case 9:
                selectChannel(R.id.id_0604_channel_9);
                break;
            case 16:
                selectChannel(R.id.id_0604_channel_16);
                break;
            case 25:
                selectChannel(R.id.id_0604_channel_25);
                break;
            case 36:
                selectChannel(R.id.id_0604_channel_36);
                break;
            case 64:
                selectChannel(R.id.id_0604_channel_64);
                break;
            case 128:
                selectChannel(R.id.id_0604_channel_128);
                break;
        }
    }

    private void addDevice() {

        // Each callback below calls hideLoading, so the indicator clears on both success and
        // failure.
        showLoading();
        DeviceConfig config = new DeviceConfig();
        String devName = etDevName.getText().toString();
        String username = etUname.getText().toString();
        String password = etPwd.getText().toString();
        if (connectionMode == MODE_UMID) {
            String umid = etUmid.getText().toString();
            // channelNum goes in twice, once for each of the two matching parameters of
            // initNodeUmid.
            config.initNodeUmid(devName, username, password, umid, channelNum, channelNum, streamType);
            // The Integer code from either callback is passed straight to showToast to tell the
            // user the outcome.
            DeviceAdder.add(config, new Notifier.ResultCallback<Integer, Integer>() {
                @Override
                public void onFailure(Integer code) {
                    hideLoading();
                    showToast(code);
                }

                @Override
                public void onSuccess(Integer code) {
                    hideLoading();
                    showToast(code);
                    // Other EventBus subscribers receive the Sentinel as a sign that a device was
                    // added.
                    EventBus.getDefault().post(new Sentinel());
                    // After a UMID add, the main home screen is opened before this one finishes.
                    startActivity(new Intent(getActivityContext(), Activity_0604_MainHomeActivity.class));
                    finish();
                }
            });
        } else if (connectionMode == MODE_IP) {
            String ipAddress = etIpAddress.getText().toString();
            int port;
            try {
                // An empty or non-numeric port, e.g. "" or "80a", becomes 0 instead of throwing.
                port = Integer.parseInt(etPort.getText().toString());
            } catch (NumberFormatException e) {
                port = 0;
            }
            // Unlike the UMID branch, this one takes the IP address and port and no UMID.
            config.initNodeDirect(devName, username, password, channelNum, channelNum, streamType, ipAddress, port);
            DeviceAdder.add(config, new Notifier.ResultCallback<Integer, Integer>() {
                @Override
                public void onFailure(Integer code) {
                    hideLoading();
                    showToast(code);
                }

                @Override
                public void onSuccess(Integer code) {
                    hideLoading();
                    showToast(code);
                    EventBus.getDefault().post(new Sentinel());
                    // After a direct IP add, the screen only finishes, without opening the home
                    // screen.
                    finish();
                }
            });
        }
    }
}
