/*
 * Attaches a debounced click listener that connects the preparation screen's next button to the
 * activity's onViewClicked, and removes it on unbind. Nothing else in the layout is bound.
 */
package com.rensatra.app.ui.rjdevice;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.rjeye.R;

public class Activity_0604_DevPrepareActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null first and throws if it is already null.
   */
  private Activity_0604_DevPrepareActivity target;

  private View viewNext;

  @UiThread
  public Activity_0604_DevPrepareActivity_ViewBinding(Activity_0604_DevPrepareActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity_0604_DevPrepareActivity_ViewBinding(final Activity_0604_DevPrepareActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws during construction if the next button id is absent from the view tree.
    view = Utils.findRequiredView(source, R.id.id_0604_tv_next, "method 'onViewClicked'");
    viewNext = view;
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
    Activity_0604_DevPrepareActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    // Dropping the listener releases the anonymous class that holds a reference to the activity.
    viewNext.setOnClickListener(null);
    viewNext = null;
  }
}
