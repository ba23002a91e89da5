package com.rensatra.app.ui.play;

import com.app.rjeye.R;

import app.common.util.ToastUtil;
import app.player.log.DebugLog;

public class PostCheckRunnable implements Runnable {

    public final DevInfoTask task;
    public final int resultCode;

    public PostCheckRunnable(DevInfoTask task, int resultCode) {
        this.task = task;
        this.resultCode = resultCode;
    }

    @Override
    public void run() {
        if (resultCode == 0) {
            Activity_0604_PlayActivity.dismissLoading(task.activity);
            DebugLog.log("devVersion: " + task.devInfo.usDevVerNo);
            // firmware older than version 536
            if (task.devInfo.usDevVerNo < 536) {
                Activity_0604_PlayActivity.setLightSupported(task.activity, true);
                task.activity.playLayout.updateStopStates();
                Activity_0604_PlayActivity.showLightMenu(task.activity, true);
                task.activity.btnTalk.setImageResource(R.drawable.image_normal_talk_select);
            } else {
                Activity_0604_PlayActivity.setLightSupported(task.activity, false);
                Activity_0604_PlayActivity.initPtzView(task.activity);
            }
        } else {
            Activity_0604_PlayActivity.showLoadFailed(task.activity);
            ToastUtil.showToast(Activity_0604_PlayActivity.getAppContext(task.activity), R.string.get_dev_versionstring__failed);
        }
    }
}
