/*
 * Registration screen with two pages in a ViewPager: page 0 is the phone fragment and page 1 is
 * the account fragment. Two text switches show whichever mode is not on screen. Tapping one moves
 * the pager and swaps their visibility, and the page listener keeps them in step when the page
 * changes another way. Outside a Chinese locale the screen starts on page 1 and hides both
 * switches. The protocol row opens the privacy policy screen. The companion binding class fills
 * the @BindView fields before initView and initListener use them.
 */
package com.rensatra.app.ui.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.rjeye.R;
import com.rensatra.app.ui.Activity_0604_PrivacyPolicyActivity;
import com.rensatra.app.ui.Activity_0604_WithBackActivity;

import app.device.DeviceIdUtil;
import app.device.StatusBarUtils;

public class Activity_0604_UserRegisterActivity extends Activity_0604_WithBackActivity {

    /**
     * Public so the binding class can assign it; it is null after unbind.
     */
    @BindView(R.id.id_0604_viewPager) public ViewPager m0604_mViewPager;
    @BindView(R.id.id_0604_tv_phone) public TextView m0604_tv_phone;
    @BindView(R.id.id_0604_tv_email) public TextView m0604_tv_email;

    private RegisterPagerAdapter pagerAdapter;

    /**
     * Starts the screen from any context with an intent that carries no extras.
     */
    public static void launch(Context context){
        Intent intent = new Intent(context,Activity_0604_UserRegisterActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.aa_layout_0604_activity_register;
    }

    @Override
    public void initStatusBar() {
        StatusBarUtils.setTranslucentStatus(getActivity());
        StatusBarUtils.setStatusBarDarkMode(getActivity(),true);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Two titles give the adapter a count of two, which matches the two fragments it can
        // create.
        CharSequence[] titles = new CharSequence[] {"Phone","Account"};
        pagerAdapter = new RegisterPagerAdapter(getSupportFragmentManager(), titles);
        m0604_mViewPager.setAdapter(pagerAdapter);

        m0604_mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            // page selected: show the switch for the other registration mode
            @Override
            public void onPageSelected(int i) {
                // Index 0 (the phone page) shows the email switch and index 1 shows the phone
                // switch; any other index leaves both unchanged.
                if (i==0){
                    m0604_tv_email.setVisibility(View.VISIBLE);
                    m0604_tv_phone.setVisibility(View.GONE);
                }else if (i==1){
                    m0604_tv_email.setVisibility(View.GONE);
                    m0604_tv_phone.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public void initListener() {
        super.initListener();

        // Runs after initView, so the adapter is already set when the pager moves to page 1; both
        // switches are hidden, so the user stays on that page.
        if (!DeviceIdUtil.isChineseLocale(getActivity())){
            m0604_mViewPager.setCurrentItem(1);
            m0604_tv_email.setVisibility(View.GONE);
            m0604_tv_phone.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.id_0604_tv_phone, R.id.id_0604_tv_email,R.id.id_0604_ll_protocol})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Each switch tap hides itself and shows the other, matching what the page listener
            // sets for the target page.
            case R.id.id_0604_tv_phone:
                m0604_tv_email.setVisibility(View.VISIBLE);
                m0604_tv_phone.setVisibility(View.GONE);
                m0604_mViewPager.setCurrentItem(0,true);
                break;
            case R.id.id_0604_tv_email:
                m0604_tv_email.setVisibility(View.GONE);
                m0604_tv_phone.setVisibility(View.VISIBLE);
                m0604_mViewPager.setCurrentItem(1,true);
                break;
            case R.id.id_0604_ll_protocol:
                Activity_0604_PrivacyPolicyActivity.launch(getActivity());
                break;
        }
    }

    /**
     * getCount returns titles.length, so the array length sets the page count. getPageTitle indexes
     * the same array, so a position past its end throws. getItem builds a new fragment for each
     * position it is asked for.
     */
    public class RegisterPagerAdapter extends FragmentPagerAdapter {
        private CharSequence[] titles;

        public RegisterPagerAdapter(FragmentManager fm, CharSequence[] titles) {
            super(fm);
            this.titles = titles;
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    Activity_0604_RegisterByPhoneFragment fragment = new Activity_0604_RegisterByPhoneFragment();
                    return fragment;
                case 1:
                    Activity_0604_RegisterByAccountFragment fragment2 = new Activity_0604_RegisterByAccountFragment();
                    return fragment2;
            }
            // Positions other than 0 and 1 yield no fragment.
            return null;
        }


    }
}
