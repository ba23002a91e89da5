/*
 * Butter Knife binding for the waiting screen. It finds the success button, sends debounced clicks
 * to onViewClicked, and unbind detaches that listener exactly once.
 */
package com.rensatra.app.ui.rjdevice;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.rjeye.R;

public class Activity_0604_APSetWaitActivity_ViewBinding implements Unbinder {
  private Activity_0604_APSetWaitActivity target;

  private View view;

  @UiThread
  public Activity_0604_APSetWaitActivity_ViewBinding(Activity_0604_APSetWaitActivity target) {
    // Binds against the window's decor view, so the layout must be set first or findRequiredView
    // throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity_0604_APSetWaitActivity_ViewBinding(final Activity_0604_APSetWaitActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.id_0604_bt_AP_set_succeed, "method 'onViewClicked'");
    this.view = view;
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
    Activity_0604_APSetWaitActivity target = this.target;
    // Unbinding twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    // There are no bound fields to clear; removing the listener drops its captured reference to
    // target.
    view.setOnClickListener(null);
    view = null;
  }
}
