/*
 * Hosts live playback of camera nodes passed in the launching intent. It draws them in a
 * Class_0604_PlayLayout grid and drives snapshot, recording, audio, talk, pan/tilt and light
 * controls through that layout. parseIntent fills nodes and picks the first as currentNode;
 * onInitViews then wires the layout callbacks, builds the bottom menu and sets the page size.
 * Those callbacks keep currentNode, the title, the HD label and the optional Cloud and LightLamp
 * menu entries in step with the selected window. Snapshot, recording and talk each pass a
 * permission check first, and talk also queries the device's talk abilities before a talk kind can
 * be picked. Static accessors at the end expose private members to other classes, and the activity
 * listens on EventBus for node renames.
 */
package com.rensatra.app.ui.play;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.Player.Core.CoustomFun.Entity.DevResponse;
import com.Player.Source.DevInfo;
import com.alibaba.fastjson.JSON;
import com.app.rjeye.R;
import com.libs.play.Class_0604_DevAbilityLevel;
import com.libs.play.Class_0604_DevLight;
import com.libs.play.Class_0604_MenuBean;
import com.libs.play.Class_0604_MenuBean.MenuType;
import com.libs.play.Class_0604_PlayLayout;
import com.libs.play.Class_0604_PlayNode;
import com.libs.play.Class_0604_ReqDevAbilityLevel;
import com.rensatra.app.ui.Activity_0604_WithBackActivity;
import com.rensatra.app.ui.cloudStorage.Activity_0604_PayYunServiceActivity;
import com.rensatra.app.ui.rjdevice.Activity_0604_CameraSetActivity;

