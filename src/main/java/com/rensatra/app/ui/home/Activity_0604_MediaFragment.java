/*
 * Shows the media files of a directory as a three-column grid grouped under date header rows, with
 * device and date filters and a selection mode for bulk select, share and delete. initViews builds
 * the adapter, the grid and both filter popups and registers on EventBus; onLazyLoad then calls
 * loadMedia, which lists files in the background and hands them on the main thread to
 * showMediaList. showMediaList sorts the files, inserts a header before each new date and keeps
 * the result in mediaList. filterMediaList always starts again from mediaList, so a new filter
 * narrows the full list, not the one on screen. Subclasses supply the directory, which events they
 * accept, and what sharing and previewing do.
 */
package com.rensatra.app.ui.home;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.rjeye.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.libs.play.Class_0604_MultiMediaBean;
import com.libs.play.Class_0604_PlayNode;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.rensatra.app.Activity_0604_MyApplication;

import app.account.Notifier;
import app.device.AppState;
import app.device.DateUtils;
import app.device.FileUtils;
import app.media.Logger;
import app.dialog.ConfirmDialog;
import app.base.BaseFragment;
import app.adapter.MultiMediaAdapter;
import app.adapter.NodeNameAdapter;
import app.event.BusyStatus;
import app.event.Counter;
import app.event.ErrorStatus;
import app.event.IdleStatus;
import app.event.StatusCode;
import app.device.model.NamedFlag;

