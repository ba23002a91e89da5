/*
 * Base screen for entering Wi-Fi credentials. After location permission is granted it scans for
 * networks and lists their SSIDs in a spinner, with the phone's current network first. On Next it
 * checks both fields and hands them to connectWifi, which each subclass implements. The chosen
 * SSID is stored as the spinner's prompt: the selection listener sets it and the Next handler
 * reads it back.
 */
package com.rensatra.app.ui.rjdevice;

import android.Manifest;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.rjeye.R;
import com.rensatra.app.ui.Activity_0604_WithBackActivity;

import app.callback.ListCallback;
import app.wifi.util.WifiHelper;

import java.util.ArrayList;
import java.util.List;

public abstract class Activity_0604_InPutWiFiActivity extends Activity_0604_WithBackActivity {


    @BindView(R.id.id_0604_sp_wifiname)
    public Spinner m0604_sp_wifiname;
    @BindView(R.id.id_0604_et_pwd)
    public EditText m0604_etPwd;
    @BindView(R.id.id_0604_cb_eye)
    public CheckBox m0604_cbEye;

    private String umid;
    public static final int REQUEST_LOCATION_PERMISSION = 1000;
    private WifiHelper wifiHelper;
    private ArrayAdapter<String> wifiAdapter;

    @Override
    public boolean checkIntent(Intent intent) {
        umid = intent.getStringExtra("umid");
        return super.checkIntent(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.aa_layout_0604_activity_input_wifi;
    }


    @OnClick(R.id.id_0604_next)
    public void onViewClicked() {
        // The SSID comes from the spinner's prompt, not its selected item; the selection listener
        // keeps the two equal.
        String ssid = m0604_sp_wifiname.getPrompt().toString();
        String pwd = m0604_etPwd.getText().toString();
        // Both values must be non-empty; the first empty one shows its toast and stops the flow.
        if (TextUtils.isEmpty(ssid)) {
            showToast2(R.string.input_wifi_string_ssid);
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            showToast2(R.string.input_wifi_string_pwd);
            return;
        }
        connectWifi(ssid, pwd);
    }

    /**
     * Called from the Next click with a non-empty SSID and password.
     */
    public abstract void connectWifi(String ssid, String pwd);

    @Override
    public void initListener() {
        super.initListener();
        // Fine and coarse location are requested because Android needs location permission to
        // return Wi-Fi scan results.
        wifiHelper = WifiHelper.getInstance(getActivity());
        String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION};
        // scanWifi runs at once when this call returns true, and otherwise from onItemsUpdated;
        // the other callbacks do nothing.
        if (requestPermissionsIfNeeded(R.string.permissionsstring__wifi, REQUEST_LOCATION_PERMISSION, new ListCallback() {
            @Override
            public void onItemsUpdated(int position, List<String> list) {
                scanWifi();
            }

            @Override
            public void onItemsAdded(int position, List<String> list) {

            }

            @Override
            public void onItemsRemoved(int position, List<String> list) {

            }

            @Override
            public void onCleared() {

            }
        }, permissions)) {
            scanWifi();
        }
    }

    private void scanWifi() {
        String curWifiSsid = WifiHelper.getSsid(getActivity());
        List<ScanResult> scanResults = wifiHelper.startWifiScan();
        // A null result shows a toast and leaves the spinner as it was. An empty result also shows
        // a toast but continues, which leaves the spinner with no entries.
        if (scanResults == null) {
            showToast2(R.string.get_wifi_fail);
            return;
        }
        if (scanResults.size() == 0) {
            showToast2(R.string.get_wifi_fail);
        }
        ArrayList<String> ssids = new ArrayList<>();
        // The current network moves to the front: current B with scan results A, B, C gives B, A,
        // C. Duplicate and empty SSIDs are kept as they are.
        for (ScanResult result : scanResults) {
            if (curWifiSsid != null && curWifiSsid.equals(result.SSID)) {
                ssids.add(0, result.SSID);
            } else {
                ssids.add(result.SSID);
            }
        }
        populateWifiSpinner(ssids);
    }

    private void populateWifiSpinner(ArrayList<String> ssids) {
        // Each scan builds a new adapter, replacing the previous list.
        wifiAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, ssids.toArray(new String[]{}));
        wifiAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        m0604_sp_wifiname.setAdapter(wifiAdapter);
        m0604_sp_wifiname.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Spinner reports the initial selection after an adapter is set, so the first
                // entry, usually the current network, becomes the default prompt.
                m0604_sp_wifiname.setPrompt(wifiAdapter.getItem(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        m0604_cbEye.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The caret is saved and restored because swapping the transformation method
                // resets the selection.
                int pos = m0604_etPwd.getSelectionStart();
                if (isChecked) {
                    m0604_etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());//显示密码
                } else {
                    m0604_etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());//隐藏密码
                }
                m0604_etPwd.setSelection(pos);
            }
        });
    }
}
