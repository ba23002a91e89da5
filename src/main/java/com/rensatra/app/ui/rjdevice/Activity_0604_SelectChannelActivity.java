/*
 * Shows one row per channel index from the caller's list and returns the row the user taps.
 * launchForResult stores the Integer list under CHANNEL_LIST. initView reads it back, builds a
 * Class_0604_SingleSelectBean for each entry, and hands the beans to SingleSelectAdapter. A tap
 * puts the chosen bean, cast to Parcelable, under SelectChannel and finishes with RESULT_OK.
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
 * 选择channel Activity
 */
public class Activity_0604_SelectChannelActivity extends Activity_0604_WithBackActivity {
    /**
     * Null when the intent carries no CHANNEL_LIST, in which case the list stays empty.
     */
    private ArrayList<Integer> channelList;
    private SingleSelectAdapter adapter;

    public static void launchForResult(Activity act, int reqCode, ArrayList<Integer> channelList) {
        Intent it = new Intent(act, Activity_0604_SelectChannelActivity.class);
        it.putIntegerArrayListExtra("CHANNEL_LIST", channelList);
        act.startActivityForResult(it, reqCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.aa_layout_0604_activity_select_channel;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        channelList = getIntent().getIntegerArrayListExtra("CHANNEL_LIST");
        RecyclerView recyclerView = (RecyclerView) this.findViewById(R.id.id_0604_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SingleSelectAdapter(R.layout.aa_layout_0604_item_single_select);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent result = new Intent();
                result.putExtra("SelectChannel", (Parcelable) Activity_0604_SelectChannelActivity.this.adapter.getData().get(position));
                setResult(Activity.RESULT_OK, result);
                finish();
            }
        });

        if (channelList != null) {
            List<Class_0604_SingleSelectBean> single = new ArrayList<>();
            // Each element is unboxed to int, so the list must not contain null entries. The index
            // keeps the zero-based value while the title shows that value plus one: 0 becomes the
            // channel label followed by 1.
            for (int i : channelList) {
                Class_0604_SingleSelectBean d = new Class_0604_SingleSelectBean();
                d.setIndex(i);
                d.setTitle(getString(R.string.channelstring_) + (i + 1));
                single.add(d);
            }
            adapter.setNewData(single);
        }
    }
}
