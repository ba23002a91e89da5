/*
 * Shows a list of cloud alarm events and lets the user narrow it by device, date and alarm type,
 * preview an alarm's linked cloud file, and open playback. initView builds the list,
 * pull-to-refresh and the three filter popups, and initData starts queryAlarms. The query callback
 * turns each alarm into a bean tied to a known play node, then runs filterAlarms, optionally
 * fetches thumbnails, and previews the first row. alarmBeans holds the full unfiltered result
 * while the adapter holds the filtered copy. The three filter strings are shared by every popup,
 * and any change to one of them refilters the list from alarmBeans.
 */
package com.rensatra.app.ui.home;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.Player.web.response.AlarmInfo;
import com.Player.web.response.CloudFiles;
import com.Player.web.response.ResponseFileDetailBody;
import com.Player.web.response.ResponseNewBaseDictionary;
import com.Player.web.response.ResponseQueryAlarm;
import com.alibaba.fastjson.JSON;
import com.app.rjeye.R;
import com.libs.play.Class_0604_PlayNode;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.rensatra.app.Activity_0604_MyApplication;
import com.rensatra.app.bean.Class_0604_AlarmBean;
import com.rensatra.app.ui.play.Activity_0604_PlayActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import app.client.core.ClientCore;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import app.base.BaseFragment;
import app.device.DateUtils;
import app.media.Logger;
import app.device.SharedPrefs;
import app.device.Config;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import app.adapter.AlarmAdapter;
import app.adapter.NodeNameAdapter;
import app.device.model.NamedFlag;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 云回看
 */
public class Activity_0604_CloudFragment extends BaseFragment {
    private Activity_0604_MyApplication app;
    @BindView(R.id.id_0604_recyclerView)
    public RecyclerView m0604_recyclerView;
    @BindView(R.id.id_0604_srl)
    public SmartRefreshLayout m0604_srl;
    @BindView(R.id.id_0604_tv_filte_device)
    public TextView m0604_tv_filte_device;
    @BindView(R.id.id_0604_tv_filte_time)
    public TextView m0604_tv_filte_time;
    @BindView(R.id.id_0604_tv_filte_alarm)
    public TextView m0604_tv_filte_alarm;
    @BindView(R.id.id_0604_player)
    public ImageView m0604_player;
    @BindView(R.id.id_0604_select_tab)
    public LinearLayout m0604_select_tab;


    /**
     * Not referenced by the methods shown here; the play nodes used for matching and playback come
     * from app.getPlayNodes().
     */
    private ArrayList<Class_0604_PlayNode> playNodeList = new ArrayList<Class_0604_PlayNode>();

    private List<Class_0604_PlayNode> playNodes;
    private AlarmAdapter alarmAdapter;
    /**
     * Full list built by buildAlarmBeans; filterAlarms always starts from a copy of it, so earlier
     * filtering never loses rows.
     */
    private List<Class_0604_AlarmBean> alarmBeans;

    private Handler handler = new Handler();

    private PopupWindow devicePopup; // 设备选择界面
    private PopupWindow alarmFilterPopup; //警报类型筛选
    private PopupWindow timePopup; //警报时间筛选
    /**
     * Last alarm clicked in the list, or the first row after filtering or rebuilding; it is
     * reassigned on each of those events.
     */
    private Class_0604_AlarmBean selectedAlarm;
    private Class_0604_PlayNode selectedPlayNode;

