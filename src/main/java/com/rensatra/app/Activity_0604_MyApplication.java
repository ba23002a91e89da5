/*
 * Application singleton that holds the app-wide device node lists and message list. On class load
 * it registers the default pull-to-refresh header and footer. onCreate creates empty lists and
 * starts the device SDK only if a stored agreement flag is true. setPlayNodes replaces the full
 * node list and rebuilds the derived DVR and camera lists. getVisibleNodes flattens that list into
 * display order for one of three expansion levels.
 */
package com.rensatra.app;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.app.rjeye.R;
import com.libs.play.Class_0604_MessageInfo;
import com.libs.play.Class_0604_PlayNode;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreater;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import app.account.AccountHelper;
import app.media.Logger;
import app.device.PlayNodeUtils;
import app.client.core.ClientCore;
import app.player.DeviceClient;
import app.player.util.AppSettings;
import app.setup.config.init.ConfigInitializer;

import java.util.ArrayList;
import java.util.List;

public class Activity_0604_MyApplication extends Application {


    /**
     * This starts empty in onCreate. dvrNodes and cameraNodes stay null until setPlayNodes is
     * first called.
     */
    private List<Class_0604_PlayNode> playNodes;
    private List<Class_0604_PlayNode> dvrNodes;
    private List<Class_0604_PlayNode> cameraNodes;
    private ArrayList<Class_0604_MessageInfo> messageInfos;

    /**
     * This stays null until initSdk or setSdkInstance runs, and initSdk creates a fresh client on
     * every call.
     */
    public static DeviceClient sdkInstance = null;
    /**
     * This is assigned in onCreate, so getInstance returns null before then.
     */
    private static Activity_0604_MyApplication instance;

    public static Activity_0604_MyApplication getInstance() {
        return instance;
    }

    static {


        // The static block runs when the class loads, before any SmartRefreshLayout asks for a
        // default header or footer.
        SmartRefreshLayout.setDefaultRefreshHeaderCreater(new DefaultRefreshHeaderCreater() {
            @Override
            @NonNull
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                return new ClassicsHeader(context).setSpinnerStyle(SpinnerStyle.Translate);
            }
        });


        SmartRefreshLayout.setDefaultRefreshFooterCreater(new DefaultRefreshFooterCreater() {
            @Override
            @NonNull
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {

                return new ClassicsFooter(context).setSpinnerStyle(SpinnerStyle.Translate);
            }
        });
    }

    public static void initSdk(Application context) {

        PlayNodeUtils.lastPath = context.getString(R.string.app_namestring_);


        ClientCore.getInstance().init2(context);
        AppSettings.enabled = true;
        // The log directory is the app root directory with "/DevLog/" appended, so a root of
        // "/data/x" gives "/data/x/DevLog/".
        PlayNodeUtils.LOG_DIR = AppSettings.getRootDir(context) + "/DevLog/";

        sdkInstance = new DeviceClient();

        AccountHelper.loadLoginPrefs(context);
        // openDatabasesOnInit(true) makes DBFlow open its databases during init rather than on
        // first query.
        FlowManager.init(new com.raizlabs.android.dbflow.config.FlowConfig.Builder(context)
                .openDatabasesOnInit(true)
                .build());
        ConfigInitializer.init(context);
    }

    public ArrayList<Class_0604_MessageInfo> getMessageInfos() {
        return messageInfos;
    }

    public List<Class_0604_PlayNode> getPlayNodesCopy() {

        return PlayNodeUtils.filterFiles(playNodes);
    }

    public List<Class_0604_PlayNode> getCameraNodes() {
        return cameraNodes;
    }

    /**
     * Each DVR appears followed by its child cameras when it is expanded at this level. Parentless
     * cameras appear in list order. Other nodes are skipped, and a level outside 0 to 2 expands
     * nothing. For example, [D1 expanded, C1 with parent D1, C2 with empty parent] at level 0
     * gives [D1, C1, C2], because C1 is skipped at its own index.
     */
    public synchronized List<Class_0604_PlayNode> getVisibleNodes(int level) {

        List<Class_0604_PlayNode> result = new ArrayList<>();
        for (int i = 0; i < playNodes.size(); i++) {
            Class_0604_PlayNode node = playNodes.get(i);

            if (node.IsDvr()) {
                result.add(node);
                // each list level keeps its own expanded state
                boolean isExpand = false;
                if (level == 0) {
                    isExpand = node.isExanble;
                }
                else if (level == 1) {
                    isExpand = node.isExanble2;
                }
                else if (level == 2) {
                    isExpand = node.isExanble3;
                }

                if (isExpand) {
                    for (int j = 0; j < playNodes.size(); j++) {
                        Class_0604_PlayNode subNode = playNodes.get(j);
                        // This scans every node for each expanded DVR, and calls equals on each
                        // node's parent id, so that id must not be null here.
                        if (subNode.getParentId().equals(node.getNode().dwNodeId)
                                && (subNode.isCamera())) {
                            // This flag is set on the shared node objects, so it stays true after
                            // the call returns.
                            subNode.parentIsDvr = true;
                            result.add(subNode);
                        }
                    }
                }

            }
            else if (node.isCamera() && TextUtils.isEmpty(node.getParentId())) {
                result.add(node);
            }
        }
        return result;
    }

    public List<Class_0604_PlayNode> getDvrNodes() {
        return dvrNodes;
    }

    public List<Class_0604_PlayNode> getPlayNodes() {
        return playNodes;
    }

    public DeviceClient getSdkInstance() {
        return sdkInstance;
    }

    public void setMessageInfos(ArrayList<Class_0604_MessageInfo> messageInfos) {
        this.messageInfos = messageInfos;
    }

    /**
     * The caller's list is stored as passed and must not be null. A node that is a DVR goes only
     * to dvrNodes even if isCamera is also true. Later edits to the list are not reflected in the
     * derived lists until this runs again.
     */
    public void setPlayNodes(List<Class_0604_PlayNode> playNodes) {
        this.playNodes = playNodes;

        this.dvrNodes = new ArrayList<>();
        this.cameraNodes = new ArrayList<>();
        for (int i = 0; i < this.playNodes.size(); i++) {
            if (this.playNodes.get(i).IsDvr()) {
                this.dvrNodes.add(this.playNodes.get(i));
            }
            else if (this.playNodes.get(i).isCamera()) {
                this.cameraNodes.add(this.playNodes.get(i));
            }
        }
    }

    public void setSdkInstance(DeviceClient sdkInstance) {
        Activity_0604_MyApplication.sdkInstance = sdkInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        playNodes = new ArrayList<Class_0604_PlayNode>();
        setMessageInfos(new ArrayList<Class_0604_MessageInfo>());
        // IS_AGREE defaults to false, so the SDK is not started on a first launch or before the
        // flag is saved, and sdkInstance stays null.
        SharedPreferences preferences = this.getSharedPreferences("showPolicyPrivacy", Context.MODE_PRIVATE);
        boolean isFirst = preferences.getBoolean("IS_AGREE", false);
        if (isFirst) {
            initSdk(this);
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        Logger.log("MyApplication:onTerminate");
    }
}