import app.client.core.ClientCore;
import app.player.DeviceClient;
import app.media.Logger;
import media.player.widget.SelectChangeListener;
import media.player.widget.SnapshotListener;
import media.player.widget.StateChangeListener;
import app.nodes.ToastUtil;
import app.account.AccountHelper;
import app.account.Notifier;
import app.callback.ListCallback;
import app.device.AppState;
import app.dialog.ConfirmDialog;
import app.adapter.MenuAdapter;
import app.ui.view.dialog.ActionSheetDialog;
import app.event.NodeHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class Activity_0604_PlayActivity extends Activity_0604_WithBackActivity {

    @BindView(R.id.id_0604_id_0604_btn_snap)
    public ImageButton btnSnap;

    @BindView(R.id.id_0604_playLayout)
    public Class_0604_PlayLayout playLayout;
    @BindView(R.id.id_0604_id_0604_btn_record)
    public ImageButton btnRecord;
    @BindView(R.id.id_0604_btn_audio)
    public ImageButton btnAudio;
    @BindView(R.id.id_0604_btn_talk)
    public ImageButton btnTalk;
    @BindView(R.id.id_0604_btn_setting)
    public ImageView btnSetting;
    @BindView(R.id.id_0604_title)
    public TextView title;
    @BindView(R.id.id_0604_layout_menu2)
    public RecyclerView layoutMenu2;
    @BindView(R.id.id_0604_title_layout)
    public View title_layout;

    @BindView(R.id.id_0604_ib_exit_full_screen)
    public View ib_exit_full_screen;

    /**
     * Pan/tilt button panel handled by onPtzTouch. It replaces layoutMenu2 when the PTZ menu item
     * is tapped, and the close buttons hide it again.
     */
    @BindView(R.id.id_0604_layout_ptz)
    public View layoutPtz;//云台
    /**
     * Light panel with the mode radio group and the duration seek bar. It opens from the LightLamp
     * menu item, which exists only after onLightChanged has added it.
     */
    @BindView(R.id.id_0604_layout_light_lamp)
    public View layout_light_lamp; //灯光

    @BindView(R.id.id_0604_rg_light)
    public RadioGroup rg_light;
    /**
     * Radio ids in light-mode order. Indexes 0, 1 and 2 match the values selectedLightIndex
     * returns, and onLightChanged uses the device's LightModel as an index here to pick which
     * button to check.
     */
    public int lightRadioIds[] = new int[]{
            R.id.id_0604_rb_light1,
            R.id.id_0604_rb_light2,
            R.id.id_0604_rb_light3
    };


    @BindView(R.id.id_0604_ll_menu)
    public View ll_menu;
    /**
     * Progress is offset by 10 seconds, so progress 0 means 10s. A device OpenTime of 25 is shown
     * as progress 15 and sent back as 15 + 10 = 25.
     */
    @BindView(R.id.id_0604_seekbar_light)
    public SeekBar seekBarLight;
    @BindView(R.id.id_0604_tv_light_time)
    public TextView tv_light_time;
    /**
     * Values compared against playLayout.getStreamType(). STREAM_ZERO gets the HD icon and label
     * in the menu, and any other value gets SD.
     */
    private static final int STREAM_ZERO = 0;
    private static final int STREAM_ONE = 1;
    /**
     * Adapter for the bottom menu grid. It stays null until setupMenu runs, so the listener code
     * checks it first.
     */
    public MenuAdapter menuAdapter;

    /**
     * All nodes from the launching intent, in the order the layout's window indexes refer to.
     */
    private List<Class_0604_PlayNode> nodes;
    /**
     * Node of the selected window. parseIntent sets it from nodes[0] and onSelectChanged replaces
     * it; many methods dereference it without a null check.
     */
    private Class_0604_PlayNode currentNode;
    private int mode;
    private RecyclerView recyclerView;
    private View contentView;
    private View emptyView;

    /**
     * Adds or removes the Cloud menu entry so it matches currentNode. The entry is present only
     * when the umid is non-empty, starts with "fam" and the client is not in local mode. Switching
     * from a "fam..." node to another node removes it, and switching back adds it once.
     */
    private void updateCloudMenu() {
        if (menuAdapter != null) {

            // Same three-part test that setupMenu applies when it first builds the menu.
            if (!TextUtils.isEmpty(currentNode.getUmid()) &&
                    currentNode.getUmid().startsWith("fam") &&
                    !ClientCore.getInstance().isLocalMode()
            ) {

                boolean isCloud = false;

                List<Class_0604_MenuBean> menuBeans = menuAdapter.getData();

                // Scans for an existing Cloud item so that repeated selection changes never add a
                // second one.
                for (int i = 0; i < menuBeans.size(); i++) {
                    if (menuBeans.get(i).menuType == MenuType.Cloud) {
                        isCloud = true;
                        break;
                    }
                }

                if (!isCloud) {
                    menuAdapter.addData(new Class_0604_MenuBean(MenuType.Cloud,
                            R.drawable.image_normal_cloud_normal,
                            getString(R.string.cloud_string_service)));
                }

            } else { // 不是云视频了

                List<Class_0604_MenuBean> menuBeans = menuAdapter.getData();

                for (int i = 0; i < menuBeans.size(); i++) {
                    if (menuBeans.get(i).menuType == MenuType.Cloud) {
                        // Only the first Cloud entry is removed. The loop breaks right after, so
                        // the shrunken list is never indexed with the old positions.
                        menuAdapter.remove(i);
                        menuAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        }
    }

    private static final int PERMISSION_DELAY = 10000;
    private static final int FLAG_OFF = 0;
    private static final int FLAG_ON = 1;
    /**
     * -1 means no stream type is known yet. setupListeners sets 0 for a single node, and
     * onStateChanged replaces it with the layout's actual type.
     */
    private int streamType = -1;
    /**
     * Windows per page, chosen from the node count in setupListeners.
     */
    private int onePageNum = 1;
    /**
     * True until the first window reports running. That first start is the only point where the
     * default-audio setting is applied.
     */
    private boolean audioPending = true;

    /**
     * ButterKnife routes these clicks here. The three light radio buttons fall through to one
     * shared branch.
     */
    @OnClick({
            R.id.id_0604_iv_full_screen,
            R.id.id_0604_id_0604_btn_record,//录像
            R.id.id_0604_id_0604_btn_snap,//截图
            R.id.id_0604_btn_audio,//音频
            R.id.id_0604_btn_talk,//对讲
            R.id.id_0604_btn_setting//设置
            , R.id.id_0604_ib_exit_full_screen,//退出全屏
            R.id.id_0604_rb_light1,
            R.id.id_0604_rb_light2,
            R.id.id_0604_rb_light3,
    })


    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_0604_rb_light1:


            case R.id.id_0604_rb_light2:


            case R.id.id_0604_rb_light3:

                // Each tap on a light radio button sends the chosen mode index and the seek-bar
                // duration in seconds (progress + 10) through controlPtz.
                playLayout.controlPtz(selectedLightIndex(), seekBarLight.getProgress() + 10);

                break;
            case R.id.id_0604_id_0604_btn_snap:
                takeSnapshot();
                break;
            case R.id.id_0604_btn_setting:
                // Opens camera settings for the node of the selected window.
                Activity_0604_CameraSetActivity.launch(getActivity(), currentNode);
                break;

            case R.id.id_0604_ib_exit_full_screen:
                if (isLargeScreen(this)) {
                    finish();
                } else {
                    switchOrientation();
                }
                // 继续执行下面的全屏切换
            case R.id.id_0604_iv_full_screen:
                switchOrientation();
                break;
            case R.id.id_0604_btn_audio:
                // The audio button icon is not changed here; onMuteChanged swaps it.
                playLayout.updateMuteStates();
                break;
            case R.id.id_0604_id_0604_btn_record:
                requestRecordPermission();
                break;
            case R.id.id_0604_btn_talk:
                startTalk();
                break;
        }
    }


    /**
     * Each pan, tilt, zoom, focus or aperture button sends its own control code at speed 6 while
     * held, through handlePtzTouch. Returning false leaves the touch unconsumed, so the view's
     * normal touch handling still runs.
     */
    @OnTouch({R.id.id_0604_ptz_up, R.id.id_0604_ptz_right, R.id.id_0604_ptz_left, R.id.id_0604_ptz_down,
            R.id.id_0604_ptz_add_zoom, R.id.id_0604_ptz_addn_zoom, R.id.id_0604_ptz_add_focus,
            R.id.id_0604_ptz_addn_focus, R.id.id_0604_ptz_add_aperture, R.id.id_0604_ptz_addn_aperture})
    public boolean onPtzTouch(View v, MotionEvent event) {
        int id = v.getId();
        switch (id) {//放大
            case R.id.id_0604_ptz_add_zoom:
                handlePtzTouch(event, 6, 6);
                break;
            case R.id.id_0604_ptz_addn_zoom://缩小
                handlePtzTouch(event, 5, 6);
                break;
            case R.id.id_0604_ptz_add_focus:
                handlePtzTouch(event, 7, 6);
                break;

            case R.id.id_0604_ptz_addn_focus:
                handlePtzTouch(event, 8, 6);
                break;
            case R.id.id_0604_ptz_add_aperture:
                handlePtzTouch(event, 13, 6);
                break;
            case R.id.id_0604_ptz_addn_aperture:
                handlePtzTouch(event, 14, 6);
                break;
            case R.id.id_0604_ptz_up:
                handlePtzTouch(event, 9, 6);
                break;
            case R.id.id_0604_ptz_down:
                handlePtzTouch(event, 10, 6);
                break;
            case R.id.id_0604_ptz_left:
                handlePtzTouch(event, 12, 6);
                break;
            case R.id.id_0604_ptz_right:
                handlePtzTouch(event, 11, 6);
                break;
        }
        return false;
    }

    /**
     * Both close buttons bring back the menu grid and hide the pan/tilt and light panels.
     */
    @OnClick({R.id.id_0604_iv_close, R.id.id_0604_iv_close1})
    public void onPtzViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_0604_iv_close:
            case R.id.id_0604_iv_close1:
                layoutPtz.setVisibility(View.GONE);
                layoutMenu2.setVisibility(View.VISIBLE);

                layout_light_lamp.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Landscape hides the title bar and menu and shows a floating exit button for full screen;
     * portrait reverses each step. playLayout.setLand receives the same flag in both branches so
     * the grid matches the mode.
     */
    public void applyOrientation(Configuration newConfig) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isLandscape = true;

            enterFullScreen();


            title_layout.setVisibility(View.GONE);


            ll_menu.setVisibility(View.GONE);

            playLayout.setLand(isLandscape);

            ib_exit_full_screen.setVisibility(View.VISIBLE);
        } else {// ORIENTATION_PORTRAIT
            isLandscape = false;

            exitFullScreen();

            title_layout.setVisibility(View.VISIBLE);
            ll_menu.setVisibility(View.VISIBLE);

            playLayout.setLand(isLandscape);
            ib_exit_full_screen.setVisibility(View.GONE);
        }
    }


    /**
     * Reads the serialized node list. currentNode stays null when the extra is missing or empty,
     * and the false return reports that.
     */
    @Override
    public boolean parseIntent(Intent intent) {
        nodes = (ArrayList<Class_0604_PlayNode>) intent.getSerializableExtra("nodes");
        if (nodes != null && nodes.size() > 0) {
            currentNode = nodes.get(0);
        }
        return currentNode != null;
    }

    /**
     * Passes the node list under the "nodes" key, which parseIntent reads back.
     */
    public static void launch(Context context, ArrayList<Class_0604_PlayNode> nodes) {
        Intent intent = new Intent(context, Activity_0604_PlayActivity.class);
        intent.putExtra("nodes", nodes);
        context.startActivity(intent);
    }


    @Override
    public int getLayoutResId() {
        return R.layout.aa_layout_0604_activity_play;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Redoes the full-screen or portrait toggles for the new orientation.
        applyOrientation(newConfig);
    }


    @Override
    public void onPause() {
        // Calls scheduleRefresh(true, 0) before the base pause, the same call onDestroy makes.
        // onResume restarts the visible page with startCurrentPage.
        playLayout.scheduleRefresh(true, 0);
        super.onPause();
    }

    @Override
    public void onResume() {
        playLayout.startCurrentPage();
        super.onResume();

    }

    /**
     * Requires parseIntent to have set currentNode, because its name fills the title. Sensor
     * orientation lets the screen rotate freely. setupListeners runs before setupMenu, so any
     * layout callback in between sees a null menuAdapter and returns.
     */
    @Override
    public void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);


        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        setupListeners();

        title.setText(currentNode.getName());
        setupMenu();
        seekBarLight.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Only the final position after a drag is sent, as the duration (progress + 10
            // seconds) together with the selected light mode. The label follows, so progress 20
            // shows "30s".
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                playLayout.controlPtz(selectedLightIndex(), seekBar.getProgress() + 10);

                tv_light_time.setText(seekBar.getProgress() + 10 + "s");
            }
        });
    }


    /**
     * Maps the checked light radio button to 0, 1 or 2. With nothing checked (id -1) or an unknown
     * id, it falls back to 0.
     */
    public int selectedLightIndex() {
        int checkedId = rg_light.getCheckedRadioButtonId();
        int index = 0;

        switch (checkedId) {
            case R.id.id_0604_rb_light1:
                index = 0;
                break;
            case R.id.id_0604_rb_light2:
                index = 1;
                break;
            case R.id.id_0604_rb_light3:
                index = 2;
                break;
            default:
                break;
        }

        return index;

    }


    /**
     * Builds the fixed items in a 4-column grid: one, four, nine and sixteen windows, then HD,
     * Playback and PTZ. It then appends Cloud under the same rule updateCloudMenu applies.
     * LightLamp arrives later from onLightChanged, so positions are not fixed.
     */
    public void setupMenu() {
        layoutMenu2.setLayoutManager(new GridLayoutManager(this, 4));
        menuAdapter = new MenuAdapter(R.layout.aa_layout_0604_layout_menu_item);
        menuAdapter.bindToRecyclerView(layoutMenu2);

        menuAdapter.addData(new Class_0604_MenuBean(MenuType.OneScreen,
                R.drawable.image_normal_btn_one_new_normal,
                getString(R.string.screen1string_)
        ));


        menuAdapter.addData(new Class_0604_MenuBean(MenuType.FourScreen,
                R.drawable.image_normal_btn_four_new_normal,
                getString(R.string.screen4string_)
        ));


        menuAdapter.addData(new Class_0604_MenuBean(MenuType.NineScreen,
                R.drawable.image_normal_btn_nine,
                getString(R.string.screen9string_)
        ));
        menuAdapter.addData(new Class_0604_MenuBean(MenuType.SixteenScreen,
                R.drawable.image_normal_btn_sixteen,
                getString(R.string.screen16)
        ));

        menuAdapter.addData(new Class_0604_MenuBean(MenuType.HD,
                R.drawable.image_normal_btn_hd,
                getString(R.string.hdstring_)
        ));

        menuAdapter.addData(new Class_0604_MenuBean(MenuType.Playback,
                R.drawable.image_normal_btn_playback_normal,
                getString(R.string.play_string_string_back)
        ));

        menuAdapter.addData(new Class_0604_MenuBean(MenuType.PTZ,
                R.drawable.image_normal_btn_ptz_normal,
                getString(R.string.cloud_string_ctrl)
        ));

        menuAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter,
                                    View view,
                                    int position) {
                // The item is read from the adapter's live data because Cloud and LightLamp
                // entries are added and removed at runtime, which shifts positions.
                Class_0604_MenuBean menuBean = menuAdapter.getData().get(position);

                switch (menuBean.menuType) {
                    case OneScreen://一画面
                        // Each grid size first resets the current window's scale, then sets the
                        // page size.
                        playLayout.resetScaleCurrent();
                        playLayout.setOnePageNum(1);
                        break;
                    case FourScreen://四画面
                        playLayout.resetScaleCurrent();
                        playLayout.setOnePageNum(4);
                        break;
                    case NineScreen://九画面
                        playLayout.resetScaleCurrent();
                        playLayout.setOnePageNum(9);
                        break;
                    case SixteenScreen://16画面
                        playLayout.resetScaleCurrent();
                        playLayout.setOnePageNum(16);
                        break;
                    case HD://高清
                        // Asks for the other stream type. The HD item's label is updated
                        // afterwards in onStateChanged, once the layout reports the new type.
                        applyStreamType();
                        break;
                    case PTZ: {
                        layoutPtz.setVisibility(View.VISIBLE);
                        layoutMenu2.setVisibility(View.GONE);

                        layout_light_lamp.setVisibility(View.GONE);
                        break;
                    }
                    case Playback://回放
                        Activity_0604_AcRemotePlay2.launch(getActivity(), currentNode);

                        break;
                    case Cloud://服务
                    {
                        // The cloud service page receives the node's umid, name and channel number
                        // as extras.
                        Intent intent = new Intent(getActivity(), Activity_0604_PayYunServiceActivity.class);
                        intent.putExtra("umid", currentNode.getUmid());
                        intent.putExtra("name", currentNode.getName());
                        intent.putExtra("channel", currentNode.getDev_ch_no());
                        startActivity(intent);
                        break;
                    }
                    case LightLamp: {
                        layoutPtz.setVisibility(View.GONE);
                        layoutMenu2.setVisibility(View.GONE);

                        layout_light_lamp.setVisibility(View.VISIBLE);
                        break;
                    }
                    default:
                        break;
                }
            }
        });


        if (!TextUtils.isEmpty(currentNode.getUmid()) &&
                currentNode.getUmid().startsWith("fam") &&
                !ClientCore.getInstance().isLocalMode()
        ) {

            menuAdapter.addData(new Class_0604_MenuBean(MenuType.Cloud,
                    R.drawable.image_normal_cloud_normal,
                    getString(R.string.cloud_string_service)));

        }
    }

    /**
     * Registers the selection and state callbacks, then initialises the layout with all nodes and
     * the chosen stream type. It then sets the page size and applies the current orientation.
     */
    public void setupListeners() {
        playLayout.setSelectChangeListener(new SelectChangeListener() {
            @Override
            public void onSelectChanged(int index) {
                // An index past the last node has no node behind it; for example, window 3 on a
                // four-window page with three nodes. The title shows the generic live label and
                // currentNode keeps its value.
                if (index > nodes.size() - 1) {
                    if (title != null) {
                        title.setText(R.string.main_string_category_live);
                    }
                    return;
                }
                currentNode = nodes.get(index);
                if (title != null) {
                    title.setText(currentNode.getName());
                }

                // The Cloud entry follows the newly selected node.
                updateCloudMenu();
            }
        });


        playLayout.setStateChangeListener(new StateChangeListener() {
            @Override
            public void onStateChanged(int index, int oldState, String account, String mode, int totalByte) {
                if (playLayout == null)
                    return;


                // Only callbacks with oldState 2 are handled, and only when the layout's stream
                // type differs from the cached streamType. The cache is updated first, so later
                // callbacks with the same type return early. The HD item then shows HD for type 0
                // and SD for any other type.
                if (oldState == 2) {
                    if (streamType != playLayout.getStreamType()) {
                        streamType = playLayout.getStreamType();
                    } else {
                        return;
                    }


                    if (menuAdapter == null) {
                        return;
                    }

                    List<Class_0604_MenuBean> menuBeans = menuAdapter.getData();
                    for (Class_0604_MenuBean menuBean : menuBeans) {
                        //高清
                        if (menuBean.menuType == MenuType.HD) {
                            if (streamType == STREAM_ZERO) {
                                menuBean.position = (R.drawable.image_normal_btn_hd);
                                menuBean.label = getString(R.string.video_mode_string_hd);
                            } else {
                                menuBean.position = (R.drawable.image_normal_btn_sd);
                                menuBean.label = getString(R.string.video_mode_string_sd);
                            }
                            menuAdapter.notifyDataSetChanged();


                            // Stops after the single HD item.
                            return;
                        }
                    }
                }
            }

            @Override
            public void onRecordChanged(int index, boolean isRecording) {

                // The record icon reflects recording state only through this callback;
                // startRecording itself never changes it.
                if (btnRecord == null) {
                    return;
                }


                if (isRecording) {
                    btnRecord.setImageResource(R.drawable.image_normal_btn_recording);
                } else {
                    btnRecord.setImageResource(R.drawable.image_normal_btn_record_new);
                }
            }

            @Override
            public void onPtzChanged(int index, boolean isPtzCreate) {


            }

            @Override
            public void onRunningChanged(int index, boolean isRunning) {
                // Runs on the first running callback only. updateMuteStates is called once when
                // AccountHelper.playDefaultAudio is set, and audioPending then stays false.
                if (audioPending && isRunning) {
                    audioPending = false;
                    if (AccountHelper.playDefaultAudio) {
                        playLayout.updateMuteStates();
                    }
                }
            }

            @Override
            public void onMuteChanged(int index, boolean isMute) {
                if (btnAudio == null) {
                    return;
                }
                // Shows the voice-open icon while muted and the voice-close icon otherwise.
                if (isMute) {
                    btnAudio.setImageResource(R.drawable.image_normal_btn_voice_open_sel);
                } else {
                    btnAudio.setImageResource(R.drawable.image_normal_btn_voice_close_nor);
                }
            }

            @Override
            public void onTimeChanged(int index, int timeSeconds) {

            }

            @Override
            public void onPptChanged(int index, boolean isPPT) {
            }

            // Keeps the LightLamp menu item in step with whether the reporting window's device has
            // a light.
            @Override
            public void onLightChanged(int index, boolean hasLight) {
                BaseQuickAdapter baseRecyclerAdapter = menuAdapter;
                if (baseRecyclerAdapter == null)
                    return;

                if (hasLight) {//该设备，有灯

                    boolean isHaved = false;

                    List<Class_0604_MenuBean> menuList = baseRecyclerAdapter.getData();

                    for (int i = 0; i < menuList.size(); i++) {
                        if (menuList.get(i).menuType == MenuType.LightLamp) {
                            isHaved = true;
                            break;
                        }
                    }

                    // Adds LightLamp only if the scan above found none, so repeated callbacks
                    // never duplicate it.
                    if (!isHaved) { //添加灯光菜单
                        menuAdapter.addData(new Class_0604_MenuBean(MenuType.LightLamp,
                                R.drawable.image_normal_btn_light_lamp,
                                getString(R.string.light_lampstring_)));
                    }

                    //设置灯光使能按钮状态

                    Class_0604_DevLight devLight = playLayout.players[index].getDevLight();

                    // Presets the light panel from the reporting window's player. LightModel
                    // checks a radio button only if it indexes inside lightRadioIds. An OpenTime
                    // from 10 to 60 sets the seek bar; for example, 40 becomes progress 30 and
                    // "40s". Values outside these ranges leave the controls unchanged.
                    if (devLight != null) {
                        if (lightRadioIds.length > devLight.getValue().LightModel) {
                            rg_light.check(lightRadioIds[devLight.getValue().LightModel]);
                        }

                        if (devLight.getValue().OpenTime >= 10 &&
                                devLight.getValue().OpenTime <= 60) {


                            seekBarLight.setProgress(devLight.getValue().OpenTime - 10);
                            tv_light_time.setText(devLight.getValue().OpenTime + "s");
                        }

                    }

                } else {

                    // Removes only the first LightLamp entry, then stops scanning.
                    List<Class_0604_MenuBean> menuList = baseRecyclerAdapter.getData();

                    for (int i = 0; i < menuList.size(); i++) {
                        if (menuList.get(i).menuType == MenuType.LightLamp) {
                            menuAdapter.remove(i);
                            menuAdapter.notifyDataSetChanged();
                            break;
                        }
                    }

                    // If the light panel is open when the light goes away, the menu grid comes
                    // back in its place.
                    if (layout_light_lamp.getVisibility() == View.VISIBLE) {
                        layoutPtz.setVisibility(View.GONE);
                        layoutMenu2.setVisibility(View.VISIBLE);

                        layout_light_lamp.setVisibility(View.GONE);
                    }


                }

            }

            @Override
            public void onFinished() {
            }
        });

        // A single node starts on stream type 0. Otherwise, the -1 default is passed to init.
        if (nodes.size() == 1) {
            streamType = 0;
        }

        // The last argument is false; its meaning lives inside Class_0604_PlayLayout.
        playLayout.init(this, nodes, streamType, false);

        // Page size is the smallest of 1, 4, 9 or 16 windows that fits the node count, capped at
        // 16. For example, 3 nodes give 4, 7 give 9, and 12 or 20 give 16.
        if (nodes != null) {
            if (nodes.size() > 9) {
                onePageNum = 16;
            } else if (nodes.size() > 4) {
                onePageNum = 9;
            } else if (nodes.size() > 1) {
                onePageNum = 4;
            } else {
                onePageNum = 1;
            }
        }

        playLayout.setOnePageNum(onePageNum);
        // Applies the orientation the activity starts in, so the full-screen state is right before
        // any rotation.
        applyOrientation(getResources().getConfiguration());
    }

    @Override
    public void onPrepareData() {
        super.onPrepareData();
        // The isRegistered check stops a second call from registering twice. onDestroy performs
        // the matching unregister.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Delivered on the main thread. Copies only the name from the event's node onto currentNode,
     * then refreshes the title.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshNodeEvent(NodeHolder node) {
        currentNode.setName(node.getNode().getName());
        if (title != null) {
            title.setText(currentNode.getName());
        }
    }

    @Override
    public void onDestroy() {
        playLayout.scheduleRefresh(true, 0);

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Request codes passed to checkPermissions for recording, snapshot and talk.
     */
    private static final int REQUEST_RECORD = 0x100;
    private static final int REQUEST_SNAPSHOT = 0x101;
    private static final int REQUEST_TALK = 0x102;

    /**
     * 点击对讲的处理方法
     */
    private void startTalk() {
        // When checkPermissions returns true, talk toggles at once. Otherwise the callback handles
        // the outcome: onItemsAdded shows the talk-failed toast and onItemsUpdated offers the
        // settings dialog.
        if (checkPermissions(R.string.permissions_string_desc_speak, REQUEST_TALK, new ListCallback() {
            @Override
            public void onItemsAdded(int start, List<String> permissions) {
                Toast.makeText(getActivity(), R.string.speak_stringstring__failed, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onItemsRemoved(int start, List<String> permissions) {
            }

            @Override
            public void onItemsUpdated(int start, List<String> permissions) {
                // PERMISSION_DELAY is passed as the request code for the settings screen.
                showPermissionDialog(R.string.permissions_string_denied, R.string.permission_string_content, PERMISSION_DELAY);
            }

            @Override
            public void onCleared() {
            }
        }, Manifest.permission.RECORD_AUDIO)) {
            toggleTalk();
        }
    }

    /**
     * 应用设置选择的码流
     */
    private void applyStreamType() {
        // Requests the opposite of the cached type. 0 asks for 1, and any other value, including
        // the initial -1, asks for 0.
        if (streamType == STREAM_ZERO) {
            playLayout.setMediaStreamType(STREAM_ONE);
        } else {
            playLayout.setMediaStreamType(STREAM_ZERO);
        }
    }

    /**
     * 执行开始对讲
     */
    private void startDevInfoTask() {
        // Proceeds only when playLayout.isCurrentRecording() is true. It shows the loading
        // indicator and hands this activity, a new DeviceClient and a new DevInfo to DevInfoTask
        // through AppState.runAsync. Exceptions are printed, not rethrown.
        try {
            if (!playLayout.isCurrentRecording())
                return;
            DevInfo mInfo = new DevInfo();
            DeviceClient client = new DeviceClient();
            showLoading();
            AppState.runAsync(new DevInfoTask(this, client, mInfo));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 执行开始录制
     */
    private void startRecording() {
        try {
            // Failures are printed and swallowed, so the caller gets no signal.
            playLayout.recordCurrent();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 执行开始截照
     */
    private void saveSnapshot() {
        try {

            // On success, a toast shows the saved-in text followed by the path. On failure,
            // showResToast receives the error code.
            playLayout.saveCurrentSnapshot(new SnapshotListener() {
                @Override
                public void onSaved(String savePath) {
                    onSnapshotSaved(savePath);

                    ToastUtil.show(getActivity(), getString(R.string.image_string_save_in) + savePath);
                }

                @Override
                public void onFailed(Integer error) {
                    showResToast(error);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onSnapshotSaved(Object message) {

    }

    /**
     * 权限被拒绝后提示，确定则打开应用设置
     */
    private void showPermissionDialog(int titleRes, int messageRes, final int requestCode) {
        // Confirming opens this app's system details page, using requestCode as the activity
        // request code; cancelling does nothing.
        showCustomDialog(getString(titleRes), getString(messageRes), true, new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                startActivityForResult(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", getPackageName(), null)), requestCode);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * 切换对讲状态
     */
    private void toggleTalk() {
        // Talk needs isCurrentRecording() to be true; otherwise only a toast appears. A tap while
        // talking turns PPT off and resets the icon. Starting goes through startDevInfoTask, and
        // talking becomes true only once a kind is picked in showTalkMenu.
        if (!playLayout.isCurrentRecording()) {
            Toast.makeText(this, R.string.only_play_string_speak, Toast.LENGTH_SHORT).show();
            return;
        }
        if (talking) {
            playLayout.setPPT(false);
            talking = false;
            btnTalk.setImageResource(R.drawable.image_normal_talk_unselect);
        } else {
            startDevInfoTask();
        }
    }
    /**
     * Set true after a talk kind is picked and false when talk stops. setTalking can also write
     * it.
     */
    private boolean talking = false;

    /**
     * 获取设备对讲能力集，根据能力集判断应该支持哪个对讲
     */
    private void queryTalkAbility() {
        // The loading indicator shown here is hidden in both onSuccess and onFailure.
        showLoading();

        // The ability request carries operation 109 and request type 0. It is serialized with
        // toBytes and sent on the current window's session.
        Class_0604_ReqDevAbilityLevel requestAbilityLevel = new Class_0604_ReqDevAbilityLevel();
        requestAbilityLevel.setOperation(109);
        requestAbilityLevel.setRequest_Type(0);

        Logger.debug("getDevAbilityLevel: " + playLayout.players[playLayout.currentIndex].deviceId);

        AppState.sendRequest(playLayout.players[playLayout.currentIndex].session,
                requestAbilityLevel.toBytes(), handler,
                new Notifier.ResultCallback<DevResponse, Integer>() {
                    @Override
                    public void onSuccess(DevResponse result) {


                        Activity_0604_PlayActivity.this.hideLoading();
                        Logger.debug("getDevAbilityLevel" + result.responseJson + "   " + result.ret);

                        // Parses the reply JSON into Class_0604_DevAbilityLevel. A result of 1
                        // passes the three per-channel lists to showTalkMenu, and any other result
                        // shows a connect-failure toast.
                        Class_0604_DevAbilityLevel entity = JSON.parseObject(result.responseJson, Class_0604_DevAbilityLevel.class);

                        if (entity.getResult() == 1) {
                            //局部语音对讲，电台语音对讲，前端语音  0不支持，1支持

                            List<Integer> LocalTalkList = entity.getValue().getTalk_Local();     //局部语音对讲
                            List<Integer> RadioTalkList = entity.getValue().getTalk_Radio();     //电台语音对讲
                            List<Integer> FrontTalkList = entity.getValue().getTalk_Front_End(); //前端播放语音
                            showTalkMenu(currentNode.getDev_ch_no(), LocalTalkList, RadioTalkList, FrontTalkList);
                        } else {
                            ToastUtil.show(getActivity(), R.string.string_connect_fail);
                        }


                        // 这里判断获取到的 LocalTalkList(Talk_Local) 、RadioTalkList(Talk_Radio)、CarTalkList(Talk_Front_End)，
                        // 数组内位置表示设备通道号，值1表示该通道所对应的对讲支持的对讲
                        // 值0表示不支持


                    }

                    @Override
                    public void onFailure(Integer error) {
                        Activity_0604_PlayActivity.this.hideLoading();
                        ToastUtil.show(getActivity(), error);
                    }
                });

    }

    /**
     * 显示对讲选择列表
     */
    private void showTalkMenu(int currentChannel,
                              List<Integer> LocalTalkList,
                              List<Integer> RadioTalkList,
                              List<Integer> CarTalkList) {

        try {

            // Adds a label only for talk kinds whose list holds 1 at the channel index, and skips
            // null lists. With channel 1 and lists [1,0], [0,1] and null, only the radio-talk
            // label appears. A channel beyond a list's size throws, and the outer catch turns that
            // into a data-error toast.
            final LinkedList<String> stringLinkedList = new LinkedList<>();
            if (LocalTalkList != null) {
                int localTalk = LocalTalkList.get(currentChannel);
                if (localTalk == 1) {
                    stringLinkedList.add(getString(R.string.dev_talk));
                }
            }
            if (RadioTalkList != null) {
                int RadioTalk = RadioTalkList.get(currentChannel);
                if (RadioTalk == 1) {
                    stringLinkedList.add(getString(R.string.radio_talk));
                }
            }
            if (CarTalkList != null) {
                int CarTalk = CarTalkList.get(currentChannel);
                if (CarTalk == 1) {
                    stringLinkedList.add(getString(R.string.front_end_talk));
                }
            }
            if (stringLinkedList.size() > 0) {
                // The array keeps the list order, so sheet position p maps back to the same label
                // in strmenu.
                final String[] strmenu = stringLinkedList.toArray(new String[]{});
                ActionSheetDialog cameraActionSheetDialog = new ActionSheetDialog("", strmenu);

                cameraActionSheetDialog.setOnItemSelectedListener(new
                        ActionSheetDialog.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(int p) {
                                try {
                                    // The chosen label is matched back to a kind: 0 device talk, 1
                                    // radio talk, 2 front-end talk. That kind and the node's
                                    // channel go to updateZoomStates, then talk is activated and
                                    // the icon set to selected.
                                    int i = 0;

                                    if (strmenu[p].equals(getString(R.string.dev_talk))) {
                                        i = 0;
                                    }
                                    if (strmenu[p].equals(getString(R.string.radio_talk))) {
                                        i = 1;
                                    }
                                    if (strmenu[p].equals(getString(R.string.front_end_talk))) {
                                        i = 2;
                                    }
                                    playLayout.updateZoomStates(currentNode.getDev_ch_no(), i);
                                    playLayout.setCurrentActivated(true);
                                    talking = true;

                                    btnTalk.setImageResource(R.drawable.image_normal_talk_select);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                cameraActionSheetDialog.setOnCancelListener(new ActionSheetDialog.OnCancelListener() {
                    @Override
                    public void onCancel() {


                    }
                });

                // TAG comes from the base activity and names the dialog fragment.
                cameraActionSheetDialog.showDialog(
                        getFragmentManagerCompat(), TAG);
            } else {
                // When no kind is supported, a not-supported toast replaces the sheet.
                ToastUtil.show(getActivity(), R.string.device_not_support);
            }

        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show(getActivity(), R.string.data_string_error);
        }

    }

    /**
     * 判断是否是平板
     */
    private boolean isLargeScreen(Context context) {
        // Masks the size bits of screenLayout. Both LARGE and XLARGE pass, since XLARGE has the
        // higher constant.
        int screenLayout = (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK);
        return screenLayout >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * 执行对点击录制的处理
     */
    private void requestRecordPermission() {
        // Starts recording at once when checkPermissions returns true. Otherwise, onItemsRemoved
        // starts it and onCleared starts it only if WRITE_EXTERNAL_STORAGE is now held.
        // onItemsAdded shows the record-failed toast, and onItemsUpdated offers the settings
        // dialog.
        if (checkPermissions(R.string.permissions_string_desc_record, REQUEST_RECORD, new ListCallback() {
            @Override
            public void onItemsAdded(int start, List<String> permissions) {
                Toast.makeText(getActivity(), R.string.record_string_failed, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onItemsRemoved(int start, List<String> permissions) {
                startRecording();
            }

            @Override
            public void onItemsUpdated(int start, List<String> permissions) {
                showPermissionDialog(R.string.permissions_string_denied, R.string.permission_string_content, PERMISSION_DELAY);
            }

            @Override
            public void onCleared() {
                if (hasPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
                    startRecording();
                }
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            startRecording();
        }
    }

    private void takeSnapshot() {
        // Same flow as requestRecordPermission, with saveSnapshot and the screenshot strings.
        if (checkPermissions(R.string.permissions_string_desc_screen_shot, REQUEST_SNAPSHOT, new ListCallback() {
            @Override
            public void onItemsAdded(int start, List<String> permissions) {
                Toast.makeText(getActivity(), R.string.screen_string_shot_failed, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onItemsRemoved(int start, List<String> permissions) {
                saveSnapshot();
            }

            @Override
            public void onItemsUpdated(int start, List<String> permissions) {
                showPermissionDialog(R.string.permissions_string_denied, R.string.permission_string_content, PERMISSION_DELAY);
            }

            @Override
            public void onCleared() {
                if (hasPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
                    saveSnapshot();
                }
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            saveSnapshot();
        }
    }

    /**
     * Sends ctrlCode on ACTION_DOWN and code 0 on ACTION_UP or ACTION_CANCEL, so movement lasts
     * while the finger stays down. Handling cancel means an intercepted touch still sends 0. Other
     * actions, such as ACTION_MOVE, send nothing.
     */
    public void handlePtzTouch(MotionEvent event, int ctrlCode, int speed) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN://按下
                playLayout.sendControl(ctrlCode, speed);
                break;
            case MotionEvent.ACTION_UP:
                playLayout.sendControl(0, speed);
                break;
            case MotionEvent.ACTION_CANCEL:
                playLayout.sendControl(0, speed);
                break;
        }
    }

    /**
     * 发送云台指令，500毫秒后停止
     */
    public void ptzPressed(int ptzCode, int ptzSpeed) {
        // Sends one command, then posts code 0 with speed 0 on handler 500 ms later, the same stop
        // value handlePtzTouch sends on release.
        playLayout.sendControl(ptzCode, ptzSpeed);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                playLayout.sendControl(0, 0);
            }
        }, 500);
    }

    // 供其他类调用的访问方法
    public static void hideLoadingOf(Activity_0604_PlayActivity activity) {
        activity.hideLoading();
    }

    /**
     * Stores the flag in the volatile active field and returns the same value.
     */
    public static boolean setActive(Activity_0604_PlayActivity activity, boolean active) {
        activity.active = active;
        return active;
    }

    /**
     * Writes the talking flag that toggleTalk reads to decide between stopping and starting talk,
     * and returns the value given.
     */
    public static boolean setTalking(Activity_0604_PlayActivity activity, boolean talking) {
        activity.talking = talking;
        return talking;
    }

    public static void queryTalkAbilityOf(Activity_0604_PlayActivity activity) {
        // Runs the talk-ability request and menu flow for the given activity.
        activity.queryTalkAbility();
    }

    public static void closeLoadingOf(Activity_0604_PlayActivity activity) {
        activity.hideLoading();
    }

    public static Activity getActivityOf(Activity_0604_PlayActivity activity) {
        return activity.getActivity();
    }

    public static Handler getHandlerOf(Activity_0604_PlayActivity activity) {
        // Returns the handler that queryTalkAbility passes to AppState.sendRequest and that
        // ptzPressed posts its delayed stop on.
        return activity.handler;
    }

    /**
     * volatile makes a write through setActive visible to other threads.
     */
    private volatile boolean active = true;
}
