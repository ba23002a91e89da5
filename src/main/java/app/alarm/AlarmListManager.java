/*
 * Loads the account's alarm list from the cloud client and turns each alarm into a message entry
 * named after the matching play node. It restores each entry's new flag from the XML file saved on
 * the previous load, writes the merged list back and hands it to the application object. start
 * leads to queryAlarms, whose handler calls handleAlarms on a 200 reply and then, on success or
 * failure, reports status to the listener and closes the dialog. handleAlarms may start
 * loadImageUrls, which later fills thumbnail URLs into the same entries and calls the callback.
 */
package app.alarm;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.Player.web.response.AlarmInfo;
import com.Player.web.response.CloudFiles;
import com.Player.web.response.ResponseBatchQueryFileUrl;
import com.Player.web.response.ResponseQueryAlarm;
import com.app.rjeye.R;
import com.libs.play.Class_0604_MessageInfo;
import com.libs.play.Class_0604_PlayNode;
import com.rensatra.app.Activity_0604_MyApplication;

import app.alarm.view.AlarmEventFragment;
import app.client.core.ClientCore;
import app.device.Config;
import app.nodes.ToastUtil;
import ui.dialog.ProgressDialog;

import java.util.ArrayList;
import java.util.List;

public class AlarmListManager {
    public interface Callback {
        void onFinished();
    }
    public Callback callback;
    /**
     * Passed to the listener after each query; handleAlarms resets any positive value to 0.
     */
    public int status = 0;
    public ProgressDialog loadingDialog;
    /**
     * Rebuilt per query in queryAlarms and refilled by handleAlarms. The same list is saved to
     * disk and given to the application, so it must exist before handleAlarms runs.
     */
    private ArrayList<Class_0604_MessageInfo> messages;
    public AlarmEventFragment.AlarmListener listener;
    private Activity_0604_MyApplication app;
    public Context context;
    public static String filePath = "AlarmList.xml";
    public String label;

    public AlarmListManager(Context context, AlarmEventFragment.AlarmListener listener, Callback callback) {
        app = (Activity_0604_MyApplication) context.getApplicationContext();
        this.listener = listener;
        this.callback = callback;
        // Every new instance rewrites this shared static path to the app's private data directory,
        // so all instances read and write the same file.
        filePath = "//data//data//"+context.getPackageName()+"//AlarmList.xml";
        this.context = context;
        this.label = Config.defaultValue;
    }

    public void start() {
        queryAlarms();
    }

