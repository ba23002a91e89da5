/*
 * ViewPager whose paging can be switched off. While canScroll is false, both touch hooks return
 * false, so swipes are neither taken from child views nor used to move pages. The flag starts true
 * and is toggled through setCanScroll.
 */
package com.libs.play;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager是否可滑动开关
 */
public class Class_0604_CustomViewPager extends ViewPager {
    private boolean canScroll = true;

    public Class_0604_CustomViewPager(Context context) {
        super(context);
    }

    public Class_0604_CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isCanScroll() {
        return canScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!canScroll) {
            return false;
        }
        // Any exception from the parent's interception is printed and treated as "not
        // intercepting", so the gesture goes on to the children.
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!canScroll) {
            return false;
        }
        return super.onTouchEvent(ev);
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }
}
