/*
 * SwipeRefreshLayout whose start-of-swipe check can use a registered list child. When setViewGroup
 * has been given an AbsListView, canChildScrollUp reads that list's position directly; otherwise
 * the default check applies.
 */
package com.rensatra.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class Class_0604_SimpleSwipeRefreshLayout extends SwipeRefreshLayout {
    private View scrollChild;

    public Class_0604_SimpleSwipeRefreshLayout(Context context) {
        super(context);
    }

    public Class_0604_SimpleSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean canChildScrollUp() {
        if (scrollChild == null || !(scrollChild instanceof AbsListView))
            return super.canChildScrollUp();

        AbsListView absListView = (AbsListView) scrollChild;
        final int count = absListView.getChildCount();
        // The list can scroll up if its first visible row is past position 0 or the top row is
        // drawn above the top padding; an empty list reports false, so a swipe may start.
        final boolean canScrollup = count > 0 && (absListView.getFirstVisiblePosition() > 0
                || absListView.getChildAt(0).getTop() < absListView.getPaddingTop());
        String message = "canChildScrollUp:" + canScrollup;
        return canScrollup;
    }

    // 设置监听的childView
    public void setViewGroup(View view) {
        // Stored as is; a view that is not an AbsListView falls back to the default check.
        scrollChild = view;
    }
}