    @SuppressLint("HandlerLeak")
    public void queryAlarms(){

        loadingDialog = new ProgressDialog(context);
        loadingDialog.show();
        // Must be created before the reply arrives, since handleAlarms clears and fills this list.
        messages = new ArrayList<>();

        // The handler runs on the looper of the thread that calls queryAlarms, so the dialog and
        // listener are touched on that thread.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                ResponseQueryAlarm response = (ResponseQueryAlarm)msg.obj;
                // A null reply or header skips list processing entirely, as does any code other
                // than 200.
                if (response != null && response.h != null) {
                    if (response.h.e == 200) {  // 成功
                        handleAlarms(response);
                    } else {    // 失败
                        String str = " 查询报警失败!code=" + response.h.e;
                    }
                } else {
                    String str = " 查询报警失败! error=" + msg.what;
                }
                // The listener is told on success and failure alike, with a first argument of 0
                // and the current status.
                if (null != listener) {
                    listener.onAlarmMessage(0, status);
                }
                loadingDialog.dismiss();
                super.handleMessage(msg);
            }
        };
        ClientCore.getInstance().queryAllAlarms(handler);
    }

    @SuppressLint("HandlerLeak")
    public void loadImageUrls(List<String> fileIDs, final List<Class_0604_MessageInfo> messages){
        // With no file IDs no request is made, so the callback is not called for that load.
        if(fileIDs.size() > 0){
            final Handler handler = new Handler(){
                @Override
                public void handleMessage(Message msg) {
                    ResponseBatchQueryFileUrl response = (ResponseBatchQueryFileUrl)msg.obj;
                    if(response != null && response.h != null && response.h.e == 200){
                        CloudFiles fileUrls;
                        // Each returned URL is copied to every entry whose image id matches its
                        // file id; TextUtils.equals also treats two nulls as equal.
                        for (int i = 0; i < response.b.file_list.length; i++) {
                            fileUrls = response.b.file_list[i];
                            for (Class_0604_MessageInfo message : messages) {
                                if(TextUtils.equals(message.getLink_img_id(), fileUrls.file_id)){
                                    message.setAlarm_small_image(fileUrls.url);
                                }
                            }
                        }
                        // Only a 200 reply ends in onFinished; a failed URL query leaves the
                        // thumbnails unset and the callback silent.
                        if (null != callback) {
                            callback.onFinished();
                        }
                    }

                }
            };

            final ClientCore clientCore = ClientCore.getInstance();
            clientCore.batchQueryFileUrl(fileIDs.toArray(new String[0]), 0, 1, "", handler);
        }

    }

    public void handleAlarms(ResponseQueryAlarm response){
        // Clearing first keeps entries from an earlier reply out of this one.
        messages.clear();
        AlarmInfo[] alarmInfos = response.b.alarms;
        if (alarmInfos != null ) {
            Class_0604_MessageInfo msg;
            for (int i = 0; i < alarmInfos.length; i++) {
                String str = "alarm[" + i + "] = " + alarmInfos[i].toString();
                msg = new Class_0604_MessageInfo(context, alarmInfos[i]);
                // Each alarm takes the name of the first play node whose device id equals the
                // alarm's dev_id; with no match or no node list the entry keeps whatever name its
                // constructor set.
                List<Class_0604_PlayNode> list = app.getPlayNodes();
                if(list != null) {

                    for (int j = 0; j < list.size(); ++j) {
                        Class_0604_PlayNode node = list.get(j);
                        if (!TextUtils.isEmpty(node.node.sDevId)
                                && node.node.sDevId.equals(alarmInfos[i].dev_id)) {
                            msg.setName(node.getName());
                            break;
                        }
                    }
                }
                msg.setLink_img_id(alarmInfos[i].link_img_id);
                str = "querySuccess msg.small_img = " + msg.getAlarm_small_image();
                messages.add(msg);
            }

            if(messages.size() > 0 && alarmInfos.length > 0){
                List<String> fileIds = new ArrayList<>();
                for (AlarmInfo alarmInfo : alarmInfos) {
                    // Only alarms whose file_source_type is 1 and that carry a non-empty image id
                    // are sent for URL lookup.
                    if (alarmInfo.file_source_type == 1) {
                        if (!TextUtils.isEmpty(alarmInfo.link_img_id))
                            fileIds.add(alarmInfo.link_img_id);
                    }
                }

                // This request is asynchronous, so the list below is saved and published before
                // any thumbnail URLs arrive.
                loadImageUrls(fileIds,messages);
            }

        }

        // For every saved message, the first current entry with the same alarm id copies its isNew
        // flag. For example, a saved alarm 17 marked not new keeps that mark when alarm 17 comes
        // back, while alarms missing from the file keep their constructed flag.
        List<Class_0604_MessageInfo> preMessage = LocalFileReader.readMessages(filePath);
        for(int i = 0; i < preMessage.size(); i++){
            Class_0604_MessageInfo message = preMessage.get(i);
            for (int j = 0; j < messages.size(); j++) {
                Class_0604_MessageInfo itemMessage = messages.get(j);
                if(message.getAlarmId().equals(itemMessage.getAlarmId())){
                    itemMessage.setNew(message.isNew());
                    break;
                }
            }
        }
        if(status > 0){
            status = 0;
        }
        MessageFileWriter.saveMessages(filePath, messages);
        // An empty result leaves the application's previous list in place and only shows a no-data
        // toast.
        if (messages.size() > 0) {
            app.setMessageInfos(messages);
        } else {
            ToastUtil.show(context, R.string.string_no_data1);
        }

    }

}
