/*
 * Check box that ignores touches: onTouchEvent returns false without calling the superclass, so
 * taps do not toggle it and the touch is left for a parent view; its checked state changes through
 * calls such as setChecked.
 */
package com.rensatra.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatCheckBox;

public class Class_0604_NoClickCheckBox extends AppCompatCheckBox {
    public Class_0604_NoClickCheckBox(Context context) {
        super(context);
    }

    public Class_0604_NoClickCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Class_0604_NoClickCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    public boolean onTouchEvent( MotionEvent event )
    {
               return false;
           }
}
