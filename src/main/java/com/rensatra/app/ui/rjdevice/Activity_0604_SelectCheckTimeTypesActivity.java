/*
 * Offers the entries of the check_time_types string array as a single-choice list and returns the
 * one the user taps. initView builds one Class_0604_SingleSelectBean per array entry and hands
 * them to SingleSelectAdapter. A tap puts that bean, cast to Parcelable, under SelectCheckTimeType
 * and finishes with RESULT_OK.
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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rensatra.app.bean.Class_0604_SingleSelectBean;
import com.rensatra.app.ui.Activity_0604_WithBackActivity;

import app.adapter.SingleSelectAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择校时方式
 */
public class Activity_0604_SelectCheckTimeTypesActivity extends Activity_0604_WithBackActivity {
    private SingleSelectAdapter adapter;

    public static void launchForResult(Activity act, int reqCode) {
        Intent it = new Intent(act, Activity_0604_SelectCheckTimeTypesActivity.class);
        act.startActivityForResult(it, reqCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.aa_layout_0604_activity_select_check_time_types;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        RecyclerView recyclerView = (RecyclerView) this.findViewById(R.id.id_0604_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SingleSelectAdapter(R.layout.aa_layout_0604_item_single_select);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent result = new Intent();
                // The caller receives the whole bean, so it can read both its index and its title.
                result.putExtra("SelectCheckTimeType", (Parcelable) Activity_0604_SelectCheckTimeTypesActivity.this.adapter.getData().get(position));
                setResult(Activity.RESULT_OK, result);
                finish();
            }
        });

        String[] check_time_types = getResources().getStringArray(R.array.check_time_types);

        List<Class_0604_SingleSelectBean> single = new ArrayList<>();

        for (int i = 0; i < check_time_types.length; i++) {
            Class_0604_SingleSelectBean d = new Class_0604_SingleSelectBean();
            // Indices are one-based. With three array entries the beans get 1, 2 and 3 and keep
            // the array's order, so the caller sees these numbers rather than array positions.
            d.setIndex(i + 1);
            d.setTitle(check_time_types[i]);
            single.add(d);
        }

        adapter.setNewData(single);
    }
}