    /**
     * While null or empty, filterAlarms skips the device filter, the same as when the "all
     * devices" entry is chosen.
     */
    private String deviceFilter;  //设备筛选条件,在筛选列表点击之后设置
    private String timeFilter; //筛选时间: 年月日
    /**
     * Holds the name of the chosen alarm type entry; null, empty or the "all types" string
     * disables the type filter.
     */
    private String alarmTypeFilter;


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The popups are created in initView, so these taps assume it has already run; every popup
     * drops down under the filter tab bar.
     */
    @OnClick({R.id.id_0604_tv_filte_device, R.id.id_0604_tv_filte_time, R.id.id_0604_tv_filte_alarm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_0604_tv_filte_device:
                devicePopup.showAsDropDown(m0604_select_tab);
                break;
            case R.id.id_0604_tv_filte_time:
                timePopup.showAsDropDown(m0604_select_tab);
                break;
            case R.id.id_0604_tv_filte_alarm:
                alarmFilterPopup.showAsDropDown(m0604_select_tab);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.aa_layout_0604_fragment_cloud;
    }


    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initView(View view) {
        super.initView(view);
        // Assigned before the popups are built because initDevicePopup reads the device list from
        // the application.
        app = (Activity_0604_MyApplication) getActivity().getApplication();

        /**
         * 视频回放列表
         */
        alarmAdapter = new AlarmAdapter(R.layout.aa_layout_0604_item_alarm);
        m0604_recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        alarmAdapter.bindToRecyclerView(m0604_recyclerView);
        alarmAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
                // Selection is exclusive: only the tapped row is flagged and every other row is
                // cleared, then the whole list is redrawn.
                selectedAlarm = alarmAdapter.getData().get(position);
                for (int i = 0; i < alarmAdapter.getData().size(); i++) {
                    if (i == position) {
                        alarmAdapter.getData().get(i).setSelect(true);
                    } else {
                        alarmAdapter.getData().get(i).setSelect(false);
                    }
                }
                alarmAdapter.notifyDataSetChanged();
                // Passes true so that a missing or unsuitable cloud file falls back to opening the
                // device's player.
                previewAlarm(position, true);
            }
        });

        /**
         * 下拉刷新
         */
        m0604_srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                queryAlarms();
            }
        });
        // Only pull-to-refresh is enabled; each pull reruns the full alarm query rather than
        // paging.
        m0604_srl.setEnableLoadmore(false);

        initDevicePopup();
        initTimePopup();
        initAlarmTypePopup();

    }

    @Override
    public void initData() {
        super.initData();
        // The loading indicator is hidden in the queryAlarms callback, whatever the result.
        showLoading();
        queryAlarms();
    }

    /**
     * 多个图片url
     */
    @SuppressLint("HandlerLeak")
    public void loadImagesByIds(List<String> ids, List<Class_0604_AlarmBean> alarmBeans) {
        // With no ids, no request is sent and the current thumbnails stay as they are.
        if (ids.size() > 0) {
            ClientCore core = ClientCore.getInstance();
            // The request body is built by string concatenation: the user's full name,
            // check_sub_file set to 1, and the ids serialized as a JSON array of strings.
            String jsonValue = "{  \"schema\":1,  \"user_id\": \"" + ClientCore.getInstance().getUserInfo().getFullName() +
                    "\",  \"check_sub_file\": 1,  \"file_ids\": " + JSON.toJSONString(ids.toArray(new String[0])) +
                    " }";

            Logger.debug("queryImgByIds sendCloudJsonStr: " + jsonValue);
            core.sendCloudRequest("1.0.1", "/oss/file/geturl", jsonValue, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    ResponseNewBaseDictionary responseBaseBean = (ResponseNewBaseDictionary) msg.obj;
                    if (responseBaseBean != null && responseBaseBean.code == 200) {
                        // The data field is parsed as a list of files; each file's sub_file.url_1
                        // becomes the thumbnail of every bean whose link_video_id equals that
                        // file_id.
                        List<CloudFiles> fileList = JSON.parseArray(responseBaseBean.data.toString(), CloudFiles.class);

                        for (int i = 0; i < fileList.size(); i++) {
                            CloudFiles file = fileList.get(i);
                            Logger.debug("file.url: " + file.url);
                            // Nested scan, files times beans, so one file can set the image of
                            // several alarms that share a video id.
                            for (Class_0604_AlarmBean alarmBean : alarmBeans) {
                                Logger.debug("link_video_id: " + alarmBean.getAlarmInfo().link_video_id + " file.file_id: " + file.file_id);
                                if (file.sub_file != null && alarmBean.getAlarmInfo() != null && alarmBean.getAlarmInfo().link_video_id != null && alarmBean.getAlarmInfo().link_video_id.equals(file.file_id)) {
                                    alarmBean.setImgUrl(file.sub_file.url_1);
                                }
                            }

                        }
                        // The beans passed in are the same objects that filterAlarms placed in the
                        // adapter, so a redraw is enough to show the new images.
                        alarmAdapter.notifyDataSetChanged();

                    }
                }
            });
        }
    }

    private void filterAlarms() {
        // With nothing fetched yet, the adapter is left untouched instead of being cleared.
        if (alarmBeans == null || alarmBeans.size() == 0) {
            return;
        }

        /**
         * 通过筛选条件显示对应的警报列表
         */
        List<Class_0604_AlarmBean> list = new ArrayList<>(alarmBeans);

        /**
         * 设备筛选
         */
        if (!TextUtils.isEmpty(deviceFilter) && !deviceFilter.equals(getString(R.string.all_string_devices))) { // 根据选择的设备过滤
            for (Class_0604_AlarmBean alarmBean : alarmBeans) {
                // Compares with the bean's node name, so all devices that share a display name
                // pass together.
                if (!deviceFilter.equals(alarmBean.getName())) {
                    list.remove(alarmBean);
                }
            }
        }

        /**
         * 时间筛选
         */
        if (!TextUtils.isEmpty(timeFilter) && !timeFilter.equals(getString(R.string.filter_time_string_no))) { //根据选择的时间过滤
            for (Class_0604_AlarmBean alarmBean : alarmBeans) {
                // Substring match of the yyyy-MM-dd key against the alarm's time text; rows whose
                // time text does not contain that exact form are dropped.
                if (!alarmBean.getAlarmInfo().alarm_time.contains(timeFilter)) {
                    list.remove(alarmBean);
                }
            }
        }

        /**
         * 类型筛选
         */
        if (!TextUtils.isEmpty(alarmTypeFilter) && !alarmTypeFilter.equals(getString(R.string.all_string_types))) {
            for (Class_0604_AlarmBean alarmBean : alarmBeans) {
                // Exact match against the type label set in buildAlarmBeans, so the popup entries
                // must be the same strings to select anything.
                if (!alarmTypeFilter.equals(alarmBean.getAlarmType())) {
                    list.remove(alarmBean);
                }
            }
        }
        // An empty result clears the list, and no row is selected or previewed.
        alarmAdapter.replaceData(list);
        if (list.size() > 0) {
            selectedAlarm = list.get(0);
            for (int i = 0; i < alarmAdapter.getData().size(); i++) {
                if (i == 0) {
                    alarmAdapter.getData().get(i).setSelect(true);
                } else {
                    alarmAdapter.getData().get(i).setSelect(false);
                }
            }
            alarmAdapter.notifyDataSetChanged();
            // Previews the first filtered row without opening playback; position 0 refers to the
            // adapter's filtered data.
            previewAlarm( 0,  false);
        }
    }

    /**
     * 云回看设备列表的popup
     */
    private void initDevicePopup() {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.aa_layout_0604_layout_filte_dev, null);
        devicePopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Outside-touchable plus focusable lets a tap outside the popup or the back key dismiss
        // it.
        devicePopup.setOutsideTouchable(true);
        devicePopup.setFocusable(true);
        RecyclerView m0604_recycler = (RecyclerView) contentView.findViewById(R.id.id_0604_recycler);
        m0604_recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        NodeNameAdapter adapter = new NodeNameAdapter(R.layout.aa_layout_0604_item_select_dev);
        adapter.bindToRecyclerView(m0604_recycler);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
                // Only the tapped entry stays enabled; its name becomes the device filter and the
                // tab label, then the list is refiltered and the popup closes.
                for (int i = 0; i < adapter.getData().size(); i++) {
                    if (i == position) {
                        adapter.getData().get(i).setEnabled(true);
                        deviceFilter = adapter.getData().get(i).getName();
                        m0604_tv_filte_device.setText(deviceFilter);
                    } else {
                        adapter.getData().get(i).setEnabled(false);
                    }
                }
                adapter.notifyDataSetChanged();
                filterAlarms();
                devicePopup.dismiss();
            }
        });
        List<NamedFlag> flagList = new ArrayList<>();
        NamedFlag flag1 = new NamedFlag();
        // The first entry means no device filter and starts enabled; the other entries follow the
        // order of the application's play nodes.
        flag1.setName(getString(R.string.all_string_devices));
        flag1.setEnabled(true);
        flagList.add(flag1);
        // Built once from the nodes present when the view is set up; nodes added later do not
        // appear until the view is rebuilt.
        for (Class_0604_PlayNode node : app.getPlayNodes()) {
            NamedFlag flag = new NamedFlag();
            flag.setName(node.getName());
            flagList.add(flag);
        }
        adapter.replaceData(flagList);
    }

    /**
     * 云回看时间列表的popup
     */
    private void initTimePopup() {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.aa_layout_0604_layout_filte_time, null);
        timePopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        timePopup.setOutsideTouchable(true);
        timePopup.setFocusable(true);
        MaterialCalendarView m0604_calendarView = (MaterialCalendarView) contentView.findViewById(R.id.id_0604_calendarView);
        TextView m0604_tv_no_filte_time = (TextView) contentView.findViewById(R.id.id_0604_tv_no_filte_time);

        m0604_calendarView.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
                Date date1 = date.getDate();
                // Two formats are used on purpose: the yyyy-MM-dd key is for matching alarm times,
                // and DateUtils.DATE_FORMAT is only for the tab text.
                timeFilter = DateUtils.formatDateWith(date1, new SimpleDateFormat("yyyy-MM-dd"));
                m0604_tv_filte_time.setText(DateUtils.formatDateWith(date1, DateUtils.DATE_FORMAT));
                Logger.debug("selectDate: " + timeFilter);
                filterAlarms();
                timePopup.dismiss();
            }
        });

        m0604_tv_no_filte_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets the sentinel string that filterAlarms treats as no time filter, and shows
                // that same text on the tab.
                timeFilter = getString(R.string.filter_time_string_no);
                m0604_tv_filte_time.setText(timeFilter);
                filterAlarms();
                timePopup.dismiss();
            }
        });
    }

    /**
     * 初始化警报类型筛选的popup
     */
    private void initAlarmTypePopup() {
        // Reuses the device popup's layout and adapter type; only the data source and the field
        // being set differ.
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.aa_layout_0604_layout_filte_dev, null);
        alarmFilterPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        alarmFilterPopup.setOutsideTouchable(true);
        alarmFilterPopup.setFocusable(true);
        RecyclerView m0604_recycler = (RecyclerView) contentView.findViewById(R.id.id_0604_recycler);
        m0604_recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        NodeNameAdapter adapter = new NodeNameAdapter(R.layout.aa_layout_0604_item_select_dev);
        adapter.bindToRecyclerView(m0604_recycler);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
                for (int i = 0; i < adapter.getData().size(); i++) {
                    if (i == position) {
                        adapter.getData().get(i).setEnabled(true);
                        alarmTypeFilter = adapter.getData().get(i).getName();
                        m0604_tv_filte_alarm.setText(alarmTypeFilter);
                    } else {
                        adapter.getData().get(i).setEnabled(false);
                    }
                }
                adapter.notifyDataSetChanged();
                filterAlarms();
                alarmFilterPopup.dismiss();
            }
        });
        List<NamedFlag> flagList = new ArrayList<>();
        NamedFlag flag1 = new NamedFlag();
        flag1.setName(getString(R.string.all_string_types));
        flag1.setEnabled(true);
        flagList.add(flag1);
        // One entry per string in the alarms array resource, after the "all types" entry.
        for (String alarm : getResources().getStringArray(R.array.alarms)) {
            NamedFlag flag = new NamedFlag();
            flag.setName(alarm);
            flagList.add(flag);
        }
        adapter.replaceData(flagList);
    }

    /**
     * 获取报警关联的云文件,显示预览图;需要播放时打开设备播放页面
     */
    @SuppressLint("HandlerLeak")
    private void previewAlarm(int position, boolean isPlay) {
        // position indexes the adapter's current, possibly filtered, data, so an empty list stops
        // here.
        if (alarmAdapter.getData().size() == 0) {
            return;
        }
        ClientCore core = ClientCore.getInstance();
        // In local mode a play request skips the cloud lookup and opens the device directly; a
        // plain preview in local mode still sends the cloud request.
        if (core.isLocalMode() && isPlay) {
            playAlarmDevice(position);
        } else {
            showLoading();
            String jsonValue = "{" +
                    "  \"schema\":1," +
                    "  \"user_id\": \"" + ClientCore.getInstance().getUserInfo().getFullName() + "\"," +
                    "  \"check_sub_file\": 1," +
                    "  \"file_id\": \"" + alarmAdapter.getData().get(position).getAlarmInfo().link_video_id + "\"" +
                    " }";
            Logger.debug("getCloudFileDetail sendCloudJsonStr: " + jsonValue);
            core.sendCloudRequest("1.0.1", "/oss/file/get", jsonValue, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    hideLoading();
                    ResponseNewBaseDictionary responseBaseBean = (ResponseNewBaseDictionary) msg.obj;
                    if (responseBaseBean != null && responseBaseBean.code == 200 && responseBaseBean.data != null) {
                        ResponseFileDetailBody body = JSON.parseObject(responseBaseBean.data.toString(), ResponseFileDetailBody.class);
                        // Only a file with a non-empty url, file_type 1 and file_code 6 counts as
                        // a usable recording; any other response takes the playback fallback when
                        // isPlay is set.
                        if (!TextUtils.isEmpty(body.url) && body.file_info.file_type == 1 && body.file_info.file_code == 6) {
                            // Clears the alarm's "new" flag in preferences, under a key made by
                            // appending alarm_id, so alarm 42 uses "alarm_id_is_new42", then
                            // redraws so the list can show it as seen.
                            SharedPrefs.putBoolean(getActivity(), "alarm_id_is_new" + alarmAdapter.getData().get(position).getAlarmInfo().alarm_id, false);
                            alarmAdapter.notifyDataSetChanged();
                            if (body.sub_file != null) {
                                // The preview image is loaded from the sub-file url into the
                                // player area; without a sub-file the preview image is left
                                // unchanged.
                                Glide.with(getActivity()).load(body.sub_file.url_1).into(m0604_player);
                            }
                        } else {
                            if (isPlay) {
                                playAlarmDevice(position);
                            }
                        }
                    } else {
                        if (isPlay) {
                            playAlarmDevice(position);
                        }
                    }
                }
            });
        }
    }


    @SuppressLint("HandlerLeak")
    private void queryAlarms() {
        ClientCore.getInstance().queryAllAlarms(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // A null list view means the fragment's views are no longer bound, so the response
                // is dropped without touching the UI.
                if (m0604_srl != null) {
                    m0604_srl.finishRefresh();
                    hideLoading();
                    ResponseQueryAlarm rqa = (ResponseQueryAlarm) msg.obj;
                    if (rqa != null && rqa.h != null) {
                        // A header code of 200 is success; any exception while building the beans
                        // is printed and swallowed, leaving the previous list on screen.
                        if (rqa.h.e == 200) {
                            try {
                                buildAlarmBeans(rqa);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            showToast(R.string.get_alarm_string_fail);
                            String errorText = " 查询报警失败!code=" + rqa.h.e;
                        }
                    } else {
                        // Reached when there is no response object or it has no header; msg.what
                        // is the only detail available in that case.
                        showToast(R.string.get_alarm_string_fail);
                        String errorText = " 查询报警失败! error=" + msg.what;
                    }
                }
            }
        });
    }

    /**
     * 云回看列表的报警事件
     */
    private void buildAlarmBeans(ResponseQueryAlarm rqa) {
        List<Class_0604_PlayNode> nodes = app.getPlayNodes();
        List<String> videoIds = new ArrayList<>();
        alarmBeans = new ArrayList<Class_0604_AlarmBean>();
        // Each alarm event code maps to a type label: for example, 3 becomes video cover and 10
        // becomes cross-line, while any code not listed, such as 2, falls through to the motion
        // label.
        for (AlarmInfo alarmInfo : rqa.b.alarms) {
            Class_0604_AlarmBean alarmBean = new Class_0604_AlarmBean();
            alarmBean.setAlarmInfo(alarmInfo);
            if (alarmInfo.alarm_event == 3) {
                alarmBean.setAlarmType(getString(R.string.string_alarminfo_video_cover));
            } else if (alarmInfo.alarm_event == 1) {
                alarmBean.setAlarmType(getString(R.string.string_alarminfo_equipment));
            } else if (alarmInfo.alarm_event == 4) {
                alarmBean.setAlarmType(getString(R.string.string_alarminfo_video_lose));
            } else if (alarmInfo.alarm_event == 5) {
                alarmBean.setAlarmType(getString(R.string.string_alarminfo_probe));
            } else if (alarmInfo.alarm_event == 10) {
                alarmBean.setAlarmType(getString(R.string.string_alarminfo_cross_line));
            } else if (alarmInfo.alarm_event == 11) {
                alarmBean.setAlarmType(getString(R.string.string_alarminfo_area_intrusion));
            } else if (alarmInfo.alarm_event == 12) {
                alarmBean.setAlarmType(getString(R.string.alarminfo_area_string_in));
            } else if (alarmInfo.alarm_event == 13) {
                alarmBean.setAlarmType(getString(R.string.alarminfo_area_string_out));
            } else if (alarmInfo.alarm_event == 14) {
                alarmBean.setAlarmType(getString(R.string.string_alarminfo_object_forget));
            } else if (alarmInfo.alarm_event == 15) {
                alarmBean.setAlarmType(getString(R.string.alarminfo_object_string_pickup));
            } else if (alarmInfo.alarm_event == 17) {
                alarmBean.setAlarmType(getString(R.string.alarminfo_object_string_face_recoginition));
            } else if (alarmInfo.alarm_event == 30) {
                alarmBean.setAlarmType(getString(R.string.alarminfo_object_string_person_alert));
            } else {
                alarmBean.setAlarmType(getString(R.string.string_alarminfo_move));
            }

            // An alarm is kept only when its dev_id matches a known play node; it then copies that
            // node's connection parameters, id and name, and alarms from unknown devices are
            // dropped.
            if (nodes != null && nodes.size() > 0) {
                for (Class_0604_PlayNode node : nodes) {
                    if (alarmBean.getAlarmInfo().dev_id.equals(node.getDevId())) {
                        alarmBean.setConnParms(node.getConnParams());
                        alarmBean.setDevIds(node.getDevId());
                        alarmBean.setName(node.getName());
                        alarmBeans.add(alarmBean);
                        break;
                    }
                }
            }
        }

        // Flags the first bean as selected before filtering; filterAlarms then replaces the
        // adapter data and redoes the selection on the filtered list.
        if (alarmBeans.size() >= 1) {
            selectedAlarm = alarmBeans.get(0);
            selectedAlarm.setSelect(true);
            filterAlarms();
            if (Config.loadAlarmImages && alarmBeans.size() > 0) {
                for (Class_0604_AlarmBean alarm : alarmBeans) {
                    // Only cloud-sourced alarms, file_source_type 1, that carry an image id are
                    // included, but it is their video ids that are sent, because loadImagesByIds
                    // matches on link_video_id.
                    if (alarm.getAlarmInfo() != null && alarm.getAlarmInfo().file_source_type == 1 && !TextUtils.isEmpty(alarm.getAlarmInfo().link_img_id)) {
                        videoIds.add(alarm.getAlarmInfo().link_video_id);
                    }
                }
                loadImagesByIds(videoIds, alarmBeans);
            }


            // Preview of row 0 runs here as well as inside filterAlarms, so two file-detail
            // requests are made for the first row.
            previewAlarm( 0,  false);
        } else {

            showToast(R.string.no_string_alarm_record);
        }

    }

    /**
     * Plays only the first play node whose id matches the alarm's device id, as a one-item list;
     * if no node matches, nothing happens.
     */
    private void playAlarmDevice(int position) {
        ArrayList<Class_0604_PlayNode> playList = new ArrayList<Class_0604_PlayNode>();
        String devId = alarmAdapter.getData().get(position).getDevIds();
        for (Class_0604_PlayNode node : app.getPlayNodes()) {
            if (node.getDevId().equals(devId)) {
                playList.add(node);
                break;
            }
        }
        if (playList.size() > 0) {
            Activity_0604_PlayActivity.launch(getActivity(), playList);
        }
    }


}
