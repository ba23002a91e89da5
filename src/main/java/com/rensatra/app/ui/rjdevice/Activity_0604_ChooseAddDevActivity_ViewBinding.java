/*
 * Connects the add-device menu's two option views to the activity's onViewClicked through
 * debounced listeners, so a quick repeat tap is ignored, and detaches them in unbind. It writes no
 * fields on the activity, only listeners.
 */
package com.rensatra.app.ui.rjdevice;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.rjeye.R;

public class Activity_0604_ChooseAddDevActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value means the bindings are already gone, and another unbind throws
   * IllegalStateException.
   */
  private Activity_0604_ChooseAddDevActivity target;

  private View viewAddUnlineDev;

  private View viewAddLineDev;

  @UiThread
  public Activity_0604_ChooseAddDevActivity_ViewBinding(Activity_0604_ChooseAddDevActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity_0604_ChooseAddDevActivity_ViewBinding(
      final Activity_0604_ChooseAddDevActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks the id, so a renamed or removed option view
    // fails at bind time instead of silently losing its click.
    view = Utils.findRequiredView(source, R.id.id_0604_add_line_dev, "method 'onViewClicked'");
    viewAddLineDev = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_0604_add_unline_dev, "method 'onViewClicked'");
    viewAddUnlineDev = view;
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
    Activity_0604_ChooseAddDevActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    viewAddLineDev.setOnClickListener(null);
    viewAddLineDev = null;
    viewAddUnlineDev.setOnClickListener(null);
    viewAddUnlineDev = null;
  }
}
