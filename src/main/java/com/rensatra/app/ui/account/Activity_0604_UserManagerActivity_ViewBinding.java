/*
 * Connects the three rows of the user manager screen to the activity. The constructor finds each
 * view in the source view, gives it a debouncing click listener that forwards to the activity, and
 * keeps the view so unbind can detach it later. The logout button calls onViewClicked, which logs
 * out. unbind may run only once; it clears the target and all listeners.
 */
package com.rensatra.app.ui.account;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.rjeye.R;

public class Activity_0604_UserManagerActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks the bindings as released.
   */
  private Activity_0604_UserManagerActivity target;

  private View modifyPswView;
  private View deleteAccountView;
  private View logoutView;

  @UiThread
  public Activity_0604_UserManagerActivity_ViewBinding(Activity_0604_UserManagerActivity target) {
    // With no source view given, the lookup runs over the window's decor view, so the activity's
    // content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity_0604_UserManagerActivity_ViewBinding(final Activity_0604_UserManagerActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent; the text names the bound method for that
    // failure message.
    modifyPswView = Utils.findRequiredView(source, R.id.id_0604_ll_modify_psw, "method 'onViewClicked'");
    view = modifyPswView;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    deleteAccountView = Utils.findRequiredView(source, R.id.id_0604_ll_delete_account, "method 'onViewClicked'");
    view = deleteAccountView;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    logoutView = Utils.findRequiredView(source, R.id.id_0604_btn_logout, "method 'onViewClicked'");
    view = logoutView;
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
    // A second unbind throws instead of touching views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners drops the anonymous classes that hold the activity, and nulling the
    // fields releases the views.
    modifyPswView.setOnClickListener(null);
    modifyPswView = null;
    deleteAccountView.setOnClickListener(null);
    deleteAccountView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
  }
}
