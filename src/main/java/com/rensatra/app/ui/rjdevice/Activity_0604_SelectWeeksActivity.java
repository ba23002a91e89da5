/*
 * Multi-select variant of the weekday picker. Rows from the weeks string array can be toggled on
 * and off, and a confirm button returns every selected bean. Taps on a row child only flip the
 * selected flag held in each bean. The button then scans the adapter data in list order and builds
 * the result from that flag alone. An empty selection shows a toast and keeps the screen open
 * instead of returning.
 */
package com.rensatra.app.ui.rjdevice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.rjeye.R;
import com.rensatra.app.bean.Class_0604_MultipleSelectBean;
import com.rensatra.app.ui.Activity_0604_WithBackActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import app.nodes.ToastUtil;
import app.adapter.MultipleSelectAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择星期几（多选）
 *
 */
public class Activity_0604_SelectWeeksActivity extends Activity_0604_WithBackActivity {

    /**
     * 启动一个选择日期的控件
     *
     * @param activity    用当前的某个activity启动
     * @param requestCode 辨认请求码
     */
    public static void launch(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, Activity_0604_SelectWeeksActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    private MultipleSelectAdapter adapter;

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);

        // This listener reads adapter when clicked, not when set, so assigning adapter further
        // down in this method is enough.
        findViewById(R.id.id_0604_menu_btn1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<Class_0604_MultipleSelectBean> selected = new ArrayList<>();
                // The result keeps list order, so indices come back ascending, for example 1, 3, 5
                // when those three rows were ticked.
                for (Class_0604_MultipleSelectBean bean : adapter.getData()) {
                    if (bean.isSelected()) {
                        selected.add(bean);
                    }
                }
                // With nothing ticked no result is set and the screen stays open. Leaving by back
                // leaves the caller without a RESULT_OK.
                if (selected.size() == 0) {
                    ToastUtil.showToast(Activity_0604_SelectWeeksActivity.this, R.string.nstring_o_date_selected);
                } else {
                    Intent intent = new Intent();
                    // The same bean objects held by the adapter are put into the Intent under
                    // "SelectWeeks", which requires the bean type to be Parcelable.
                    intent.putParcelableArrayListExtra("SelectWeeks", selected);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });

        RecyclerView recyclerView = findViewById(R.id.id_0604_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MultipleSelectAdapter(R.layout.aa_layout_0604_item_multiple_select);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter parent, View view, int i) {
                // Only the child-click event toggles the flag, and it is not paired with a notify
                // call here. Any change in the row's look depends on the clicked child view.
                adapter.getData().get(i).setSelected(!adapter.getData().get(i).isSelected());
            }
        });

        String[] weeks = getResources().getStringArray(R.array.weeks);
        List<Class_0604_MultipleSelectBean> datas = new ArrayList<>();
        for (int i = 0; i < weeks.length; i++) {
            Class_0604_MultipleSelectBean bean = new Class_0604_MultipleSelectBean();
            // Index is the position in R.array.weeks, so it lines up with the single-select
            // screen's numbering.
            bean.setIndex(i);
            bean.setTitle(weeks[i]);
            datas.add(bean);
        }
        adapter.replaceData(datas);

    }


    @Override
    public int getLayoutResId() {
        return R.layout.aa_layout_0604_activity_select_weeks;
    }

}
