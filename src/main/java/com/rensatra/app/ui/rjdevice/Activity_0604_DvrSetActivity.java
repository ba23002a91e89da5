/*
 * Settings menu for a DVR node that arrives as a serialized extra. On start the title shows the
 * node name, and a one-time background query reads the device's info. The version number from that
 * query decides whether the old or the new time-setting screen opens, and it is also passed to the
 * device-info screen. Each settings row builds an intent carrying the node's connection parameters
 * and name. Until the query succeeds oldDev stays false, so early clicks open the newer screens.
 */
package com.rensatra.app.ui.rjdevice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.Player.Source.DevInfo;
import com.app.rjeye.R;
import com.libs.play.Class_0604_PlayNode;
import com.rensatra.app.ui.Activity_0604_WithBackActivity;

import app.device.AppState;
import app.nodes.ToastUtil;
import app.player.DeviceClient;
import app.media.Logger;

/**
 * dvr设备设置界面
 */

public class Activity_0604_DvrSetActivity extends Activity_0604_WithBackActivity {
    /**
     * Read from the intent in checkIntent; later methods dereference it without a null check.
     */
    private Class_0604_PlayNode node;
    @BindView(R.id.id_0604_title)
    public TextView m0604_title;
    private DevInfo devInfo;
    /**
     * True when the reported version number is below 535; for example, 534 gives true and 535
     * gives false.
     */
    private boolean oldDev;


    public static void start(Context context, Class_0604_PlayNode node) {
        Intent intent = new Intent(context, Activity_0604_DvrSetActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("node", node);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public boolean checkIntent(Intent intent) {
        node = (Class_0604_PlayNode) intent.getSerializableExtra("node");
        return super.checkIntent(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.aa_layout_0604_activity_dvr_set;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        m0604_title.setText(node.getName());

    }

    @Override
    public void initListener() {
        super.initListener();
        fetchDevVersion();
    }

    /**
     * devInfo doubles as a guard. It is set before the query starts, so a second call does nothing
     * while a query is running or after one has succeeded. It is reset to null on failure so that
     * a later call can query again.
     */
    private void fetchDevVersion() {
        if (devInfo == null) {
            devInfo = new DevInfo();
            final DeviceClient client = new DeviceClient();
            showLoading();
            AppState.runAsync(new Runnable() {
                @Override
                public void run() {
                    // Blocking device call made off the UI thread; a return value of 0 is treated
                    // as success and fills devInfo in place.
                    final int result = client.getDevInfo(node.getConnParams(), devInfo);
                    // The result is applied through handler, so the worker thread does not touch
                    // the loading view, the toast or oldDev itself.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            hideLoading();
                            if (result == 0) {
                                Logger.log("devVersion: " + devInfo.usDevVerNo);
                                if (devInfo.usDevVerNo < 535) {
                                    oldDev = true;
                                } else {
                                    oldDev = false;
                                }
                            } else {
                                devInfo = null;
                                ToastUtil.show(getActivity(), R.string.get_dev_versionstring__failed);
                            }
                        }
                    });
                }
            });
        }
    }

    @OnClick({R.id.id_0604_ll_pwd_manager, R.id.id_0604_ll_time_set, R.id.id_0604_ll_dev_info})
    public void onViewClicked(View view) {
        // Stays null for unhandled ids, so nothing is started.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.id_0604_ll_pwd_manager:     //密码管理
                intent = new Intent(Activity_0604_DvrSetActivity.this, Activity_0604_AcDevSetPassword.class);
                intent.putExtra("currentId", node.getConnParams());
                intent.putExtra("devuser", node.dev_user);
                intent.putExtra("nodeId", node.node.dwNodeId);
                intent.putExtra("deviceName", node.getName());
                break;
            case R.id.id_0604_ll_time_set:   //时间设置
                // Both time screens get the same extras; only the target class depends on the
                // version check.
                if (oldDev) {
                    intent = new Intent(Activity_0604_DvrSetActivity.this, Activity_0604_AcDevTimeNew.class);
                    intent.putExtra("currentId", node.getConnParams());
                    intent.putExtra("title", node.getName());
                } else {
                    intent = new Intent(Activity_0604_DvrSetActivity.this, Activity_0604_AcDevTimeNew.class);
                    intent.putExtra("currentId", node.getConnParams());
                    intent.putExtra("title", node.getName());
                }
                break;
            case R.id.id_0604_ll_dev_info:     //设备信息
                intent = new Intent(Activity_0604_DvrSetActivity.this, Activity_0604_AcDevInfoNew.class);
                intent.putExtra("currentId", node.getConnParams());
                intent.putExtra("deviceName", node.getName());
                intent.putExtra("isOldDev", oldDev);
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }
}
