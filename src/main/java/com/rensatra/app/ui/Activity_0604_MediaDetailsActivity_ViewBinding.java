/*
 * Binds the media detail activity's views and click handlers. The constructor looks up the pager
 * and the two text views by id and stores them in the activity's fields. It then attaches
 * debouncing click listeners to the share and delete buttons, and both listeners call
 * onViewClicked. The one-argument constructor uses the window's decor view as the lookup root.
 * unbind clears those fields and listeners, and a second call throws IllegalStateException.
 */
package com.rensatra.app.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.rjeye.R;
import com.libs.play.Class_0604_CustomViewPager;

public class Activity_0604_MediaDetailsActivity_ViewBinding implements Unbinder {
  private Activity_0604_MediaDetailsActivity target;

  /**
   * Share button, kept so that unbind can detach its listener.
   */
  private View view2131296606;

  /**
   * Delete button, kept for the same reason.
   */
  private View view2131296596;

  @UiThread
  public Activity_0604_MediaDetailsActivity_ViewBinding(
      Activity_0604_MediaDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity_0604_MediaDetailsActivity_ViewBinding(
      final Activity_0604_MediaDetailsActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or the view is not of the requested type. The quoted field name
    // appears in the error message.
    target.m0604_viewPager = Utils.findRequiredViewAsType(source, R.id.id_0604_viewPager, "field 'm0604_viewPager'", Class_0604_CustomViewPager.class);
    target.m0604_index = Utils.findRequiredViewAsType(source, R.id.id_0604_tv_index, "field 'm0604_index'", TextView.class);
    target.m0604_tv_name = Utils.findRequiredViewAsType(source, R.id.id_0604_tv_name, "field 'm0604_tv_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.id_0604_iv_share, "method 'onViewClicked'");
    view2131296606 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_0604_iv_delete, "method 'onViewClicked'");
    view2131296596 = view;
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
    Activity_0604_MediaDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that a repeated unbind fails the null check above.
    this.target = null;

    target.m0604_viewPager = null;
    target.m0604_index = null;
    target.m0604_tv_name = null;

    view2131296606.setOnClickListener(null);
    view2131296606 = null;
    view2131296596.setOnClickListener(null);
    view2131296596 = null;
  }
}
