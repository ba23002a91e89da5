/*
 * Binds the DVR settings screen: it fills the activity's title field and routes clicks on the
 * password, time and device-info rows to onViewClicked through debounced listeners. unbind sets
 * the title field to null, removes the three listeners and can run only once, throwing on a repeat
 * call.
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

public class Activity_0604_DvrSetActivity_ViewBinding implements Unbinder {
  /**
   * The activity these bindings write into; null after unbind.
   */
  private Activity_0604_DvrSetActivity target;

  private View viewPwdManager;

  private View viewTimeSet;

  private View viewDevInfo;

  @UiThread
  public Activity_0604_DvrSetActivity_ViewBinding(Activity_0604_DvrSetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity_0604_DvrSetActivity_ViewBinding(final Activity_0604_DvrSetActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType also checks that the view is a TextView, so a change of view type in
    // the layout fails here instead of at first use.
    target.m0604_title = Utils.findRequiredViewAsType(source, R.id.id_0604_title, "field 'm0604_title'", TextView.class);
    // The three row lookups only bind clicks, so their description strings name the method alone.
    View view = Utils.findRequiredView(source, R.id.id_0604_ll_pwd_manager, "method 'onViewClicked'");
    viewPwdManager = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_0604_ll_time_set, "method 'onViewClicked'");
    viewTimeSet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_0604_ll_dev_info, "method 'onViewClicked'");
    viewDevInfo = view;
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
    Activity_0604_DvrSetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any access to m0604_title through the activity throws NullPointerException.
    target.m0604_title = null;

    viewPwdManager.setOnClickListener(null);
    viewPwdManager = null;
    viewTimeSet.setOnClickListener(null);
    viewTimeSet = null;
    viewDevInfo.setOnClickListener(null);
    viewDevInfo = null;
  }
}
