/*
 * Looks up the fragment's four bound views in the inflated layout and sends clicks on the time and
 * device filter labels to onViewClicked; unbind clears the fields and detaches both listeners.
 */
package com.rensatra.app.ui.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.rjeye.R;

public class Activity_0604_MediaFragment_ViewBinding implements Unbinder {
    private Activity_0604_MediaFragment target;

    /**
     * Kept so unbind can remove the click listeners it attached.
     */
    private View filterTimeView;
    private View filterDeviceView;

    @UiThread
    public Activity_0604_MediaFragment_ViewBinding(final Activity_0604_MediaFragment target, View source) {
        this.target = target;

        target.m0604_mRecyclerView = Utils.findRequiredViewAsType(source, R.id.id_0604_recycler, "field 'm0604_mRecyclerView'", RecyclerView.class);
        target.m0604_ll_filte_area = Utils.findRequiredViewAsType(source, R.id.id_0604_ll_filte_area, "field 'm0604_ll_filte_area'", LinearLayout.class);
        View view = Utils.findRequiredView(source, R.id.id_0604_tv_filte_time, "field 'm0604_tv_filte_time' and method 'onViewClicked'");
        target.m0604_tv_filte_time = Utils.castView(view, R.id.id_0604_tv_filte_time, "field 'm0604_tv_filte_time'", TextView.class);
        filterTimeView = view;
        // Butter Knife's debouncing listener drops a click that comes right after another one, so
        // a double tap does not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_0604_tv_filte_device, "field 'm0604_tv_filte_device' and method 'onViewClicked'");
        target.m0604_tv_filte_device = Utils.castView(view, R.id.id_0604_tv_filte_device, "field 'm0604_tv_filte_device'", TextView.class);
        filterDeviceView = view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        Activity_0604_MediaFragment target = this.target;
        // unbind may run only once; a second call throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.m0604_mRecyclerView = null;
            target.m0604_ll_filte_area = null;
            target.m0604_tv_filte_time = null;
            target.m0604_tv_filte_device = null;
            this.filterTimeView.setOnClickListener(null);
            this.filterTimeView = null;
            this.filterDeviceView.setOnClickListener(null);
            this.filterDeviceView = null;
        }
    }
}