import task.android.ui.thread.handler.MainThreadRunner;
import task.android.ui.thread.handler.action.Action;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public abstract class Activity_0604_MediaFragment extends BaseFragment {

    /**
     * Header and file rows built by showMediaList; null while the last load was empty, and the
     * base that filterMediaList copies from.
     */
    private List<Class_0604_MultiMediaBean>   mediaList;

    //ui
    @BindView(R.id.id_0604_recycler)            public RecyclerView m0604_mRecyclerView;
    @BindView(R.id.id_0604_ll_filte_area)       public LinearLayout m0604_ll_filte_area;
    @BindView(R.id.id_0604_tv_filte_time)       public TextView     m0604_tv_filte_time;
    @BindView(R.id.id_0604_tv_filte_device)     public TextView     m0604_tv_filte_device;

    //adapter
    private MultiMediaAdapter                   adapter;                   //适配器

    //view
    private PopupWindow                         timePopup;
    private PopupWindow                         devicePopup;

    /**
     * Sets each bean's date to the eight characters after the last '/' in its path, then sorts the
     * list in place, newest first, and returns the same list. For dates 20200713 as o1 and
     * 20200714 as o2, compare returns 20200714 - 20200713 = 1, so the older one moves after the
     * newer. If either date is not a number, parseInt throws and compare returns 1.
     */
    private static List<Class_0604_MultiMediaBean>sortMediaByDate(List<Class_0604_MultiMediaBean> list){
        for(Class_0604_MultiMediaBean bean:list){
            int index = bean.getPath().lastIndexOf("/");
            bean.setDate(bean.getPath().substring(index + 1, index + 9));
        }
        Collections.sort(list, new Comparator<Class_0604_MultiMediaBean>() {
            @Override
            public int compare(Class_0604_MultiMediaBean o1, Class_0604_MultiMediaBean o2) {
                int d1;
                int d2;
                try {
                    d1 = Integer.parseInt(o2.getDate());
                    d2 = Integer.parseInt(o1.getDate());
                } catch (Exception e) {
                    e.printStackTrace();
                    return 1;
                }
                return d1 - d2;
            }
        });
        return list;
    }

    /**
     * Set by Counter events and read when rows are built and when an item is clicked.
     */
    private int pageStatus;//0:预览模式；1:选择模式
    /**
     * Optional folder appended to getBaseDir() when non-empty.
     */
    private String subDir;
    private void loadMedia() {
        // Read on the calling thread and captured by the Runnable, so only the listing runs inside
        // AppState.runAsync.
        String dir = getBaseDir();
        showProgress();
        AppState.runAsync(new Runnable() {
            @Override
            public void run() {
                String fullDir = dir;
                if (!TextUtils.isEmpty(subDir)) {
                    fullDir = fullDir + "/" + subDir;
                }
                String targetDir = fullDir;
                Logger.debug("getMedia dir: " + targetDir);

                ArrayList<Class_0604_MultiMediaBean> list = new ArrayList<Class_0604_MultiMediaBean>();
                // FileUtils.listFiles fills the passed list; its return value is used, so the
                // reference is reassigned.
                list = FileUtils.listFiles(list, targetDir);
                final ArrayList<Class_0604_MultiMediaBean> result = list;
                // The result goes back through MainThreadRunner, so the progress dialog and the
                // adapter are touched only from that posted Action.
                MainThreadRunner.post(new Action() {
                    @Override
                    public void call() {
                        Logger.debug("getMedia onSucceed");
                        dismissLoading();
                        showMediaList(result);
                    }
                });
            }
        });
    }

    //过滤查询
    private String filterDevice;
    /**
     * filterDevice holds a device name and filterTime either an eight-digit yyyyMMdd string or the
     * "no time" label; null or either reset label means no filtering on that side.
     */
    private String filterTime;
    /**
     * Builds the device popup once: a list whose first row means all devices, followed by one row
     * per DVR node from app. Picking a row stores its name as filterDevice, updates the label,
     * refilters and closes the popup.
     */
    private void initDeviceFilterPopup() {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.aa_layout_0604_layout_filte_dev, null);
        devicePopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        devicePopup.setOutsideTouchable(true);
        devicePopup.setFocusable(true);
        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.id_0604_recycler);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        String allDev = getString(R.string.all_string_devices);

        final NodeNameAdapter nodeAdapter = new NodeNameAdapter(R.layout.aa_layout_0604_item_select_dev);
        nodeAdapter.bindToRecyclerView(recyclerView);
        nodeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Single choice: only the clicked row stays enabled, so the list always shows
                // exactly one marked entry.
                for (int i = 0; i < nodeAdapter.getData().size(); i++) {
                    if (i == position) {
                        nodeAdapter.getData().get(i).setEnabled(true);
                        filterDevice = nodeAdapter.getData().get(i).getName();
                        m0604_tv_filte_device.setText(filterDevice);
                    } else {
                        nodeAdapter.getData().get(i).setEnabled(false);
                    }
                }
                nodeAdapter.notifyDataSetChanged();
                filterMediaList();
                devicePopup.dismiss();
            }
        });

        // The "all devices" row starts enabled, and its text is the same string filterMediaList
        // treats as "no device filter".
        List<NamedFlag> strs = new ArrayList<>();
        NamedFlag namedFlag = new NamedFlag();
        namedFlag.setName(allDev);
        namedFlag.setEnabled(true);
        strs.add(namedFlag);
        for (Class_0604_PlayNode node : app.getPlayNodes()){
            if(!node.IsDvr())
                continue;
            NamedFlag nodeFlag = new NamedFlag();
            nodeFlag.setName(node.getName());
            strs.add(nodeFlag);
        }
        nodeAdapter.setNewData(strs);
    }

    /**
     * Builds the calendar popup. Picking a day sets filterTime; the "no time" text clears it by
     * storing its own label.
     */
    private void initTimeFilterPopup() {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.aa_layout_0604_layout_filte_time, null);
        timePopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        timePopup.setOutsideTouchable(true);
        timePopup.setFocusable(true);
        MaterialCalendarView widget = (MaterialCalendarView) contentView.findViewById(R.id.id_0604_calendarView);
        TextView tv = (TextView) contentView.findViewById(R.id.id_0604_tv_no_filte_time);
        widget.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
                Date selectedDate = date.getDate();

                //文件名 日期格式 20200714（8位数字）
                filterTime = DateUtils.formatDateWith(selectedDate, new SimpleDateFormat("yyyyMMdd"));
                // The label shows DATE_FORMAT, while filterTime keeps the compact form that
                // appears in file names.
                m0604_tv_filte_time.setText(DateUtils.formatDateWith(selectedDate, DateUtils.DATE_FORMAT));
                Logger.debug("selectDate: " + filterTime);
                filterMediaList();
                timePopup.dismiss();
            }
        });
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label text doubles as the "no filter" marker that filterMediaList compares
                // against.
                filterTime = getString(R.string.filter_time_string_no);
                m0604_tv_filte_time.setText(filterTime);
                filterMediaList();
                timePopup.dismiss();
            }
        });
    }

    /**
     * Rebuilds the shown rows from mediaList by removing every row whose path lacks the device
     * name or the date string, and every header left without files, then replaces the adapter
     * data. It does nothing when nothing has
     * been loaded yet.
     */
    private void filterMediaList() {
        if (mediaList == null || mediaList.size() == 0) {
            return;
        }
        // Works on a copy so mediaList stays complete for the next filter change.
        List<Class_0604_MultiMediaBean> arrayList = new ArrayList<>(mediaList);
        if (!TextUtils.isEmpty(filterDevice) && !filterDevice.equals(getString(R.string.all_string_devices))) {
            for (Class_0604_MultiMediaBean entity : mediaList) {
                // This is a plain substring test on the whole path. Header rows are skipped here
                // and kept only while a file row of their date remains.
                if (entity.getItemType() != 2 && !entity.getPath().contains(filterDevice)) {
                    arrayList.remove(entity);
                }
            }
        }
        if (!TextUtils.isEmpty(filterTime) && !filterTime.equals(getString(R.string.filter_time_string_no))) {
            for (Class_0604_MultiMediaBean entity : mediaList) {
                if (!entity.getPath().contains(filterTime)) {
                    arrayList.remove(entity);
                }
            }
        }
        for (int i = arrayList.size() - 1; i >= 0; i--) {
            if (arrayList.get(i).getItemType() == 2
                    && (i + 1 == arrayList.size() || arrayList.get(i + 1).getItemType() == 2)) {
                arrayList.remove(i);
            }
        }
        adapter.setNewData(arrayList);
    }


    /**
     * Both popups are created in initViews, so these clicks depend on initViews having run.
     */
    @OnClick({R.id.id_0604_tv_filte_device, R.id.id_0604_tv_filte_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_0604_tv_filte_time:
                timePopup.showAsDropDown(m0604_ll_filte_area);
                break;

            case R.id.id_0604_tv_filte_device:
                devicePopup.showAsDropDown(m0604_ll_filte_area);
                break;
        }
    }

    @Override
    public void onLazyLoad() {
        super.onLazyLoad();

        // Loading waits for the lazy-load callback instead of running when the view is created.
        loadMedia();
    }

    public Activity_0604_MyApplication app;
    @Override
    public void initViews(View view) {
        super.initViews(view);

        // Stored before the popups are built, because initDeviceFilterPopup reads the play nodes
        // from it.
        app = (Activity_0604_MyApplication) getActivity().getApplication();

        // EventBus rejects a second register of the same subscriber, so the check keeps repeated
        // initViews calls from failing; onDestroyView undoes it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        adapter = new MultiMediaAdapter(null);
        adapter.bindToRecyclerView(m0604_mRecyclerView);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        // Header rows (item type 2) span all three columns, so each date starts a new row. With no
        // data the empty view also gets the full width.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (adapter.getData().size() == 0) {
                    return 3;
                }
                if (adapter.getData().get(position).getItemType() == 2) {
                    return 3;
                }
                return 1;
            }
        });
        m0604_mRecyclerView.setLayoutManager(gridLayoutManager);
        adapter.setEmptyView(R.layout.aa_layout_0604_layout_empty_view);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A non-empty title marks a header row, and clicks on headers are ignored.
                if (!TextUtils.isEmpty(((Class_0604_MultiMediaBean) Activity_0604_MediaFragment.this.adapter.getData().get(position)).getTitle())){
                    return;
                }
                if (pageStatus == 1) {
                    Class_0604_MultiMediaBean entity = Activity_0604_MediaFragment.this.adapter.getData().get(position);
                    entity.setChecked(!entity.isChecked());
                    Activity_0604_MediaFragment.this.adapter.notifyDataSetChanged();
                } else {
                    // Preview receives the full adapter list, headers included, together with the
                    // raw position.
                    previewMedia(Activity_0604_MediaFragment.this.adapter.getData(), position);
                }
            }
        });
        // A child-view click toggles the check mark whatever pageStatus is.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Class_0604_MultiMediaBean entity = Activity_0604_MediaFragment.this.adapter.getData().get(position);
                entity.setChecked(!entity.isChecked());
                Activity_0604_MediaFragment.this.adapter.notifyDataSetChanged();
            }
        });

        initDeviceFilterPopup();
        initTimeFilterPopup();
    }

    /**
     * Toggles selection across all file rows: if every one is checked, all are unchecked;
     * otherwise all are checked. Header rows are skipped both ways.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void SelectAllPhotoEvent(BusyStatus busyStatus) {
        if (!isEventAccepted(busyStatus)) {
            return;
        }
        if (areAllSelected()) {
            for (Class_0604_MultiMediaBean entity : adapter.getData()) {
                if (!TextUtils.isEmpty(entity.getTitle()))
                    continue;
                entity.setChecked(false);
            }
            adapter.notifyDataSetChanged();
        } else {
            for (Class_0604_MultiMediaBean entity : adapter.getData()) {
                if (!TextUtils.isEmpty(entity.getTitle()))
                    continue;
                entity.setChecked(true);
            }
            adapter.notifyDataSetChanged();
        }
    }
    /**
     * With no file rows this returns true, so the toggle takes the uncheck branch, which changes
     * nothing.
     */
    private boolean areAllSelected() {
        for (Class_0604_MultiMediaBean entity : adapter.getData()) {
            // date header rows are never selectable
            if (!TextUtils.isEmpty(entity.getTitle())) {
                continue;
            }
            if (!entity.isChecked()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Passes the whole visible list, headers and unchecked rows included; what gets shared is
     * decided by shareMedia.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void SharePhotoEvent(ErrorStatus errorStatus){
        if(!isEventAccepted(errorStatus)) return;
        shareMedia(adapter.getData());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void DeletePhotoEvent(IdleStatus idleStatus) {
        if (!isEventAccepted(idleStatus)) {
            return;
        }
        deleteSelectedFiles();
    }

    /**
     * Collects the paths of checked rows, shows a toast when there are none, and otherwise asks
     * for confirmation before deleting.
     */
    private void deleteSelectedFiles() {
        ArrayList<String> paths = new ArrayList<>();
        for (Class_0604_MultiMediaBean entity : adapter.getData()) {
            if (!entity.isChecked()) {
                continue;
            }
            paths.add(entity.getPath());
        }
        if (paths.size() == 0) {
            Toast.makeText(getActivity(), R.string.no_file_string_selected, Toast.LENGTH_SHORT).show();
            return;
        }
        ConfirmDialog dialog = new ConfirmDialog.ConfirmDialogBuilder().
                setMessage(getString(R.string.string_sure_delete)).
                setCancelable(false).
                setShowCancelButton(true).
                build();
        dialog.setListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
                showProgress();
                // On success the deleted count goes to onDeleteProgress; on failure the error text
                // is shown and the list is left as it is.
                FileUtils.deleteFiles(getActivity(), paths, new Notifier.ResultCallback<Integer, String>() {
                    @Override
                    public void onSuccess(Integer result) {
                        dismissLoading();
                        onDeleteProgress(result);
                        // Reloading rebuilds the rows from disk, so deleted files vanish and date
                        // headers are worked out again.
                        loadMedia();
                    }

                    @Override
                    public void onFailure(String error) {
                        dismissLoading();
                        showMessage(error);
                    }
                });
            }
        });
        dialog.show(getFragmentManager(), tag);
    }

    private void onDeleteProgress(Integer count) {
        showToast(R.string.delete_string_success);
    }
    /**
     * Unlike the other handlers this one does not check isEventAccepted, so every registered
     * instance changes mode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MediaPageStatusChangeEvent(Counter counter) {
        pageStatus = counter.getLevel();
        applySelectMode();
    }
    /**
     * A pageStatus of 0 turns selection mode off; any other value turns it on and clears every
     * check mark, so a new selection always starts empty.
     */
    public void applySelectMode() {
        int i;
        if (pageStatus == 0) {
            for (i = 0; i < adapter.getData().size(); i++) {
                adapter.getData().get(i).setEdit(false);
            }
            adapter.notifyDataSetChanged();
        } else {
            for (i = 0; i< adapter.getData().size(); i++) {
                adapter.getData().get(i).setEdit(true);
                adapter.getData().get(i).setChecked(false);
            }
            adapter.notifyDataSetChanged();
        }
    }

    public void showMediaList(List<Class_0604_MultiMediaBean> list) {
        // The load result arrives asynchronously and the view may already be gone.
        if (m0604_mRecyclerView==null) return;
        if(list == null || list.size() == 0){
            mediaList = null;
            adapter.setNewData(new ArrayList());
            return;
        }

        List<String> dateList = new ArrayList<>();
        mediaList = new ArrayList<>();
        // Sorting first keeps files of the same date next to each other, so each date gets exactly
        // one header.
        sortMediaByDate(list);
        for (Class_0604_MultiMediaBean entity : list) {
            int index = entity.getPath().lastIndexOf("/");
            // A name starting 20200714 gives the header title 2020-07-14.
            String date = entity.getPath().substring(index + 1, index + 5)
                    + "-" + entity.getPath().substring(index + 5, index + 7)
                    + "-" + entity.getPath().substring(index + 7, index + 9);
            if (!dateList.contains(date)) {
                dateList.add(date);
                Class_0604_MultiMediaBean header = new Class_0604_MultiMediaBean();
                header.setPath(entity.getPath());
                header.setItemType(2);
                header.setTitle(date);
                header.setEdit(pageStatus == 1);
                mediaList.add(header);
            }
            // Rows are new beans with copied path, info and extra, so their checked state starts
            // unset and the listed beans are left unchanged.
            Class_0604_MultiMediaBean item = new Class_0604_MultiMediaBean();
            item.setItemType(1);
            item.setPath(entity.getPath());
            item.setVideo(entity.isVideo());
            item.setVideoBitmap(entity.getVideoBitmap());
            item.setEdit(pageStatus == 1);
            mediaList.add(item);
        }
        adapter.setNewData(mediaList);
        filterMediaList();
    }

    /**
     * Each subclass tells which status events are meant for it, since every instance receives all
     * of them.
     */
    public abstract boolean isEventAccepted(StatusCode statusCode);
    public abstract String getBaseDir();
    public abstract void shareMedia(List<Class_0604_MultiMediaBean> list);
    public abstract void previewMedia(List<Class_0604_MultiMediaBean> itemDatas, int position);

    @Override
    public int getLayoutId() {
        return R.layout.aa_layout_0604_fragment_media;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register in initViews so a destroyed view gets no more events.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
