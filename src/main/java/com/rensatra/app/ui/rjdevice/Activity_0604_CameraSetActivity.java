/*
 * Camera settings screen for one device node passed in through the launch intent. After the node
 * is read from the intent, the title is set, and a background query reads the device version and,
 * on newer firmware, an ability report that decides whether the image-control row is shown. The
 * version result gates the recording-plan entry. The other rows open sub-screens with the node's
 * connection parameters, or show a rename dialog whose result is saved remotely and broadcast on
 * the EventBus.
 */
package com.rensatra.app.ui.rjdevice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.Player.Core.CoustomFun.Entity.DevResponse;
import com.Player.Source.DevInfo;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.app.rjeye.R;
import com.libs.play.Class_0604_DevAbilityLevel;
import com.libs.play.Class_0604_PlayNode;
import com.libs.play.Class_0604_ReqDevAbilityLevel;
import com.rensatra.app.ui.Activity_0604_WithBackActivity;

import app.player.DeviceClient;
import app.account.DeviceAdder;
import app.account.Notifier;
import app.nodes.DeviceConfig;
import app.nodes.ToastUtil;
import app.device.AppState;
import app.media.Logger;
import app.event.NodeHolder;
import app.player.command.CommandCodes;

import org.greenrobot.eventbus.EventBus;

public class Activity_0604_CameraSetActivity extends Activity_0604_WithBackActivity {
    @BindView(R.id.id_0604_title)
    public TextView m0604_title;

    /**
     * The node travels as a Serializable extra under "node"; the activity is started for result
     * with request code 1.
     */
    public static void launch(Activity activity, Class_0604_PlayNode playNode) {
        Intent intent = new Intent(activity, Activity_0604_CameraSetActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("node", playNode);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 1);
    }

    private Class_0604_PlayNode playNode;

    /**
     * Stays false until the version check succeeds, so the recording-plan row is allowed while the
     * check is still running or after it failed.
     */
    private boolean unsupported;

    @Override
    public boolean parseIntent(Intent intent) {
        // Must run before onInitViews, which reads the node's name for the title.
        playNode = (Class_0604_PlayNode) intent.getSerializableExtra("node");
        return super.parseIntent(intent);
    }

