/*
 * Lists NTP servers handed over by the caller and returns the one the user taps. launch stores the
 * server list under NTP_LIST. initView reads it back, skips null entries, and turns each server
 * into a Class_0604_SingleSelectBean whose index is the port, whose value is the address, and
 * whose title is "address:port". A tap puts that bean, cast to Parcelable, under SelectNTPServer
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
import com.rensatra.app.json.Class_0604_DevTimeRep;
import com.rensatra.app.ui.Activity_0604_WithBackActivity;

import app.adapter.SingleSelectAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * NTP服务器列表Activity
 */
public class Activity_0604_SelectNTPServerActivity extends Activity_0604_WithBackActivity {
    private ArrayList<Class_0604_DevTimeRep.ValueBean.SrvListBean> ntpServers;
    private SingleSelectAdapter adapter;

    /**
     * srvList is cast to ArrayList, so callers must pass an ArrayList; any other List type throws
     * ClassCastException here.
     */
    public static void launch(Activity act, int reqCode, List<Class_0604_DevTimeRep.ValueBean.SrvListBean> srvList) {
        Intent it = new Intent(act, Activity_0604_SelectNTPServerActivity.class);
        it.putParcelableArrayListExtra("NTP_LIST", (ArrayList<? extends Parcelable>) srvList);
        act.startActivityForResult(it, reqCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.aa_layout_0604_activity_select_ntpserver;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        ntpServers = getIntent().getParcelableArrayListExtra("NTP_LIST");
        RecyclerView recyclerView = (RecyclerView) this.findViewById(R.id.id_0604_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SingleSelectAdapter(R.layout.aa_layout_0604_item_single_select);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent result = new Intent();
                result.putExtra("SelectNTPServer", (Parcelable) Activity_0604_SelectNTPServerActivity.this.adapter.getData().get(position));
                setResult(Activity.RESULT_OK, result);
                finish();
            }
        });

        // A missing NTP_LIST leaves the adapter with no data.
        if (ntpServers != null) {
            List<Class_0604_SingleSelectBean> single = new ArrayList<>();
            for (Class_0604_DevTimeRep.ValueBean.SrvListBean ntpServer : ntpServers) {
                if (ntpServer == null) {
                    continue;
                }

                Class_0604_SingleSelectBean d = new Class_0604_SingleSelectBean();
                // The index holds the port rather than a position. A server on port 123 gets index
                // 123 and a title ending in ":123", so two servers on the same port share an
                // index.
                d.setIndex(ntpServer.getSrv_port());
                d.setValue(ntpServer.getSrv_addr());
                d.setTitle(ntpServer.getSrv_addr() + ":" + ntpServer.getSrv_port());
                single.add(d);
            }
            adapter.setNewData(single);
        }
    }
}
