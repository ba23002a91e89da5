/*
 * Shows the alarm messages held in the application's shared list (app.getMessageInfos()) in a
 * pull-to-refresh list, and lets the user mark them read or delete them. Loading runs through
 * AlarmListManager, once on the first onViewCreated and again on each pull, and its callbacks end
 * the refresh and re-sync the adapter and the empty view. A long press asks for confirmation, then
 * deleteAlarms sends the request through ClientCore. Its reply handler edits the shared list first
 * and then posts MSG_DELETE_SUCCESS or MSG_DELETE_FAILED to the fragment's handler, which updates
 * the screen. The root view is inflated once and reused, so the adapter and list survive when the
 * view is detached and attached again.
 */
package app.alarm.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.Player.web.response.ResponseCommon;
import com.app.rjeye.R;
import com.libs.play.Class_0604_MessageInfo;
import com.rensatra.app.Activity_0604_MyApplication;
import com.rensatra.app.widget.Class_0604_PullListView;

import app.adapter.MessageAdapter;
import app.alarm.AlarmListManager;
import app.alarm.MessageFileWriter;
import app.client.core.ClientCore;
import app.nodes.ToastUtil;
import ui.dialog.ProgressDialog;

import java.util.List;

/**
 * 报警信息列表
 */

public class AlarmEventFragment extends Fragment implements View.OnClickListener {

    /**
     * Taken in onCreate. Its getMessageInfos() list is what the adapter shows and what deletions
     * and read marks change.
     */
    public Activity_0604_MyApplication app;
    private View rootView;
    private Activity activity;
    public MessageAdapter adapter;
    /**
     * onViewCreated runs again each time the cached view is reattached, so this flag limits the
     * automatic load to once per fragment instance.
     */
    private boolean needsLoad = true;
    private View emptyView;

    /**
     * What codes that the delete reply handlers post to handler; any other code only dismisses the
     * dialog.
     */
    public static final int MSG_DELETE_SUCCESS = 1;
    public static final int MSG_DELETE_FAILED = 2;
    public List<Class_0604_MessageInfo> alarmList;
    /**
     * Created lazily and shown by deleteAlarms, and dismissed by handler before the outcome is
     * shown.
     */
    public ProgressDialog loadingDialog;
    public ProgressDialog progressDialog;
    // 下拉刷新的报警列表
    public Class_0604_PullListView listView;

    // 处理删除结果
    public Handler handler = new Handler() {
        // Success pushes the already-changed shared list back into the adapter and resets the
        // empty view. Failure only shows a toast, and the list is left as it was.
        public void handleMessage(Message msg) {
            loadingDialog.dismiss();
            switch (msg.what) {
                case MSG_DELETE_SUCCESS: {
                    updateEmptyState();
                    ToastUtil.show(activity, R.string.delete_string_success);
                    break;
                }
                case MSG_DELETE_FAILED: {
                    ToastUtil.show(activity, R.string.delete_string_failed);
                    break;
                }
            }
        }
        ;
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Fetched before super.onCreate and cached for the whole fragment; the application cast
        // assumes the app class is Activity_0604_MyApplication.
        activity = getActivity();
        app = (Activity_0604_MyApplication) activity.getApplication();
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are built only on the first call; later calls return the same rootView, so list,
        // adapter and listeners persist.
        if (rootView == null) {
            initViews(inflater, container);
        }
        // 因为共用一个Fragment视图，所以当前这个视图已被加载到Activity中，必须先清除后再加入Activity
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 只在第一次时加载报警列表
        if (needsLoad) {
            needsLoad = false;
            fetchAlarms();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    private void initViews(LayoutInflater inflater, ViewGroup container){
        // attachToRoot is false because the fragment returns the view and the framework attaches
        // it.
        rootView = inflater.inflate(R.layout.aa_layout_0604_fg_alarm_event, container, false);
        listView = (Class_0604_PullListView) rootView.findViewById(R.id.id_0604_lvLive);
        emptyView = rootView.findViewById(R.id.id_0604_layout_empty_view);
        adapter = new MessageAdapter(activity);
        listView.setAdapter(adapter);

        // A pull goes through the static refreshAlarms into loadAlarms; the pull animation is
        // ended by loadAlarms's AlarmListener.
        listView.setonRefreshListener(new Class_0604_PullListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshAlarms(AlarmEventFragment.this);
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int position, long l) {
                String log = "onItemLongClick:" + position + "删除报警";
                // position 0 是列表头
                confirmDelete(app.getMessageInfos().get(position - 1).getAlarmId());
                return true;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int position, long l) {
                // Marks the entry read in the shared list, writes the whole list to disk, then
                // refreshes the adapter with the same list.
                app.getMessageInfos().get(position - 1).setNew(false);
                // 保存已读
                MessageFileWriter.saveMessages(AlarmListManager.filePath = "//data//data//" + activityOf(AlarmEventFragment.this).getPackageName() + "//AlarmList.xml", app.getMessageInfos());
                adapter.setMessages(app.getMessageInfos());
            }
        });
    }

