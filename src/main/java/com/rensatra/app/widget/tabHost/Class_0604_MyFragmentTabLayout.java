/*
 * Wraps a FragmentTabHost inflated from a layout and fills it with tabs described by a TabAdapter.
 * Callers set the adapter, then call setupFragments with a FragmentManager so the inner host knows
 * its fragment container. After that, applyTabs adds one tab per adapter item and forwards each
 * tab change to the adapter's onTabSelected with the new index. The setters and setup methods
 * return this for chaining.
 */
package com.rensatra.app.widget.tabHost;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTabHost;

import com.app.rjeye.R;

import app.tabs.TabItem;

public class Class_0604_MyFragmentTabLayout extends FragmentTabHost {
    /**
     * This is the inner host found in the inflated layout, not this view itself; every tab is
     * added to it.
     */
    private FragmentTabHost tabHost;
    private Drawable dividerDrawable;
    private TabAdapter adapter;


    public Class_0604_MyFragmentTabLayout(Context context) {
        super(context);
        initView();
    }

    /**
     * These static accessors let the anonymous listener reach this instance's host and adapter.
     */
    public static FragmentTabHost tabHostOf(Class_0604_MyFragmentTabLayout cSpFragmentTabLayout) {
        return cSpFragmentTabLayout.tabHost;
    }

    public static TabAdapter adapterOf(Class_0604_MyFragmentTabLayout cSpFragmentTabLayout) {
        return cSpFragmentTabLayout.adapter;
    }

    public Class_0604_MyFragmentTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
        initView();
    }



    private void initAttributes(Context context, AttributeSet attrs) {
    }

    private void initView() {
        // The layout is inflated with this view as parent and attached, so inflate returns this
        // view; it is then searched for the android tabhost id, and the cast requires that view to
        // be a FragmentTabHost.
        tabHost = (FragmentTabHost) LayoutInflater.from(getContext()).inflate(R.layout.aa_layout_0604_myfragment_tab_layout, this, true).findViewById(android.R.id.tabhost);
        dividerDrawable = null;
    }

    public FragmentTabHost getFragmentTabHost() {
        return tabHost;
    }

    /**
     * Returns null and adds nothing when no adapter is set; the inner host needs to have been set
     * up through setupFragments before tabs are added.
     */
    public Class_0604_MyFragmentTabLayout applyTabs() {
        if (adapter == null)
            return null;
        for (int i = 0; i < adapter.getCount(); i++) {
            final TabItem tab = adapter.getTabItem(i);
            // The tab title also serves as the tag that identifies the tab.
            TabHost.TabSpec build = tabHost.newTabSpec(tab.getTitle()).setIndicator(tab.getView());
            tabHost.addTab(build, tab.getFragmentClass(), tab.getArgs());
            // A listener is set on each pass, replacing the one before; each reads the index from
            // the inner host, so the last one set behaves the same as the others.
            tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
                @Override
                public void onTabChanged(String tabId) {
                    // 调用setCurrentTabByTag()方法时会回调此处
                    int position = Class_0604_MyFragmentTabLayout.tabHostOf(Class_0604_MyFragmentTabLayout.this).getCurrentTab(); // 获取索引位置
                    Class_0604_MyFragmentTabLayout.adapterOf(Class_0604_MyFragmentTabLayout.this).onTabSelected(position); // 回调给外部
                }
            });
        }
        return this;
    }

    public Class_0604_MyFragmentTabLayout setupFragments(FragmentManager fm) {
        // fm就是FragmentManager管理器
        this.tabHost.setup(getContext(), fm, android.R.id.tabcontent);
        return this;
    }

    public Class_0604_MyFragmentTabLayout setAdapter(TabAdapter adapter) {
        this.adapter = adapter;
        return this;
    }

    /**
     * Tab适配器
     */
    public interface TabAdapter {

        int getCount();

        TabItem getTabItem(int position);

        View getTabView(int position);

        void onTabSelected(int position);
    }


    public void setDividerDrawable(Drawable dividerDrawable) {
        this.dividerDrawable = dividerDrawable;
    }

    /**
     * Replaces the host used by later setupFragments and applyTabs calls; tabs already added stay
     * on the previous host.
     */
    public void setFragmentTabHost(FragmentTabHost tabHost) {
        this.tabHost = tabHost;
    }

}
