/*
 * Shows and changes the picture-flip and mirror settings of one device channel. initView reads the
 * device id and channel from the launching intent and calls loadImageInfo. That method sends a
 * read request on a background thread, then on the UI thread stores the reply in imageInfo and
 * sets both switches from it. A tap on either switch reaches onViewClicked, which goes on only
 * once imageInfo holds a successful reply; saveImageInfo then sends a write request built from
 * that stored value and the switches' current states. A loading indicator is shown before each
 * request and dismissed after its reply has been handled.
 */
package com.rensatra.app.ui.rjdevice;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.app.rjeye.R;
import com.libs.play.VideoImageInfo;
import com.rensatra.app.Activity_0604_MyApplication;
import com.rensatra.app.ui.Activity_0604_WithBackActivity;

import app.nodes.ToastUtil;
import app.player.DeviceClient;
import app.player.command.CommandCodes;

public class Activity_0604_AcDevImageControl extends Activity_0604_WithBackActivity {
    @BindView(R.id.id_0604_switch_picture_flip)
    public SwitchCompat m0604_switch_picture_flip;
    @BindView(R.id.id_0604_switch_mirror_flip)
    public SwitchCompat m0604_switch_mirror_flip;
    private String currentDeviceId;
    private int channelNo;
    /**
     * Last reply to the read request. It is stored even when its result is not 1, so onViewClicked
     * checks the result as well as null.
     */
    public VideoImageInfo imageInfo;
    private Activity_0604_MyApplication app;

    @Override
    public int getLayoutId() {
        return R.layout.aa_layout_0604_activity_image_control;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        app = (Activity_0604_MyApplication) getApplicationContext();
        super.initView(savedInstanceState);
        currentDeviceId = getIntent().getStringExtra("currentId");
        // The channel defaults to 0 when the intent has no "dev_ch_no" extra.
        channelNo = getIntent().getIntExtra("dev_ch_no", 0);
        loadImageInfo();
    }

    private void loadImageInfo() {
        showLoadingMessage("");
        new Thread() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(currentDeviceId)) {
                    DeviceClient sdk = app.getSdkInstance();
                    VideoImageInfo request = new VideoImageInfo();
                    // Operation 13 with request type 0 asks the device for its current image
                    // settings; saveImageInfo uses the same operation with type 1 to write them.
                    request.setOperation(13);
                    request.setRequest_Type(0);
                    request.setValue(new VideoImageInfo.ValueBean().setChannel(channelNo));
                    String inputJson = request.toString();
                    // This is a blocking exchange with the device, which is why it runs off the UI
                    // thread; a null reply is treated as a failed load below.
                    byte[] buf = sdk.sendFileData(currentDeviceId, CommandCodes.CUSTOM_FUNC_CMD, inputJson.getBytes());
                    // Switches and toasts are touched only on the UI thread, so the reply is
                    // handed over through runOnUiThread.
                    runOnUiThread(() -> {
                        if (buf != null) {
                            // The reply bytes are turned into a string and trimmed before JSON
                            // parsing.
                            String st = (new String(buf)).trim();
                            imageInfo = JSON.parseObject(st, VideoImageInfo.class);
                            if (imageInfo != null) {
                                // A result of 1 marks success. A flag value of 1 turns the
                                // matching switch on, and any other value turns it off.
                                if (imageInfo.getResult() == 1) {
                                    m0604_switch_picture_flip.setChecked(imageInfo.getValue().getPictureFlip() == 1 ? true : false);
                                    m0604_switch_mirror_flip.setChecked(imageInfo.getValue().getMirror() == 1 ? true : false);
                                } else {
                                    ToastUtil.show(Activity_0604_AcDevImageControl.this, R.string.string_get_failed);
                                }
                            } else {
                                ToastUtil.show(Activity_0604_AcDevImageControl.this, R.string.string_get_failed);
                            }
                        } else {
                            ToastUtil.show(Activity_0604_AcDevImageControl.this, R.string.string_get_failed);
                        }
                        dismissLoading();
                    });
                }
                // Thread.run with no Runnable target does nothing, so this call has no effect.
                super.run();
            }
        }.start();
    }

    private void saveImageInfo() {
        showLoadingMessage("");
        new Thread() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(currentDeviceId)) {
                    DeviceClient sdk = app.getSdkInstance();
                    VideoImageInfo request = new VideoImageInfo();
                    // The write starts from the value object of the last successful load, so the
                    // channel and any other fields the device returned go back with the request,
                    // and only the two flags are overwritten below.
                    request.setValue(Activity_0604_AcDevImageControl.this.imageInfo.getValue());
                    request.setOperation(13);
                    request.setRequest_Type(1);
                    // Checked maps to 1 and unchecked to 0. For example, picture flip on and
                    // mirror off send PictureFlip 1 and Mirror 0.
                    request.getValue().setPictureFlip(m0604_switch_picture_flip.isChecked() ? 1 : 0);
                    request.getValue().setMirror(m0604_switch_mirror_flip.isChecked() ? 1 : 0);
                    String inputJson = request.toString();
                    byte[] buf = sdk.sendFileData(currentDeviceId, CommandCodes.CUSTOM_FUNC_CMD, inputJson.getBytes());
                    runOnUiThread(() -> {
                        if (buf != null) {
                            String st = (new String(buf)).trim();
                            VideoImageInfo response = JSON.parseObject(st, VideoImageInfo.class);
                            if (response != null) {
                                // Only a result of 1 shows the success toast; every other outcome,
                                // including no reply, shows the generic failure text.
                                if (response.getResult() == 1) {
                                    ToastUtil.show(Activity_0604_AcDevImageControl.this, R.string.modify_string_success);
                                } else {
                                    ToastUtil.show(Activity_0604_AcDevImageControl.this, R.string.string_get_failed);
                                }
                            } else {
                                ToastUtil.show(Activity_0604_AcDevImageControl.this, R.string.string_get_failed);
                            }
                        } else {
                            ToastUtil.show(Activity_0604_AcDevImageControl.this, R.string.string_get_failed);
                        }
                        dismissLoading();
                    });
                }

                super.run();
            }
        }.start();
    }

    @OnClick({R.id.id_0604_switch_picture_flip, R.id.id_0604_switch_mirror_flip})
    public void onViewClicked(View view) {
        // Taps are ignored until a reply with result 1 has been stored, because saveImageInfo
        // builds its request from imageInfo.
        if (imageInfo == null || imageInfo.getResult() != 1) {
            return;
        }
        // Both switches lead to the same save, which always sends both flags together.
        switch (view.getId()) {
            case R.id.id_0604_switch_picture_flip:
            case R.id.id_0604_switch_mirror_flip:
                saveImageInfo();
                break;
            default:
                break;
        }
    }
}
