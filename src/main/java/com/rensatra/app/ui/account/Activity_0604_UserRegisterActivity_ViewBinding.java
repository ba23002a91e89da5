/*
 * Connects the register screen's layout to its activity. The constructor finds the pager and the
 * two switch text views and casts them into the activity's public fields. It also attaches
 * debouncing click listeners to the two switches and the protocol row, and each one forwards to
 * onViewClicked. unbind runs only once and undoes all of this.
 */
package com.rensatra.app.ui.account;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.rjeye.R;

public class Activity_0604_UserRegisterActivity_ViewBinding implements Unbinder {
  private Activity_0604_UserRegisterActivity target;

  /**
   * Kept only so unbind can detach their click listeners.
   */
  private View phoneView;
  private View emailView;
  private View protocolView;

  @UiThread
  public Activity_0604_UserRegisterActivity_ViewBinding(Activity_0604_UserRegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity_0604_UserRegisterActivity_ViewBinding(final Activity_0604_UserRegisterActivity target, View source) {
    this.target = target;

    View view;
    // Fails when the view is missing or is not a ViewPager; the text names the field for the
    // failure message.
    target.m0604_mViewPager = Utils.findRequiredViewAsType(source, R.id.id_0604_viewPager, "field 'm0604_mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.id_0604_tv_phone, "field 'm0604_tv_phone' and method 'onViewClicked'");
    // The same view serves as both the field and the click source, so it is looked up once and
    // cast afterwards.
    target.m0604_tv_phone = Utils.castView(view, R.id.id_0604_tv_phone, "field 'm0604_tv_phone'", TextView.class);
    phoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_0604_tv_email, "field 'm0604_tv_email' and method 'onViewClicked'");
    target.m0604_tv_email = Utils.castView(view, R.id.id_0604_tv_email, "field 'm0604_tv_email'", TextView.class);
    emailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    protocolView = Utils.findRequiredView(source, R.id.id_0604_ll_protocol, "method 'onViewClicked'");
    view = protocolView;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local because the field is cleared before the activity's fields are reset.
    Activity_0604_UserRegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields releases the views; any use of them after unbind meets a null
    // reference.
    target.m0604_mViewPager = null;
    target.m0604_tv_phone = null;
    target.m0604_tv_email = null;

    phoneView.setOnClickListener(null);
    phoneView = null;
    emailView.setOnClickListener(null);
    emailView = null;
    protocolView.setOnClickListener(null);
    protocolView = null;
  }
}
