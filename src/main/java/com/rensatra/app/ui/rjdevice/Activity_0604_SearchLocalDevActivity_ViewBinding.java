/*
 * Connects the two view fields of Activity_0604_SearchLocalDevActivity to the views with ids
 * id_0604_rv_dev and id_0604_srl, searching under the window's decor view when no source view is
 * given. findRequiredViewAsType fails if a view is missing or has another type, and its message
 * names the field. unbind sets both fields and the stored activity to null, and calling it a
 * second time throws IllegalStateException.
 */
package com.rensatra.app.ui.rjdevice;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.rjeye.R;

public class Activity_0604_SearchLocalDevActivity_ViewBinding implements Unbinder {
  private Activity_0604_SearchLocalDevActivity activity;

  @UiThread
  public Activity_0604_SearchLocalDevActivity_ViewBinding(Activity_0604_SearchLocalDevActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public Activity_0604_SearchLocalDevActivity_ViewBinding(Activity_0604_SearchLocalDevActivity activity, View source) {
    this.activity = activity;

    activity.m0604_mRecyclerView = Utils.findRequiredViewAsType(source, R.id.id_0604_rv_dev, "field 'm0604_mRecyclerView'", RecyclerView.class);
    activity.m0604_srl = Utils.findRequiredViewAsType(source, R.id.id_0604_srl, "field 'm0604_srl'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Activity_0604_SearchLocalDevActivity activity = this.activity;
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.m0604_mRecyclerView = null;
    activity.m0604_srl = null;
  }
}