    @OnClick({R.id.id_0604_ll_modify_name,
            R.id.id_0604_ll_video_plan,
            R.id.id_0604_ll_video_image_control,
            R.id.id_0604_ll_common_alarm})
    public void onViewClicked(View view) {
        // Remains null for the rename row and for the blocked recording-plan case, so nothing is
        // started for them.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.id_0604_ll_modify_name:
                //修改名称
                showModifyNameDialog();
                break;
            case R.id.id_0604_ll_video_plan:
                //录像计划
                if (this.unsupported) {
                    // The break skips building the intent, so only the toast is shown.
                    ToastUtil.showToast(this, R.string.dev_notstring__support);
                    break;
                }
                intent = new Intent(this, Activity_0604_VideoPlanActivity.class);
                intent.putExtra("currentId", playNode.getConnParams());
                intent.putExtra("dwNodeId", playNode.node.dwParentNodeId);
                intent.putExtra("iChNo", playNode.getDev_ch_no());
                break;
            case R.id.id_0604_ll_video_image_control:
                //画面编码控制
                intent = new Intent(this, Activity_0604_AcDevImageControl.class);
                intent.putExtra("currentId", playNode.getConnParams());
                intent.putExtra("dev_ch_no", playNode.dev_ch_no);
                intent.putExtra("deviceName", playNode.getName());
                break;
            case R.id.id_0604_ll_common_alarm:
                //联动报警
                intent = new Intent(this, Activity_0604_AcAlertSettings.class);
                intent.putExtra("currentId", playNode.getConnParams());
                intent.putExtra("sDevId", playNode.node.sDevId);
                intent.putExtra("dwNodeId", playNode.node.dwNodeId);
                intent.putExtra("deviceName", playNode.getName());
                break;

        }
        if (intent != null)
            startActivity(intent);

    }

    private void showModifyNameDialog() {
        // The input is prefilled with the current name and has an empty hint; the input callback
        // does nothing, and the text is read from the edit field when the positive button is
        // pressed.
        new MaterialDialog.Builder(getActivity())
                .title(R.string.modify_string_nickname)
                .input("", playNode.getName(), new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                    }
                })
                .cancelable(true)
                .positiveText(R.string.confirmstring_)
                .negativeText(R.string.stringstring__cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        String newNickname = dialog.getInputEditText().getText().toString();
                        Logger.log("输入的内容="+newNickname);
                        // An empty entry is rejected with a hint toast and the dialog closes
                        // without any remote call.
                        if (TextUtils.isEmpty(newNickname)) {
                            Toast.makeText(getActivity(), R.string.sensor_string_inputname_hint, Toast.LENGTH_SHORT).show();
                            dialog.dismiss();
                        } else {
                            renameDevice(newNickname);
                        }
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .build().show();
    }

    //修改名称
    private void renameDevice(final String newNickname) {
        // Copies every node setting into the config and changes only the name, so the modify
        // request carries the device's other settings unchanged.
        DeviceConfig config = new DeviceConfig();
        config.copyFromNode(playNode);
        config.setName(newNickname);
        DeviceAdder.modifyDevice(config, new Notifier.ResultCallback<Integer, Integer>() {
            @Override
            public void onFailure(Integer integer) {
                dismissProgress();
                // The integer result code from the server is passed to showToast2 on both paths.
                showToast2(integer);
            }

            @Override
            public void onSuccess(Integer integer) {
                dismissProgress();
                showToast2(integer);
                // The local node and title are updated only after the server accepts the change.
                // The NodeHolder event lets EventBus subscribers refresh their copy of the node.
                playNode.setName(newNickname);
                m0604_title.setText(playNode.getName());
                EventBus.getDefault().post(new NodeHolder(playNode));
            }
        });

    }

    @Override
    public int getLayoutResId() {
        return R.layout.aa_layout_0604_activity_camera_set;
    }


    @BindView(R.id.id_0604_ll_video_image_control)
    public LinearLayout m0604_ll_video_image_control;

    private DevInfo devInfo;

    /**
     * The version check starts during data preparation, before the user can act on the rows it
     * controls.
     */
    @Override
    public void onPrepareData() {
        super.onPrepareData();
        checkDevVersion();
    }

    @Override
    public void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        m0604_title.setText(playNode.getName());
    }


    private void checkDevVersion() {
        // Runs only while devInfo is null; a failed check resets it to null, so a later call
        // retries the query.
        if (devInfo == null) {
            devInfo = new DevInfo();
            DeviceClient client = new DeviceClient();
            showProgress();
            AppState.runAsync(new Runnable() {
                @Override
                public void run() {
                    // Blocking network calls run off the main thread; getDevInfo fills devInfo in
                    // place and returns a status code, 0 meaning success.
                    final int result = client.getDevInfo(playNode.getConnParams(), devInfo);
                    // The threshold is checked even if getDevInfo failed, so it then uses whatever
                    // devInfo holds. For example, version 534 skips the ability query, while 535
                    // and above request it.
                    if (devInfo.usDevVerNo >= 535) {
                        Class_0604_ReqDevAbilityLevel reqDevAbilityLevel = new Class_0604_ReqDevAbilityLevel();
                        reqDevAbilityLevel.setOperation(109);
                        reqDevAbilityLevel.setRequest_Type(0);
                        DevResponse devResponse = client.callCustomFuncResponse(playNode.getConnParams(),
                                CommandCodes.CUSTOM_FUNC_CMD, reqDevAbilityLevel.toBytes());
                        // A null response or ret of -1 leaves the image-control row in its layout
                        // default.
                        if (devResponse != null && devResponse.ret != -1) {
                            final Class_0604_DevAbilityLevel devAbilityLevel = JSON.parseObject(devResponse.responseJson,
                                    Class_0604_DevAbilityLevel.class);
                            runOnUiThread(() -> {
                                // The row is shown only when the parsed report has a value whose
                                // Picture_Ctrl equals 1; a missing report, a missing value, or any
                                // other number hides it.
                                if (devAbilityLevel == null || devAbilityLevel.getValue() == null ||
                                        devAbilityLevel.getValue().getPicture_Ctrl() != 1) {
                                    m0604_ll_video_image_control.setVisibility(View.GONE);
                                } else {
                                    m0604_ll_video_image_control.setVisibility(View.VISIBLE);
                                }
                            });
                        }
                    }
                    // The client is stopped whether or not the ability query ran.
                    client.stopClient();
                    // The outcome is posted back to the main thread, so unsupported is written on
                    // the same thread that reads it in onViewClicked.
                    handler.post(() -> {
                        //检测版本信息
                        dismissProgress();
                        if (result == 0) {
                            Logger.log("devVersion: " + devInfo.usDevVerNo);
                            //true 不支持
                            unsupported = devInfo.usDevVerNo < 535;
                        } else {
                            devInfo = null;
                            ToastUtil.showToast(getActivity(), R.string.get_dev_versionstring__failed);
                        }
                    });
                }
            });

        }
    }

}
