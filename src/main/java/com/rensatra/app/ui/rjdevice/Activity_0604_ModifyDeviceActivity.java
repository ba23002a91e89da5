/*
 * Lets the user edit an existing device entry that arrives in the launching Intent. checkIntent
 * pulls out the serialized node. initView fills the form from it and, for camera nodes, hides the
 * network, channel and login rows. The save click writes the edited name, user, password and
 * stream number back onto that same node, then passes a DeviceConfig copied from it to
 * DeviceAdder. The stream picker is built on the first click and only changes streamNo, so the
 * node changes only at save time. A successful save posts a Sentinel through EventBus and closes
 * the screen; a failure keeps the screen open and shows a toast.
 */
package com.rensatra.app.ui.rjdevice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.rjeye.R;
import com.libs.play.Class_0604_PlayNode;
import com.rensatra.app.Activity_0604_MyApplication;
import com.rensatra.app.ui.Activity_0604_WithBackActivity;

import app.dialog.SingleChoiceDialog;
import app.nodes.DeviceConfig;
import app.account.DeviceAdder;
import app.account.Notifier;
import app.event.Sentinel;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 修改设备
 */
public class Activity_0604_ModifyDeviceActivity extends Activity_0604_WithBackActivity {

    @BindView(R.id.id_0604_et_dev_name)
    public EditText m0604_etDevName; // 设备名称
    @BindView(R.id.id_0604_et_umid)
    public EditText m0604_etUmid; // 设备umid
    @BindView(R.id.id_0604_ll_umid)
    public LinearLayout m0604_llUmid; // 设备umid的父布局
    @BindView(R.id.id_0604_et_uname)
    public EditText m0604_etUname; // 用户名
    @BindView(R.id.id_0604_et_pwd)
    public EditText m0604_etPwd; // 密码
    @BindView(R.id.id_0604_tv_stream)
    public TextView m0604_tvStream; // 码流
    @BindView(R.id.id_0604_channel_1)
    public TextView m0604_channel1; // 通道1
    @BindView(R.id.id_0604_channel_4)
    public TextView m0604_channel4; // 通道4
    @BindView(R.id.id_0604_channel_8)
    public TextView m0604_channel8; // 通道8
    @BindView(R.id.id_0604_channel_9)
    public TextView m0604_channel9; // 通道9
    @BindView(R.id.id_0604_channel_16)
    public TextView m0604_channel16; // 通道16
    @BindView(R.id.id_0604_channel_25)
    public TextView m0604_channel25; // 通道25
    @BindView(R.id.id_0604_channel_36)
    public TextView m0604_channel36; // 通道36
    @BindView(R.id.id_0604_channel_64)
    public TextView m0604_channel64; // 通道64
    @BindView(R.id.id_0604_channel_128)
    public TextView m0604_channel128; // 通道128
    @BindView(R.id.id_0604_ll_channel)
    public LinearLayout m0604_llChannel; // 通道的父布局
    @BindView(R.id.id_0604_bt_save)
    public Button m0604_btSave; // 保存按钮
    @BindView(R.id.id_0604_rl_uname)
    public RelativeLayout m0604_rlUname; // 用户名的父布局
    @BindView(R.id.id_0604_rl_pwd)
    public RelativeLayout m0604_rlPwd; // 密码的父布局
    @BindView(R.id.id_0604_rl_stream)
    public RelativeLayout m0604_rlStream; // 码流的父布局
    @BindView(R.id.id_0604_ll_ip_port)
    public LinearLayout m0604_llIpPort; // ipport父布局
    @BindView(R.id.id_0604_et_ip_address)
    public EditText m0604_etIp; // 设备ip
    @BindView(R.id.id_0604_et_port)
    public EditText m0604_etPort; // 设备port

    public Activity_0604_MyApplication app;
    /**
     * Set in checkIntent from the "node" extra. initView and the save handler both dereference it,
     * so the screen depends on that extra being present.
     */
    private Class_0604_PlayNode node; // 要修改的node

