/*
 * Butter Knife binding for the second AP step. The constructor looks up the current-Wi‑Fi label
 * and the set-Wi‑Fi button in the given root view and sends debounced button clicks to
 * onViewClicked. unbind clears those references exactly once.
 */
package com.rensatra.app.ui.rjdevice;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.rjeye.R;

public class Activity_0604_APSet2Activity_ViewBinding implements Unbinder {
  private Activity_0604_APSet2Activity target;

  private View view;

  @UiThread
  public Activity_0604_APSet2Activity_ViewBinding(Activity_0604_APSet2Activity target) {
    // Uses the window's decor view as the root, so the layout must already be set;
    // findRequiredView throws if either id is absent.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity_0604_APSet2Activity_ViewBinding(final Activity_0604_APSet2Activity target, View source) {
    this.target = target;

    View view;
    target.tvCurrentWifi = Utils.findRequiredViewAsType(source, R.id.id_0604_tv_current_wifi, "field 'tv_current_wifim0604_'", TextView.class);
    view = Utils.findRequiredView(source, R.id.id_0604_bt_set_wifi, "method 'onViewClicked'");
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
    Activity_0604_APSet2Activity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCurrentWifi = null;

    // Detaching the listener drops the anonymous class's reference to target.
    view.setOnClickListener(null);
    view = null;
  }
}
