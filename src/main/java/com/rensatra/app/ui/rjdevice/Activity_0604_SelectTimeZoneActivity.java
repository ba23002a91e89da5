/*
 * Shows the names from the local time zone string array as a single-select list and returns the
 * tapped entry. onCreateContent sets up the RecyclerView and adapter and registers the click
 * handler. It then builds one bean per array entry and hands the list to the adapter. A tap ends
 * the screen at once, with the chosen bean as a Parcelable under "SelectTimeZone".
 */
package com.rensatra.app.ui.rjdevice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.rjeye.R;
import com.rensatra.app.bean.Class_0604_SingleSelectBean;
import com.rensatra.app.ui.Activity_0604_WithBackActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import app.adapter.SingleSelectAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 时区 选择 页
 *
 */
public class Activity_0604_SelectTimeZoneActivity extends Activity_0604_WithBackActivity {

    /**
     * 启动一个选择时区的控件
     *
     * @param activity    用当前的某个activity启动
     * @param requestCode 辨认请求码
     */
    public static void launch(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, Activity_0604_SelectTimeZoneActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    private SingleSelectAdapter adapter;

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);

        RecyclerView recyclerView = findViewById(R.id.id_0604_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SingleSelectAdapter(R.layout.aa_layout_0604_item_single_select);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter parent, View view, int i) {
                Intent data = new Intent();
                // The adapter's data list holds the beans built below, so index i is the tapped
                // row, and the cast relies on that bean type being Parcelable.
                data.putExtra("SelectTimeZone", (Parcelable) adapter.getData().get(i));
                setResult(RESULT_OK, data);
                finish();
            }
        });

        String[] timeZone = getResources().getStringArray(R.array.array_0604_local_time_zone_name);
        List<Class_0604_SingleSelectBean> datas = new ArrayList<>();
        for (int i = 0; i < timeZone.length; i++) {
            // Every entry needs at least 9 characters, or substring throws
            // StringIndexOutOfBoundsException. The full text stays the displayed title.
            Class_0604_SingleSelectBean bean = new Class_0604_SingleSelectBean();
            // 前9个字符作为时区标识
            bean.setValue(timeZone[i].substring(0, 9));
            bean.setTitle(timeZone[i]);
            datas.add(bean);
        }
        // Rows appear only after this call, so no click can reach the listener before the data is
        // set.
        adapter.replaceData(datas);
    }


    @Override
    public int getLayoutResId() {
        return R.layout.aa_layout_0604_activity_select_time_zone;
    }

}