    /**
     * These are the two stream numbers the form understands. initView shows no stream label for
     * any other stored value, and streamNo is loaded from the node in initView and then changed
     * only by the stream dialog's onSelect.
     */
    private final int mainStreamType = 0;
    private final int subStreamType = 1;
    private int streamNo; // =1 子码流，=0 主码流
    /**
     * Built on the first stream click and reused afterwards, so its listener is attached only
     * once.
     */
    private SingleChoiceDialog streamDialog; // 码流选择器
    private int channel;

    /**
     * Caches the application object and the node for initView and the save handler. The parent's
     * check on the same Intent decides the return value.
     */
    @Override
    public boolean checkIntent(Intent intent) {
        app = (Activity_0604_MyApplication) getApplication();
        node = (Class_0604_PlayNode) intent.getSerializableExtra("node");
        return super.checkIntent(intent);
    }

    /**
     * Puts the node into a Bundle as a Serializable under "node", the key that checkIntent reads
     * back.
     */
    public static void start(Context context, Class_0604_PlayNode node) {
        Intent starter = new Intent(context, Activity_0604_ModifyDeviceActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("node", node);
        starter.putExtras(bundle);
        context.startActivity(starter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.aa_layout_0604_activity_modify_device;
    }

    @OnClick({R.id.id_0604_bt_save, R.id.id_0604_tv_stream})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_0604_bt_save:
                // Loading is shown before the asynchronous add and dismissed in both callbacks, so
                // every outcome of DeviceAdder.modifyDevice has to call back to clear it.
                showLoading();
                DeviceConfig config = new DeviceConfig();
                // Only name, user, password and stream number are taken from the form. The edits
                // go onto node before copyFromNode, because the config is filled from the node
                // rather than from the fields.
                node.setName(m0604_etDevName.getText().toString());
                node.setDev_user(m0604_etUname.getText().toString());
                node.setDev_passaword(m0604_etPwd.getText().toString());
                node.setDev_stream_no(streamNo);
                config.copyFromNode(node);
                // Both callbacks hand their Integer result code straight to showToast2 to choose
                // the message.
                DeviceAdder.modifyDevice(config, new Notifier.ResultCallback<Integer, Integer>() {
                    @Override
                    public void onSuccess(Integer r) {
                        dismissLoading();
                        showToast2(r);
                        // Posts a new Sentinel through EventBus and then closes the screen. On
                        // failure neither happens, and the form stays editable.
                        EventBus.getDefault().post(new Sentinel());
                        finish();
                    }

                    @Override
                    public void onFailure(Integer result) {
                        dismissLoading();
                        showToast2(result);
                    }
                });
                break;
            case R.id.id_0604_tv_stream:
                // Built lazily with two items, main then sub, and not cancelable.
                if (null == streamDialog) {
                    (streamDialog = new SingleChoiceDialog.SingleChoiceDialogBuilder().setCancelable(false)
                            .setTitle(getString(R.string.string_streamtype1)).setItems(new String[]{getString(R.string.string_maintype)
                                    , getString(R.string.string_subtype)}).build())
                            .setListener(new SingleChoiceDialog.SingleChoiceListener() {
                                @Override
                                public void onSelect(int index, String selectItem) {
                                    m0604_tvStream.setText(selectItem);
                                    // Matches on label text, not on the index. An item with any
                                    // other text sets the label but leaves streamNo unchanged.
                                    if (getString(R.string.string_maintype).equals(selectItem)) {
                                        streamNo = mainStreamType;
                                    } else if (getString(R.string.string_subtype).equals(selectItem)) {
                                        streamNo = subStreamType;
                                    }
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                }
                // Passes the label's current text so the dialog can mark the matching item each
                // time it is shown.
                streamDialog.setSelected(m0604_tvStream.getText().toString());
                streamDialog.show(getSupportFragmentManager(), TAG);
                break;
        }
    }

    /**
     * 输入模块初始化
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        m0604_etDevName.setText(node.getName());
        m0604_etPwd.setText(node.getDev_passaword());
        m0604_etUname.setText(node.getDev_user());
        streamNo = node.getDev_stream_no();
        // A stored stream number other than 0 or 1 leaves the layout's own text in the stream
        // label.
        if (node.getDev_stream_no() == mainStreamType) {
            m0604_tvStream.setText(R.string.string_maintype);
        } else if (node.getDev_stream_no() == subStreamType) {
            m0604_tvStream.setText(R.string.string_subtype);
        }
        // Camera nodes keep only the name and stream rows. The IP, UMID, channel and login rows
        // are touched only in the non-camera branch.
        if (node.isCamera()) {
            m0604_llIpPort.setVisibility(View.GONE);
            m0604_llUmid.setVisibility(View.GONE);
            m0604_llChannel.setVisibility(View.GONE);
            m0604_rlUname.setVisibility(View.GONE);
            m0604_rlPwd.setVisibility(View.GONE);
        } else {
            // Connection mode 0 fills and shows IP and port and hides the UMID row. Mode 2 only
            // fills the UMID. Any other mode fills neither, and the layout's visibility stays as
            // it is.
            if (node.getConnMode() == 0) {
                m0604_etIp.setText(node.getIp());
                m0604_etPort.setText(String.valueOf(node.getPort()));
                m0604_llIpPort.setVisibility(View.VISIBLE);
                m0604_llUmid.setVisibility(View.GONE);
            } else if (node.getConnMode() == 2) {
                m0604_etUmid.setText(node.getUmid());
            }
            // Counts the camera nodes among all play nodes whose parent id equals this node's id.
            // For example, a device with four child cameras gives 4 and highlights the 4 button.
            // The loop variable shadows the field, which is why the device being edited is reached
            // as this.node.
            int currentChannel = 0;
            List<Class_0604_PlayNode> nodes = app.getPlayNodes();
            for (int i = 0; i < nodes.size(); i++) {
                Class_0604_PlayNode node = nodes.get(i);
                if (node.isCamera()
                        && this.node.node.dwNodeId.equals(node.node.dwParentNodeId)) {
                    ++currentChannel;
                }
            }
            setChannelSelection(currentChannel);
        }
    }

    /**
     * Clears all nine channel buttons, then activates the one whose label value equals channel, so
     * at most one is ever active. For example, 8 activates m0604_channel8 and stores 8, while 3
     * matches no case and leaves all of them cleared.
     */
    private void setChannelSelection(int channel) {
        m0604_channel1.setActivated(false);
        m0604_channel4.setActivated(false);
        m0604_channel8.setActivated(false);
        m0604_channel9.setActivated(false);
        m0604_channel16.setActivated(false);
        m0604_channel25.setActivated(false);
        m0604_channel36.setActivated(false);
        m0604_channel64.setActivated(false);
        m0604_channel128.setActivated(false);
        switch (channel) {
            case 1:
                m0604_channel1.setActivated(true);
                this.channel = 1;
                break;
            case 4:
                m0604_channel4.setActivated(true);
                this.channel = 4;
                break;
            case 8:
                m0604_channel8.setActivated(true);
                this.channel = 8;
                break;
            case 9:
                m0604_channel9.setActivated(true);
                break;
            case 16:
                m0604_channel16.setActivated(true);
                break;
            case 25:
                m0604_channel25.setActivated(true);
                this.channel = 25;
                break;
            case 36:
                m0604_channel36.setActivated(true);
                this.channel = 36;
                break;
            case 64:
                m0604_channel64.setActivated(true);
                this.channel = 64;
                break;
            case 128:
                m0604_channel128.setActivated(true);
                this.channel = 128;
                break;
            default:
                break;
        }
    }
}
