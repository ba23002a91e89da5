/*
 * Binds the two setup-mode options of the offline-device chooser to the activity's onViewClicked
 * through debounced click listeners, keeping each view so that unbind can remove its listener.
 * Construction needs both ids present in the view tree, and unbind may be called only once.
 */
package com.rensatra.app.ui.rjdevice;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.rjeye.R;

public class Activity_0604_ChooseAddUnLineDevActivity_ViewBinding implements Unbinder {
  private Activity_0604_ChooseAddUnLineDevActivity target;

  private View viewApConnect;

  private View viewQrSetNet;

  @UiThread
  public Activity_0604_ChooseAddUnLineDevActivity_ViewBinding(
      Activity_0604_ChooseAddUnLineDevActivity target) {
    // Binding from the decor view covers the whole window, so it works only after the activity has
    // set its content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity_0604_ChooseAddUnLineDevActivity_ViewBinding(
      final Activity_0604_ChooseAddUnLineDevActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.id_0604_qr_set_net, "method 'onViewClicked'");
    viewQrSetNet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_0604_AP_connect, "method 'onViewClicked'");
    viewApConnect = view;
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
    Activity_0604_ChooseAddUnLineDevActivity target = this.target;
    // Clearing target before the listeners means a second unbind fails fast instead of touching
    // view fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    viewQrSetNet.setOnClickListener(null);
    viewQrSetNet = null;
    viewApConnect.setOnClickListener(null);
    viewApConnect = null;
  }
}
