/*
 * Runs on the activity's handler with the result of a DevInfoTask. On result 0 it hides the
 * loading view and picks a talk setup by firmware version; otherwise it closes the loading view
 * and shows a failure toast.
 */
package com.rensatra.app.ui.play;

import com.app.rjeye.R;

import app.nodes.ToastUtil;
import app.media.Logger;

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
            Activity_0604_PlayActivity.hideLoadingOf(task.activity);
            Logger.log("devVersion: " + task.devInfo.usDevVerNo);
            // firmware older than version 536
            if (task.devInfo.usDevVerNo < 536) {
                Activity_0604_PlayActivity.setActive(task.activity, true);
                task.activity.playLayout.updateStopStates();
                Activity_0604_PlayActivity.setTalking(task.activity, true);
                task.activity.btnTalk.setImageResource(R.drawable.image_normal_talk_select);
            } else {
                Activity_0604_PlayActivity.setActive(task.activity, false);
                Activity_0604_PlayActivity.queryTalkAbilityOf(task.activity);
            }
        } else {
            // Every nonzero code is handled the same way, whatever its value.
            Activity_0604_PlayActivity.closeLoadingOf(task.activity);
            ToastUtil.showToast(Activity_0604_PlayActivity.getActivityOf(task.activity), R.string.get_dev_versionstring__failed);
        }
    }
}
