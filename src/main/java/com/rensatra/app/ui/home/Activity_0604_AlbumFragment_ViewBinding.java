/*
 * Wires the album fragment's view fields and click handler to its layout, and undoes that wiring
 * on unbind. The constructor looks up each required view by id and stores it in the fragment. The
 * edit button and the four edit-menu buttons each get a debouncing listener that passes the tapped
 * view to onViewClicked. This object keeps its own reference to each clicked view, so unbind can
 * remove the listeners after the fragment's fields are cleared.
 */
package com.rensatra.app.ui.home;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.rjeye.R;
import com.flyco.tablayout.CommonTabLayout;

public class Activity_0604_AlbumFragment_ViewBinding implements Unbinder {
    private Activity_0604_AlbumFragment target;

    /**
     * Views that received click listeners, held only so unbind can detach them.
     */
    private View view7f080065;
    private View view7f08005a;
    private View view7f08005b;
    private View view7f080059;
    private View view7f080060;

    @UiThread
    public Activity_0604_AlbumFragment_ViewBinding(final Activity_0604_AlbumFragment target, View source) {
        this.target = target;

        View view;
        // A missing view fails at once with the quoted description, which names the field or
        // method that needed it.
        target.m0604_mViewPager = Utils.findRequiredViewAsType(source, R.id.id_0604_viewPager, "field 'm0604_mViewPager'", ViewPager.class);
        target.m0604_mTabLayout = Utils.findRequiredViewAsType(source, R.id.id_0604_tabLayout, "field 'm0604_mTabLayout'", CommonTabLayout.class);
        target.m0604_rl_menu_local_media = Utils.findRequiredView(source, R.id.id_0604_rl_menu_local_media, "field 'm0604_rl_menu_local_media'");
        // The edit button is both a field and a click target, so one lookup fills the field and
        // also receives the listener.
        view = Utils.findRequiredView(source, R.id.id_0604_ib_edit, "field 'm0604_ib_edit' and method 'onViewClicked'");
        target.m0604_ib_edit = view;
        view7f080065 = view;
        // The debouncing listener ignores further taps until it re-enables itself on the main
        // thread, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.m0604_fl_tab = Utils.findRequiredView(source, R.id.id_0604_fl_tab, "field 'm0604_fl_tab'");
        view = Utils.findRequiredView(source, R.id.id_0604_edit_select, "method 'onViewClicked'");
        view7f08005a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_0604_edit_delete, "method 'onViewClicked'");
        view7f08005b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_0604_edit_share, "method 'onViewClicked'");
        view7f080059 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_0604_edit_cancle, "method 'onViewClicked'");
        view7f080060 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        Activity_0604_AlbumFragment target = this.target;
        // Unbinding twice throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields and the listeners removes the links between the fragment and its
        // views, so neither keeps the other reachable after unbind.
        target.m0604_mViewPager = null;
        target.m0604_mTabLayout = null;
        target.m0604_rl_menu_local_media = null;
        target.m0604_ib_edit = null;
        target.m0604_fl_tab = null;

        view7f080065.setOnClickListener(null);
        view7f080065 = null;
        view7f08005a.setOnClickListener(null);
        view7f08005a = null;
        view7f08005b.setOnClickListener(null);
        view7f08005b = null;
        view7f080059.setOnClickListener(null);
        view7f080059 = null;
        view7f080060.setOnClickListener(null);
        view7f080060 = null;
    }
}
