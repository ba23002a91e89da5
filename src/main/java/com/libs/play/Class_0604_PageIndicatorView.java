/*
 * Horizontal page indicator that rebuilds its children on each updateIndicator call. Up to four
 * pages it shows one dot per page with the current one bright; above four it shows a single
 * "current/total" text. setCurrentPage and setPageTotal only store values and do not redraw, so
 * updateIndicator must run for the display to change.
 */
package com.libs.play;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.R;

public class Class_0604_PageIndicatorView extends LinearLayout {
    public int getPageTotal() {
        return pageTotal;
    }

    public int pageTotal = 1;
    public int currentPage = 0;

    public Class_0604_PageIndicatorView(Context context) {
        super(context);
    }

    public Class_0604_PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public int getCurrentPage() {
        return currentPage;
    }

    public Class_0604_PageIndicatorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Only this constructor draws an initial state, the first of four dots bright. The other
        // two constructors leave the view empty until updateIndicator runs.
        updateIndicator(0, 4);
    }
    public void updateIndicator(int currentPage, int pageTotal) {
        this.pageTotal = pageTotal;
        this.currentPage = currentPage;
        removeAllViews();
        //超过4页时显示数字,否则显示页点
        if (pageTotal > 4) {
            TextView tvPage = new TextView(getContext());
            tvPage.setTextSize(15);
            // currentPage is zero-based, so index 4 of 7 pages shows as "5/7".
            tvPage.setText((currentPage+1) + "/" + pageTotal);
            tvPage.setTextColor(getResources().getColor(R.color.c0604_front_black));
            addView(tvPage);
        } else {
            // With pageTotal of 0 or less, no views are added and the indicator stays blank. If
            // currentPage is outside 0 to pageTotal-1, every dot is dark.
            for (int i = 0; i < pageTotal; i++) {
                ImageView imageView = new ImageView(getContext());
                int size = (int) getResources().getDimension(R.dimen.dimen_0604_indicator_width);
                int margin = (int) getResources().getDimension(R.dimen.dimen_0604_gallery_spacing);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
                lp.leftMargin = margin;
                lp.rightMargin = margin;
                lp.topMargin = margin;
                lp.bottomMargin = margin;
                imageView.setLayoutParams(lp);
                if (currentPage == i) {
                    imageView.setImageResource(R.drawable.liveview_skate_bright);
                } else {
                    imageView.setImageResource(R.drawable.liveview_skate_dark);
                }
                addView(imageView);
            }
        }
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setPageTotal(int pageTotal) {
        this.pageTotal = pageTotal;
    }
}
