/*
 * Builds a title bar by inflating a layout that holds a title text and a back image into this
 * frame. Only the attribute-set constructor reads a title, from the CommonTitle styleable. The
 * other two constructors start with a null title. The back image does nothing until setOnBackClick
 * is given an activity, which it then finishes on each click.
 */
package com.libs.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.libs.R;

public class Class_0604_CommonTitle extends FrameLayout {
    private ImageView backButton;
    private TextView titleView;

    /**
     * Only the two-argument constructor sets this field. It keeps the XML title and does not
     * follow later setTitleText calls.
     */
    public String titleText;

    public interface OnTitleClickListener {
        void onLeftClick(View v);

        void onRightClick(View v);
    }

    public Class_0604_CommonTitle(Context context) {
        super(context);
        initView(context, null);
    }

    public Class_0604_CommonTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The TypedArray must be recycled once the title string has been read, which happens
        // before initView runs.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CommonTitle);
        titleText = ta.getString(R.styleable.CommonTitle_title);

        ta.recycle();

        initView(context, titleText);
    }

    public Class_0604_CommonTitle(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, null);
    }

    private void initView(Context context, String titleText) {

        // With attachToRoot true, the inflated views become children of this frame, so the
        // findViewById calls below search this view's own hierarchy.
        LayoutInflater.from(context).inflate(R.layout.aa_layout_0604_layout_common_title, this, true);
        titleView = (TextView) findViewById(R.id.id_0604_title_tv);
        backButton = (ImageView) findViewById(R.id.id_0604_back_btn);

        // This must run after titleView is looked up, or setText would be called on a null
        // reference.
        setTitleText(titleText);
    }

    /**
     * Each call replaces the previous click listener. Passing null leaves a listener that ignores
     * clicks.
     */
    public void setOnBackClick(final Activity host) {
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (host != null) {
                    host.finish();
                }
            }
        });
    }

    public void setTitleText(String titleText) {
        titleView.setText(titleText);
    }

}
