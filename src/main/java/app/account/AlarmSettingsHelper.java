/*
 * Queries and changes a device's alarm push settings through ClientCore and reports results
 * through Notifier.ResultCallback. Each call's Handler casts msg.obj to the expected response type
 * and treats a null response or header, or a non-200 code, as failure. The single-node query
 * reduces the first returned device to one flag: push is on when a type-1 notify targets
 * PlayNodeUtils.currentPath. Both that query and setAlarmSetting depend on that path, which
 * AccountHelper's logins reset to empty.
 */
package app.account;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.Player.Source.TAlarmSetInfor;
import com.Player.web.response.DevAlarmInfo;
import com.Player.web.response.ResponseCommon;
import com.Player.web.response.ResponseQueryAlarmSettings;
import com.libs.play.Class_0604_PlayNode;

import app.client.core.ClientCore;
import app.protocol.AlarmNotify;
import app.media.Logger;
import app.device.PlayNodeUtils;
import app.nodes.AlarmSettings;
import com.app.rjeye.R;

import java.util.ArrayList;
import java.util.List;

public class AlarmSettingsHelper {

    /**
     * Passed through unchanged as the switch argument of setAlarmSetting.
     */
    public static final int SWITCH_ON = 1;
    public static final int SWITCH_OFF = 2;

    /**
     * A fixed list of alarm type ids sent unchanged with every setAlarmSetting call.
     */
    private static final int[] ALARM_TYPES = {1, 2, 3, 4, 5, 10, 11, 14, 25};

    /**
     * Query alarm settings for a single node.
     */
    @SuppressLint("HandlerLeak")
    public static void queryAlarmSettings(Class_0604_PlayNode playNode,
                                           final Notifier.ResultCallback<AlarmSettings, Integer> callback) {
        Logger.log("getAlarmSetting playNode.getDevId()： " + playNode.getDevId());

        ClientCore.getInstance().queryAlarmSetting(playNode.getDevId(), new Handler() {
            @Override
            public void handleMessage(Message msg) {
                ResponseQueryAlarmSettings response = (ResponseQueryAlarmSettings) msg.obj;
                String errorMsg = "查询报警布防失败!";
                if (response == null || response.h == null) {
                    callback.onFailure(R.string.string_query_alarm_string_info_failed);
                    errorMsg += " error=" + msg.what;
                    return;
                }
                // An empty devs array also counts as failure, so the code below always has at
                // least one entry to read.
                if (response.h.e != 200 || response.b == null
                        || response.b.devs == null || response.b.devs.length <= 0) {
                    callback.onFailure(R.string.string_query_alarm_string_info_failed);
                    errorMsg += "code=" + response.h.e;
                    return;
                }

                AlarmSettings alarmSettings = new AlarmSettings();
                // Only devs[0] is read; any further entries are ignored.
                TAlarmSetInfor alarmSetInfor = TAlarmSetInfor.toTAlarmSetInfor(response.b.devs[0]);
                alarmSettings.setPushEnabled(false);

                for (AlarmNotify alarmNotify : alarmSetInfor.notifies) {
                    // Push counts as enabled only when type is 1 and the target equals
                    // currentPath. A type-1 notify for another path leaves it off.
                    if (alarmNotify.type == 1 && PlayNodeUtils.currentPath.equals(alarmNotify.target)) {
                        alarmSettings.setPushEnabled(true);
                        break;
                    }
                }

                callback.onSuccess(alarmSettings);
            }
        });
    }

    /**
     * Batch query alarm settings for multiple nodes.
     */
    @SuppressLint("HandlerLeak")
    public static void queryAlarmSettingsBatch(List<Class_0604_PlayNode> playNodes,
                                                final Notifier.ResultCallback<DevAlarmInfo[], Integer> callback) {
        // Device ids are collected in list order. An empty list still sends a request with an
        // empty array.
        List<String> eventIds = new ArrayList<>();
        for (Class_0604_PlayNode node : playNodes) {
            eventIds.add(node.getDevId());
        }

        ClientCore.getInstance().queryAlarmSettings(
                eventIds.toArray(new String[0]), new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        ResponseQueryAlarmSettings response = (ResponseQueryAlarmSettings) msg.obj;
                        String errorMsg = "查询报警布防失败!";
                        if (response == null || response.h == null) {
                            callback.onFailure(R.string.string_query_alarm_string_info_failed);
                            errorMsg += " error=" + msg.what;
                            return;
                        }
                        if (response.h.e != 200 || response.b == null
                                || response.b.devs == null || response.b.devs.length <= 0) {
                            callback.onFailure(R.string.string_query_alarm_string_info_failed);
                            errorMsg += "code=" + response.h.e;
                            return;
                        }

                        // Passes the raw devs array on with no conversion, unlike the single-node
                        // query.
                        callback.onSuccess(response.b.devs);
                    }
                });
    }

    /**
     * Set (toggle) alarm settings.
     */
    @SuppressLint("HandlerLeak")
    public static void setAlarmSetting(int switchState, Class_0604_PlayNode playNode,
                                        final Notifier.ResultCallback<Integer, Integer> callback) {
        // Sends currentPath as the target, and the device id goes last, after the Handler.
        ClientCore.getInstance().setAlarmSetting(
                switchState, PlayNodeUtils.currentPath, ALARM_TYPES, new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        ResponseCommon response = (ResponseCommon) msg.obj;
                        // Any missing response or non-200 code reports modify-failed; only 200
                        // reports success.
                        if (response == null || response.h == null || response.h.e != 200) {
                            callback.onFailure(R.string.modify_string_failed);
                        } else {
                            callback.onSuccess(R.string.modify_string_success);
                        }
                    }
                }, playNode.getDevId());
    }
}
