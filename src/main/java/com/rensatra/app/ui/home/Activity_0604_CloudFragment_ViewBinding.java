/*
 * Binds the cloud fragment's player image, list, refresh layout, three filter labels and tab row
 * to its layout, and undoes that on unbind. Each of the three filter labels, identified by id as
 * time, device and alarm, is found once, cast to TextView and stored in the fragment. Each label
 * also gets a debouncing listener that forwards taps to onViewClicked. The clicked views are kept
 * in this object as well, so unbind can detach their listeners after the fragment's fields are
 * nulled.
 */
package com.rensatra.app.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.rjeye.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class Activity_0604_CloudFragment_ViewBinding implements Unbinder {
    private Activity_0604_CloudFragment target;

    /**
     * One per filter label, kept only so unbind can detach its listener.
     */
    private View view7f080069;
    private View view7f08006a;
    private View view7f080068;

    @UiThread
    public Activity_0604_CloudFragment_ViewBinding(final Activity_0604_CloudFragment target, View source) {
        this.target = target;

        View view;
        target.m0604_player = Utils.findRequiredViewAsType(source, R.id.id_0604_player, "field 'm0604_player'", ImageView.class);
        target.m0604_recyclerView = Utils.findRequiredViewAsType(source, R.id.id_0604_recyclerView, "field 'm0604_recyclerView'", RecyclerView.class);
        target.m0604_srl = Utils.findRequiredViewAsType(source, R.id.id_0604_srl, "field 'm0604_srl'", SmartRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.id_0604_tv_filte_time, "field 'm0604_tv_filte_time' and method 'onViewClicked'");
        // castView reuses the view found above instead of looking it up again, and fails with the
        // quoted description if the view is not a TextView.
        target.m0604_tv_filte_time = Utils.castView(view, R.id.id_0604_tv_filte_time, "field 'm0604_tv_filte_time'", TextView.class);
        view7f080069 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_0604_tv_filte_device, "field 'm0604_tv_filte_device' and method 'onViewClicked'");
        target.m0604_tv_filte_device = Utils.castView(view, R.id.id_0604_tv_filte_device, "field 'm0604_tv_filte_device'", TextView.class);
        view7f08006a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_0604_tv_filte_alarm, "field 'm0604_tv_filte_alarm' and method 'onViewClicked'");
        target.m0604_tv_filte_alarm = Utils.castView(view, R.id.id_0604_tv_filte_alarm, "field 'm0604_tv_filte_alarm'", TextView.class);
        view7f080068 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The tab row gets no listener here, so it only fills a field.
        target.m0604_select_tab = Utils.findRequiredViewAsType(source, R.id.id_0604_select_tab, "field 'm0604_select_tab'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        Activity_0604_CloudFragment target = this.target;
        // A second unbind throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.m0604_player = null;
        target.m0604_recyclerView = null;
        target.m0604_srl = null;
        target.m0604_tv_filte_time = null;
        target.m0604_tv_filte_device = null;
        target.m0604_tv_filte_alarm = null;
        target.m0604_select_tab = null;

        // Listeners are removed through the stored views, because the fragment's fields were
        // nulled just above.
        view7f080069.setOnClickListener(null);
        view7f080069 = null;
        view7f08006a.setOnClickListener(null);
        view7f08006a = null;
        view7f080068.setOnClickListener(null);
        view7f080068 = null;
    }
}
