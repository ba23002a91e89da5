package com.libs.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import androidx.annotation.Nullable;

import app.libs.R;

public class Class_0604_AdapterImageView extends AppCompatImageView {

    private float heightPercent;

    public Class_0604_AdapterImageView(Context context) {
        super(context);
    }

    public Class_0604_AdapterImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AdapterImageView);
        heightPercent = ta.getFloat(R.styleable.AdapterImageView_height_percent, 0f);
        ta.recycle();
    }

    public Class_0604_AdapterImageView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec);

        if (heightPercent > 0) {
            setMeasuredDimension(width, (int)(width * heightPercent));
        }
        else {
            // default aspect ratio 3:2
            setMeasuredDimension(width, width * 2 / 3);
        }
    }
}
