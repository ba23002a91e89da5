/*
 * Connects the about screen's views. It finds three labels and the privacy link in a view tree,
 * stores the labels in the activity's public fields, and sends link clicks to onViewClicked
 * through a debouncing listener. unbind undoes all of this and can run only once.
 */
package com.rensatra.app.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.rjeye.R;

public class Activity_0604_AboutVersionActivity_ViewBinding implements Unbinder {
    private Activity_0604_AboutVersionActivity target;

    /**
     * Kept so that unbind can detach the click listener it set.
     */
    private View showProButton;

    @UiThread
    public Activity_0604_AboutVersionActivity_ViewBinding(Activity_0604_AboutVersionActivity target) {
        // Searches the whole window decor view, so the activity's content view must already be set
        // when binding happens.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public Activity_0604_AboutVersionActivity_ViewBinding(final Activity_0604_AboutVersionActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has a different type. The
        // description string names the field in that error.
        target.m0604_version = Utils.findRequiredViewAsType(source, R.id.id_0604_version, "field 'm0604_version'", TextView.class);
        target.m0604_server = Utils.findRequiredViewAsType(source, R.id.id_0604_server, "field 'm0604_server'", TextView.class);
        target.m0604_title = Utils.findRequiredViewAsType(source, R.id.id_0604_title, "field 'm0604_title'", TextView.class);
        view = Utils.findRequiredView(source, R.id.id_0604_tv_showpro, "method 'onViewClicked'");
        showProButton = view;
        // The debouncing listener filters rapid repeat taps before doClick passes the event to the
        // activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        Activity_0604_AboutVersionActivity target = this.target;
        // target is cleared on the first call, so a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields leaves the activity holding no view references after unbind.
        target.m0604_version = null;
        target.m0604_server = null;
        target.m0604_title = null;

        showProButton.setOnClickListener(null);
        showProButton = null;
    }
}
