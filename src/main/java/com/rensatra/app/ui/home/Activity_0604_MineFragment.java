/*
 * Reads the app version name and the signed-in user's full name when data is initialised, shows
 * the name, and routes taps on four rows to the user manager, settings and about screens or to a
 * feedback email. Its view field and click handler are filled by the matching binding class, which
 * initData relies on. The version name is kept in a field for the feedback subject.
 */
package com.rensatra.app.ui.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.rjeye.R;
import com.rensatra.app.ui.Activity_0604_AboutVersionActivity;
import com.rensatra.app.ui.Activity_0604_NativeSettingActivity;
import com.rensatra.app.ui.account.Activity_0604_UserManagerActivity;

import app.client.core.ClientCore;
import app.base.BaseFragment;
import app.device.AppHelper;
import app.media.Logger;
import app.device.LoginSession;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

public class Activity_0604_MineFragment extends BaseFragment {


    @BindView(R.id.id_0604_tv_personal_center)
    public TextView m0604_tvPersonalCenter;
    /**
     * Set only in initData; it stays null if the version lookup throws, and the feedback subject
     * then ends with the text null.
     */
    private String versionName;

    @Override
    public int getLayoutId() {
        return R.layout.aa_layout_0604_fragment_mine;
    }


    @Override
    public void initData() {
        super.initData();


        try {
            versionName = AppHelper.getVersionName(getActivity());
            Logger.log("versionName:" + versionName);
        } catch (Exception e) {
            e.printStackTrace();
        }

        m0604_tvPersonalCenter.setText(ClientCore.getInstance().getUserInfo().getFullName());
    }


    @OnClick({R.id.id_0604_rl_personal_center, R.id.id_0604_ll_settings, R.id.id_0604_ll_feedback, R.id.id_0604_ll_about})
    public void onViewClicked(View view) {
        // Matches the ids the binding class attached this handler to; any other id falls through
        // and does nothing.
        switch (view.getId()) {
            //个人中心
            case R.id.id_0604_rl_personal_center:
                Activity_0604_UserManagerActivity.launch(getActivity());


                break;

            //设置
            case R.id.id_0604_ll_settings:
                Activity_0604_NativeSettingActivity.launch(getActivity());
                break;

            //意见反馈
            case R.id.id_0604_ll_feedback:
                sendFeedbackEmail();
                break;

            // 关于
            case R.id.id_0604_ll_about:
                Activity_0604_AboutVersionActivity.launch(getActivity());

                break;
        }
    }


    /**
     * 发送邮件反馈
     */
    private void sendFeedbackEmail() {
        // For example, with a version name of 2.1.0 the subject reads FEEDBACK From, then the app
        // name, then Android-2.1.0.
        String titleString = "FEEDBACK From "
                + getString(R.string.app_namestring_)
                + " "
                + "Android"
                + "-"
                + versionName;
        final String[] emailArray = new String[]{"feedback1@support.example", "feedback2@support.example"};


        // The multiple-send action is used because two attachments go into EXTRA_STREAM as a list.
        Intent iEmail = new Intent(Intent.ACTION_SEND_MULTIPLE);
        iEmail.setData(Uri.parse("mailto:"));
        iEmail.putExtra(Intent.EXTRA_SUBJECT, titleString);
        iEmail.putExtra(Intent.EXTRA_TEXT, "");
        iEmail.putExtra(Intent.EXTRA_EMAIL, emailArray);
        try {
            ArrayList<Uri> uriList = new ArrayList<>();
            Uri uri = null;
            Uri uri2 = null;
            // From API 24 a file URI passed to another app makes the platform throw, so
            // FileProvider content URIs are used, and their authority must match this package's
            // declared provider.
            if (Build.VERSION.SDK_INT >= 24) {
                String filePath = LoginSession.getFilePath();
                uri = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".FileProvider", new File(filePath));
                final String emailString = Logger.getLogPath();
                uri2 = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".FileProvider", new File(emailString));


                // Lets the chosen mail app read the two content URIs.
                iEmail.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                String filePath = LoginSession.getFilePath();
                uri = Uri.fromFile(new File(filePath));
                final String emailString = Logger.getLogPath();
                uri2 = Uri.fromFile(new File(emailString));
            }


            // The order is the session file first, then the media log.
            uriList.add(uri);
            uriList.add(uri2);
            iEmail.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uriList);
            iEmail.setType("text/plain");

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        // Runs even after a caught exception, and then the chooser opens without the attachments
        // or the text type.
        getActivity().startActivity(Intent.createChooser(iEmail, "Please choose the Email type"));
    }

}
