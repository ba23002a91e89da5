/*
 * Home screen with four bottom tabs: device list, cloud, album and mine. Tab titles, icons and
 * fragment classes are parallel arrays indexed by tab position. They are passed to a
 * FragmentTabAdapter, and the tab layout builds the fragments and tab views from that adapter.
 * Pressing Back twice exits, and any configuration change delivered here ends the process.
 */
package com.rensatra.app.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.app.rjeye.R;
import com.libs.base.Activity_0604_CommonActivity;
import com.rensatra.app.ui.home.Activity_0604_AlbumFragment;
import com.rensatra.app.ui.home.Activity_0604_CloudFragment;
import com.rensatra.app.ui.home.Activity_0604_MineFragment;
import com.rensatra.app.widget.tabHost.Class_0604_MyFragmentTabLayout;

import app.media.Logger;
import app.alarm.view.DeviceListFragment;
import app.tabs.FragmentTabAdapter;

import java.util.Arrays;

public class Activity_0604_MainHomeActivity extends Activity_0604_CommonActivity {
    @BindView(R.id.id_0604_tab_layout)
    public Class_0604_MyFragmentTabLayout m0604_mMyFragmentTabLayout;
    /**
     * Titles, icons and fragment classes must share one order and length, because each tab reads
     * all three at the same index.
     */
    private String[] tabTitles;
    //tab的图标资源id
    private Integer[] tabIcons;
    //tab的fragment类型
    private Class[] fragmentClasses = new Class[]{DeviceListFragment.class, Activity_0604_CloudFragment.class, Activity_0604_AlbumFragment.class, Activity_0604_MineFragment.class};
    private FragmentTabAdapter tabAdapter;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rather than adapting to a configuration change delivered to this activity, it stops the
        // whole process.
        Logger.log("System.exit(0);");
        System.exit(0);//通常用于使整个虚拟机终止运行，结束运行。
    }

    @Override
    public void initListener() {
        super.initListener();
        // Exiting from home needs two Back presses.
        this.setDoubleBackToExit(true);
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        super.initView(savedInstanceState);

        // The order must match fragmentClasses: index 0 is the device list, 1 cloud, 2 album and 3
        // mine.
        this.tabTitles = new String[]{
                getString(R.string.tab_string_dev),
                getString(R.string.tab_cloudstring_),
                getString(R.string.tab_string_album),
                getString(R.string.tab_string_mine)
        };

        this.tabIcons = new Integer[]{
                R.drawable.drawable_normal_selector_tab_dev,
                R.drawable.drawable_normal_selector_tab_cloud,
                R.drawable.drawable_normal_selector_tab_album,
                R.drawable.drawable_normal_selector_tab_mine,
        };

        // The adapter receives all three lists in the same order. getTabView then looks up the
        // icon and title by the same position.
        this.tabAdapter = new FragmentTabAdapter(Arrays.asList(fragmentClasses), Arrays.asList(tabTitles), Arrays.asList(tabIcons)) {

            @Override
            public void onTabSelected(int position) {
                super.onTabSelected(position);
            }

            @Override
            public View getTabView(int position) {
                // The view is inflated with no parent, so the layout's root parameters apply only
                // once the tab layout adds the view.
                View v = LayoutInflater.from(Activity_0604_MainHomeActivity.this).inflate(R.layout.aa_layout_0604_tab_item, null);
                ImageView img = v.findViewById(R.id.id_0604_img);
                // For example, position 2 gets the album icon and title and is paired with the
                // album fragment.
                img.setImageResource(tabIcons[position]);
                TextView txt = v.findViewById(R.id.id_0604_tab_text);
                txt.setText(tabTitles[position]);
                return v;
            }
        };

        // The fragment manager is set first, then the adapter, and applyTabs then builds the tabs
        // from both. Each call returns the layout, which allows the chain.
        m0604_mMyFragmentTabLayout.setupFragments(getSupportFragmentManager()).setAdapter(tabAdapter).applyTabs();


    }

    @Override
    public int getLayoutId() {
        return R.layout.aa_layout_0604_activity_main;
    }

}
