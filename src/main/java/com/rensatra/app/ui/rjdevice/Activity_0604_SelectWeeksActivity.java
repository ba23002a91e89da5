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

import d.e.a.c.a.c_2;
import app.common.ui.ToastUtil;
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

        findViewById(R.id.id_0604_menu_btn1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<Class_0604_MultipleSelectBean> selected = new ArrayList<>();
                for (Class_0604_MultipleSelectBean bean : adapter.s0()) {
                    if (bean.isChecked()) {
                        selected.add(bean);
                    }
                }
                if (selected.size() == 0) {
                    ToastUtil.showToast(Activity_0604_SelectWeeksActivity.this, R.string.nstring_o_date_selected);
                } else {
                    Intent intent = new Intent();
                    intent.putParcelableArrayListExtra("SelectWeeks", selected);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });

        RecyclerView recyclerView = findViewById(R.id.id_0604_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MultipleSelectAdapter(R.layout.aa_layout_0604_item_multiple_select);
        adapter.Y(recyclerView);
        adapter.Z1(new c_2.i_2() {
            @Override
            public void a(c_2 parent, View view, int i) {
                adapter.s0().get(i).setChecked(!adapter.s0().get(i).isChecked());
            }
        });

        String[] weeks = getResources().getStringArray(R.array.weeks);
        List<Class_0604_MultipleSelectBean> datas = new ArrayList<>();
        for (int i = 0; i < weeks.length; i++) {
            Class_0604_MultipleSelectBean bean = new Class_0604_MultipleSelectBean();
            bean.setIndex(i);
            bean.setName(weeks[i]);
            datas.add(bean);
        }
        adapter.C1(datas);

    }


    @Override
    public int getLayoutResId() {
        return R.layout.aa_layout_0604_activity_select_weeks;
    }

}