    /**
     * A null or empty alarmId means delete everything; only the title differs between the two
     * cases. Only the positive button calls deleteAlarms, and the negative button just closes the
     * dialog.
     */
    public void confirmDelete(final String alarmId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // 删除全部报警
        if (TextUtils.isEmpty(alarmId)) {
            builder.setTitle(R.string.confirm_string_delete_all);
            builder.setMessage(getString(R.string.sure_to_string_delete));
        } else { // 删除单个报警
            builder.setTitle(R.string.deletestring_);
            builder.setMessage(getString(R.string.sure_to_string_delete));
        }
        builder.setPositiveButton(R.string.confirmstring_, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                deleteAlarms(alarmId);
            }
        });
        builder.setNegativeButton(R.string.stringstring__cancel, null);
        builder.show();
    }

    /**
     * Shows the list when the adapter exists and the shared list has entries; otherwise shows the
     * empty view. The adapter check covers calls made before initViews has run.
     */
    public void updateEmptyState() {
        if (adapter != null && app.getMessageInfos().size() > 0) {
            adapter.setMessages(app.getMessageInfos());
            // adapter is assigned in initViews after emptyView is looked up, so reaching this
            // branch means that lookup already happened.
            emptyView.setVisibility(View.GONE);
        } else {
            if (adapter != null) {
                adapter.setMessages(app.getMessageInfos());
            }
            if (emptyView != null) {
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Shows the loading dialog, then sends a delete-all request or a single delete request
     * depending on alarmId. The reply handler changes the shared list only on status 200 and
     * forwards the outcome to handler.
     */
    public void deleteAlarms(final String alarmId) {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(activity);
        }
        loadingDialog.show();
        ClientCore client = ClientCore.getInstance();

        if(TextUtils.isEmpty(alarmId)){ // 全部删除
            client.deleteAllAlarms(new Handler() {
                public void handleMessage(Message msg) {
                    ResponseCommon mResponseResult = (ResponseCommon) msg.obj;
                    // A missing response or header counts as failure; within a header, only code
                    // 200 counts as success.
                    if (mResponseResult != null && mResponseResult.h != null) {
                        if (mResponseResult.h.e == 200) {
                            // Cleared before posting success, so updateEmptyState sees size 0 and
                            // shows the empty view.
                            app.getMessageInfos().clear();
                            handler.sendEmptyMessage(AlarmEventFragment.MSG_DELETE_SUCCESS);
                        } else {
                            String log = "删除所有报警信息失败!code=" + mResponseResult.h.e;
                            handler.sendEmptyMessage(AlarmEventFragment.MSG_DELETE_FAILED);
                        }
                    } else {
                        String log = "删除所有报警信息失败! error=" + msg.what;
                        handler.sendEmptyMessage(AlarmEventFragment.MSG_DELETE_FAILED);
                    }
                    super.handleMessage(msg);
                }
            });
        } else { // 单个删除

            client.deleteAlarm(alarmId, new Handler() {
                public void handleMessage(Message msg) {
                    ResponseCommon mResponseResult = (ResponseCommon) msg.obj;
                    if (mResponseResult != null && mResponseResult.h != null) {
                        if (mResponseResult.h.e == 200) {
                            // Removes only the first entry whose id matches and then stops. If no
                            // entry matches, success is still posted.
                            for (int i = 0; i < app.getMessageInfos().size(); i++) {
                                if (alarmId.equals(app.getMessageInfos().get(i).getAlarmId())) {
                                    app.getMessageInfos().remove(i);
                                    break;
                                }
                            }
                            handler.sendEmptyMessage(AlarmEventFragment.MSG_DELETE_SUCCESS);
                        } else {
                            String log = "删除报警信息失败!code=" + mResponseResult.h.e;
                            handler.sendEmptyMessage(AlarmEventFragment.MSG_DELETE_FAILED);
                        }
                    } else {
                        String log = "删除报警信息失败! error=" + msg.what;
                        handler.sendEmptyMessage(AlarmEventFragment.MSG_DELETE_FAILED);
                    }
                    super.handleMessage(msg);
                }
            });
        }
    }


    /**
     * Both fetchAlarms and refreshAlarms just call loadAlarms.
     */
    public void fetchAlarms() {
        loadAlarms();
    }

    public static void refreshAlarms(AlarmEventFragment fg) {
        fg.loadAlarms();
    }

    private void loadAlarms() {
        // A new AlarmListManager is built and started on every call. onAlarmMessage ends the pull
        // animation and re-syncs the screen, while onFinished only re-syncs.
        new AlarmListManager(activity, new AlarmListener() {
            @Override
            public void onAlarmMessage(int result, int type) {
                String log = "msg:" + result + ",   alarm=" + type;
                listView.onRefreshComplete();
                updateEmptyState();
            }
        }, new AlarmListManager.Callback() {
            @Override
            public void onFinished() {
                updateEmptyState();
            }
        }).start();
    }

    /**
     * Lets the click listener get the cached activity, whose package name is used to build the
     * save path.
     */
    public static Activity activityOf(AlarmEventFragment fragment) {
        return fragment.activity;
    }

    /**
     * Callback passed to AlarmListManager, which reports a result and a type per alarm message.
     */
    public interface AlarmListener {
        void onAlarmMessage(int result, int type);
    }
}
