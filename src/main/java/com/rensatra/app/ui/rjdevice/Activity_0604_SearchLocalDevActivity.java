/*
 * Lists cameras found on the local network and returns the one the user picks to the caller
 * through setResult. initData starts the refresh spinner, takes the DeviceClient from AppState,
 * creates a single-thread executor, and passes both to DeviceAdder.searchLocalDevices. The same
 * call repeats on every pull-to-refresh. The callback stops the spinner, then fills the adapter,
 * shows an empty view, or shows an error toast. A click on a child view inside a row packs that
 * device's id, model, first IP address, port and channel count into the EXTRA_* keys and finishes
 * with RESULT_OK.
 */
package com.rensatra.app.ui.rjdevice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.app.rjeye.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.libs.play.Class_0604_SearchDeviceBean;
import com.rensatra.app.ui.Activity_0604_WithBackActivity;

import app.player.DeviceClient;
import app.account.DeviceAdder;
import app.account.Notifier;
import app.device.AppState;
import app.adapter.LocalDevAdapter;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 搜索局域网摄像头设备
 */
public class Activity_0604_SearchLocalDevActivity extends Activity_0604_WithBackActivity {
    /**
     * Result keys read by the caller of launchForResult. The click handler below stores the device
     * model, not its name, under EXTRA_DEV_NAME.
     */
    public static final String EXTRA_UMID = "UMID";
    public static final String EXTRA_DEV_NAME = "DEV_NAME";
    public static final String EXTRA_DEV_IP = "DEV_IP";
    public static final String EXTRA_DEV_PORT = "DEV_PORT";
    public static final String EXTRA_DEV_CH_NUM = "DEV_CH_NUM";
    /**
     * Both view fields are assigned by Activity_0604_SearchLocalDevActivity_ViewBinding from these
     * layout ids.
     */
    @BindView(R.id.id_0604_rv_dev)
    public RecyclerView m0604_mRecyclerView;

    @BindView(R.id.id_0604_srl)
    public SwipeRefreshLayout m0604_srl;
    private LocalDevAdapter adapter;
    private ExecutorService executor;
    private DeviceClient searcher;

    @Override
    public int getLayoutId() {
        return R.layout.aa_layout_0604_activity_search_local_dev;
    }

    public static void launchForResult(Activity act, int reqCode) {
        Intent it = new Intent(act, Activity_0604_SearchLocalDevActivity.class);
        act.startActivityForResult(it, reqCode);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // shutdown accepts no new tasks but does not interrupt one that is already running.
        executor.shutdown();
        executor = null;
    }

    @Override
    public void initData() {
        super.initData();

        m0604_srl.measure(0, 0);
        // The spinner is turned on before the first search, and both callback branches turn it off
        // again.
        m0604_srl.setRefreshing(true);
        m0604_srl.setColorSchemeColors(
                getResources().getColor(R.color.c0604_colorPrimary)
        );

        // Here the DeviceClient comes from AppState, whereas the QR screen creates a new instance.
        searcher = AppState.getDeviceStore();
        executor = Executors.newSingleThreadExecutor();
        loadLocalDevices();
    }

    private void loadLocalDevices() {
        // Called from initData and from every pull-to-refresh, each time with the same searcher
        // and executor.
        DeviceAdder.searchLocalDevices(getHostActivity(), searcher, executor, new Notifier.ResultCallback<List<Class_0604_SearchDeviceBean>, Integer>() {
            @Override
            public void onSuccess(List<Class_0604_SearchDeviceBean> devices) {
                if (m0604_srl.isRefreshing())
                    m0604_srl.setRefreshing(false);
                // An empty result only sets the empty view. setNewData is not called, so rows from
                // an earlier refresh stay in the adapter.
                if (devices.size() == 0) {
                    adapter.setEmptyView(R.layout.aa_layout_0604_layout_empty_view);
                } else {
                    adapter.setNewData(devices);
                }
            }

            @Override
            public void onFailure(Integer errorNo) {
                if (m0604_srl.isRefreshing())
                    m0604_srl.setRefreshing(false);
                // errorNo is passed straight to showResToast, which this class otherwise calls
                // with nothing.
                showResToast(errorNo);
            }
        });
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        m0604_mRecyclerView.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        adapter = new LocalDevAdapter(R.layout.aa_layout_0604_item_local_dev);
        adapter.bindToRecyclerView(m0604_mRecyclerView);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Intent result = new Intent();
                // Each extra re-reads the bean at position from the adapter's list. Together the
                // five extras make up the whole result the caller receives.
                result.putExtra(EXTRA_UMID, ((Class_0604_SearchDeviceBean) Activity_0604_SearchLocalDevActivity.this.adapter.getData().get(position)).getsDevId());
                result.putExtra(EXTRA_DEV_NAME, ((Class_0604_SearchDeviceBean) Activity_0604_SearchLocalDevActivity.this.adapter.getData().get(position)).getsDevModel());
                result.putExtra(EXTRA_DEV_IP, ((Class_0604_SearchDeviceBean) Activity_0604_SearchLocalDevActivity.this.adapter.getData().get(position)).getsIpaddr_1());
                result.putExtra(EXTRA_DEV_PORT, ((Class_0604_SearchDeviceBean) Activity_0604_SearchLocalDevActivity.this.adapter.getData().get(position)).getiDevPort());
                result.putExtra(EXTRA_DEV_CH_NUM, ((Class_0604_SearchDeviceBean) Activity_0604_SearchLocalDevActivity.this.adapter.getData().get(position)).getUsChNum());
                setResult(Activity.RESULT_OK, result);
                finish();
            }
        });
        m0604_srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadLocalDevices();
            }
        });
    }
}
