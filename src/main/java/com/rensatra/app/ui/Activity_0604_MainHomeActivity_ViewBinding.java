/*
 * Connects the home screen's tab layout into the activity's public field from a view tree and
 * clears it on unbind. It sets no click handlers.
 */
package com.rensatra.app.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.rjeye.R;
import com.rensatra.app.widget.tabHost.Class_0604_MyFragmentTabLayout;

public class Activity_0604_MainHomeActivity_ViewBinding implements Unbinder {
    private Activity_0604_MainHomeActivity target;

    @UiThread
    public Activity_0604_MainHomeActivity_ViewBinding(Activity_0604_MainHomeActivity target) {
        // Uses the window decor view as the search root, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public Activity_0604_MainHomeActivity_ViewBinding(Activity_0604_MainHomeActivity target, View source) {
        this.target = target;

        // Throws if the id is missing or the view is not this tab layout class.
        target.m0604_mMyFragmentTabLayout = Utils.findRequiredViewAsType(source, R.id.id_0604_tab_layout, "field 'm0604_mMyFragmentTabLayout'", Class_0604_MyFragmentTabLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        Activity_0604_MainHomeActivity target = this.target;
        // target is cleared on the first call, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.m0604_mMyFragmentTabLayout = null;
    }
}
