/*
 * Shows the about screen. The title joins two string resources, the version label gets the app's
 * version name appended, and the server label lists the first two addresses ClientCore reports.
 * Tapping the privacy link opens the privacy policy screen. The labels are filled through the
 * generated view binding.
 */
package com.rensatra.app.ui;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.rjeye.R;

import app.client.core.ClientCore;
import app.device.AppHelper;
import app.media.Logger;

public class Activity_0604_AboutVersionActivity extends Activity_0604_WithBackActivity {

    private String versionName;

    @BindView(R.id.id_0604_version)
    public TextView m0604_version;
    @BindView(R.id.id_0604_server)
    public TextView m0604_server;
    @BindView(R.id.id_0604_title)
    public TextView m0604_title;

    /**
     * 打开界面
     */
    public static void launch(Context context) {
        // Starts the screen with a plain intent and passes no extras.
        context.startActivity(new Intent(context, Activity_0604_AboutVersionActivity.class));
    }

    @Override
    public void initListener() {
        super.initListener();
        m0604_title.setText(this.getString(R.string.about_sstring_) + "  " + this.getString(R.string.app_namestring_));
        try {
            // If reading the version name fails, the exception is only printed and versionName
            // keeps its earlier value.
            versionName = AppHelper.getVersionName(this.getActivity());
            Logger.log("versionName:" + versionName);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // append adds the version after any text the layout already shows in this label.
        m0604_version.append(versionName);
        String[] servers = ClientCore.getInstance().getServerAddresses();
        if (servers != null) {
            // Only the first two addresses are shown, in the form "Ser:first,second". The label is
            // left unchanged when ClientCore returns null.
            String str = "Ser:" + servers[0] + "," + servers[1];
            m0604_server.setText(str);
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.aa_layout_0604_activity_about;
    }


    /**
     * 显示隐私条约
     */
    @OnClick(R.id.id_0604_tv_showpro)
    public void onViewClicked() {
        // Opens the privacy policy on top of this screen, using this activity as the context.
        Activity_0604_PrivacyPolicyActivity.launch(getActivity());
    }
}
