/*
 * Picker screen listing the entries of the sensor_type string array. Tapping one returns its
 * one-based position to the caller as the "Sensor" extra and closes the screen. The device name
 * and id are read from the launching intent and kept in public fields.
 */
package com.rensatra.app.ui.rjdevice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.rjeye.R;
import com.rensatra.app.Activity_0604_MyApplication;
import com.rensatra.app.ui.Activity_0604_WithBackActivity;

import app.adapter.ChoiceListAdapter;

public class Activity_0604_AcAlarmMotionDetect extends Activity_0604_WithBackActivity {

    public Activity_0604_MyApplication  app;
    public String deviceName;
    public String currentId;
    private ListView listView;
    private String sensorTypes[];

    private ChoiceListAdapter adapter;



    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        app = (Activity_0604_MyApplication)this.getApplicationContext();
        // Each extra is null if the launching intent did not include it.
        currentId = getIntent().getStringExtra("currentId");
        deviceName = getIntent().getStringExtra("deviceName");

        listView = (ListView)  findViewById(R.id.id_0604_list);
        // The order of this array decides the numbers returned to the caller.
        sensorTypes = getResources().getStringArray(R.array.sensor_type);
        adapter = new ChoiceListAdapter(this,sensorTypes);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id)
            {
                String info = sensorTypes[position];
                // -1 is Activity.RESULT_OK. The extra is one-based, so the first row returns 1 and
                // the third returns 3.
                setResult(-1, (new Intent()).putExtra("Sensor", position+1));
                finish();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.aa_layout_0604_layout_0604_ac_alarm_motiondetect;
    }
}
