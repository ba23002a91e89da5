/*
 * Connects a fragment's field and click handler to views found in its inflated layout, and undoes
 * that link on unbind. The constructor stores the personal-center text view into the fragment and
 * gives four rows listeners that all forward to onViewClicked. It keeps each row so unbind can
 * detach it. Construction must come before the fragment uses its view field, and unbind may run
 * only once.
 */
package com.rensatra.app.ui.home;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.rjeye.R;

public class Activity_0604_MineFragment_ViewBinding implements Unbinder {
  private Activity_0604_MineFragment target;

  private View viewPersonalCenter;

  private View viewSettings;

  private View viewFeedback;

  private View viewAbout;

  @UiThread
  public Activity_0604_MineFragment_ViewBinding(final Activity_0604_MineFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has another type; the quoted text names the field in
    // that error.
    target.m0604_tvPersonalCenter = Utils.findRequiredViewAsType(source, R.id.id_0604_tv_personal_center, "field 'm0604_tvPersonalCenter'", TextView.class);
    view = Utils.findRequiredView(source, R.id.id_0604_rl_personal_center, "method 'onViewClicked'");
    viewPersonalCenter = view;
    // The debouncing listener ignores further clicks until the main thread re-enables it, so a
    // quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_0604_ll_settings, "method 'onViewClicked'");
    viewSettings = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_0604_ll_feedback, "method 'onViewClicked'");
    viewFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_0604_ll_about, "method 'onViewClicked'");
    viewAbout = view;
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
    Activity_0604_MineFragment target = this.target;
    // A second unbind throws here rather than touching the already cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.m0604_tvPersonalCenter = null;

    viewPersonalCenter.setOnClickListener(null);
    viewPersonalCenter = null;
    viewSettings.setOnClickListener(null);
    viewSettings = null;
    viewFeedback.setOnClickListener(null);
    viewFeedback = null;
    viewAbout.setOnClickListener(null);
    viewAbout = null;
  }
}
