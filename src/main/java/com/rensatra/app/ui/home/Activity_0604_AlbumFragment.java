/*
 * Hosts a two-page album screen, with a photo page and a record page, switched by a tab row and a
 * ViewPager that are kept in step. Tapping the edit button swaps the tab row for an edit menu and
 * sends a Counter(1) through EventBus. Cancelling, resuming or changing page brings the tabs back
 * and sends Counter(0). The delete, share and select buttons each send an IdleStatus, ErrorStatus
 * or BusyStatus carrying the current page index. All of these methods expect the bound view fields
 * to be filled.
 */
package com.rensatra.app.ui.home;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.rjeye.R;
import com.flyco.tablayout.CommonTabLayout;

import app.alarm.view.PhotoAlbumPage;
import app.alarm.view.VideoShareFragment;
import app.event.BusyStatus;
import app.event.Counter;
import app.event.ErrorStatus;
import app.event.IdleStatus;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import app.base.BaseFragment;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

public class Activity_0604_AlbumFragment extends BaseFragment {

    /**
     * Page indices, matching the order in which onViewCreated adds the tabs and the positions
     * getItem builds, so each one is both the tab index and the number sent in the edit events.
     */
    public static final int PAGE_PHOTO   = 0;// 相册；
    public static final int PAGE_RECORD  = 1;// 录制；

    @BindView(R.id.id_0604_tabLayout)
    public CommonTabLayout m0604_mTabLayout;
    @BindView(R.id.id_0604_viewPager)
    public ViewPager       m0604_mViewPager;


    /**
     * 编辑模式菜单
     */
    @BindView(R.id.id_0604_rl_menu_local_media)
    public View            m0604_rl_menu_local_media;
    @BindView(R.id.id_0604_ib_edit)
    public View            m0604_ib_edit;
    @BindView(R.id.id_0604_fl_tab)
    public View            m0604_fl_tab;


    @Override
    public int getLayoutId() {
        return R.layout.aa_layout_0604_fragment_album;
    }

    /**
     * 显示编辑模式
     */
    public void showEditMode() {
        m0604_fl_tab              .setVisibility(View.GONE);
        m0604_rl_menu_local_media .setVisibility(View.VISIBLE);
        EventBus.getDefault().post(new Counter(1));
    }
    public void hideEditMode() {
        m0604_fl_tab              .setVisibility(View.VISIBLE);
        m0604_rl_menu_local_media .setVisibility(View.GONE);
        EventBus.getDefault().post(new Counter(0));
    }

    /**
     * Every edit-menu button lands here. Delete, share and select send an event only when the
     * current page is 0 or 1, with the page index as the event's argument; for example, share on
     * the record page sends ErrorStatus(1).
     */
    @OnClick({R.id.id_0604_edit_share, R.id.id_0604_edit_delete, R.id.id_0604_edit_select,R.id.id_0604_edit_cancle,R.id.id_0604_ib_edit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_0604_ib_edit: showEditMode();break;
            case R.id.id_0604_edit_cancle: hideEditMode();break;
            case R.id.id_0604_edit_delete: {
                switch (m0604_mViewPager.getCurrentItem()){
                    case PAGE_PHOTO: EventBus.getDefault().post(new IdleStatus(0)); break;
                    case PAGE_RECORD: EventBus.getDefault().post(new IdleStatus(1)); break;
                }
            }break;
            case R.id.id_0604_edit_share: {
                switch (m0604_mViewPager.getCurrentItem()){
                    case PAGE_PHOTO: EventBus.getDefault().post(new ErrorStatus(0)); break;
                    case PAGE_RECORD: EventBus.getDefault().post(new ErrorStatus(1)); break;
                }
            }break;
            case R.id.id_0604_edit_select: {
                switch (m0604_mViewPager.getCurrentItem()){
                    case PAGE_PHOTO: EventBus.getDefault().post(new BusyStatus(0)); break;
                    case PAGE_RECORD: EventBus.getDefault().post(new BusyStatus(1)); break;
                }
            }break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Leaves edit mode each time the screen comes back, so Counter(0) is sent on every resume
        // even if edit mode was never on.
        hideEditMode();
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        // 设置选项卡；
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        tabEntities.add(new TabItem(getString(R.string.photostring_), 0, 0));
        tabEntities.add(new TabItem(getString(R.string.string_record), 0, 0));
        m0604_mTabLayout.setTabData(tabEntities);
        // 配置适配器；
        String[] titles = new String[tabEntities.size()];
        for (int i = 0; i < tabEntities.size(); i++) {
            CustomTabEntity tabEntity = tabEntities.get(i);
            titles[i] = tabEntity.getTabTitle();
        }
        TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager(), titles);
        m0604_mViewPager.setAdapter(adapter);
        // 选项卡点击事件；
        m0604_mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // A tab tap moves the pager to the same index, and the pager listener below moves
                // the tab, so the two stay in step whichever one the user touches.
                m0604_mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        // Viewpager 滚动监听器；
        m0604_mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                m0604_mTabLayout.setCurrentTab(i);
                // Any page change leaves edit mode, so the edit menu is never left open over a
                // page it was not opened on.
                hideEditMode();
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
        // 默认选项 与 动画效果；
        m0604_mTabLayout.setCurrentTab(0);
        // With two pages the limit is 2 - 1 = 1, which keeps the neighbouring page alive, so both
        // pages stay loaded while swiping.
        m0604_mViewPager.setOffscreenPageLimit(m0604_mViewPager.getAdapter().getCount()-1);
        m0604_mTabLayout.setIndicatorAnimEnable(true);
        m0604_mTabLayout.setIndicatorBounceEnable(true);
    }

    /**
     * 选项卡数据
     */
    public class TabItem implements CustomTabEntity {

        private String title;
        private int selectedIcon;
        private int unselectedIcon;

        public TabItem(String title, int selectedIcon, int unselectedIcon) {
            this.title = title;
            this.selectedIcon = selectedIcon;
            this.unselectedIcon = unselectedIcon;
        }

        @Override
        public String getTabTitle() {
            return title;
        }

        @Override
        public int getTabSelectedIcon() {
            return selectedIcon;
        }

        @Override
        public int getTabUnselectedIcon() {
            return unselectedIcon;
        }
    }

    public class TabPagerAdapter extends FragmentPagerAdapter {
        private CharSequence[] titles;

        public TabPagerAdapter(FragmentManager fm, CharSequence[] titles) {
            super(fm);
            this.titles = titles;
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return this.titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            // Positions other than PAGE_PHOTO and PAGE_RECORD would give null, but getCount is
            // titles.length, which is 2 here.
            Fragment fragment = null;
            switch (position){
                case PAGE_PHOTO: fragment =  new PhotoAlbumPage();break;
                case PAGE_RECORD: fragment = new VideoShareFragment();break;
            }
            return fragment;
        }
    }

}
