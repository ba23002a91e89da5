/*
 * Draws the adapter's items as centered text rows, the selected row in black and its neighbours in
 * gray, and moves the selection by whole rows as the finger drags. currentItem is the only
 * selection state. setCurrentItem normalises it and notifies listeners only on a real change, so
 * drags and calls from code reach listeners the same way.
 */
package com.rensatra.app.widget.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.wheel.OnWheelChangedListener;
import app.wheel.WheelAdapter;

// 滚轮选择器: 显示当前项及上下各两项, 上下拖动按项切换
public class WheelView extends View {
    /**
     * Each row is a fifth of the view height, so a 250 px view has 50 px rows.
     */
    private static final int VISIBLE_ITEMS = 5;
    /**
     * Text size in pixels, handed directly to Paint.
     */
    public int textSize = 36;
    private WheelAdapter adapter;
    private int currentItem;
    private boolean cyclic;
    private String label;
    private final List<OnWheelChangedListener> changedListeners = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Finger y at the previous event, used to turn each move into a delta.
     */
    private float lastY;
    /**
     * Drag distance in pixels not yet turned into whole rows. It stays under one row after each
     * move and is reset to 0 on release.
     */
    private float offset;

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        // When the new list is shorter than the current index, the selection jumps to its last
        // item.
        if (currentItem >= getItemCount()) {
            setCurrentItem(getItemCount() - 1);
        }
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        int count = getItemCount();
        if (count > 0) {
            // When cyclic, the double modulo also wraps negatives: with 12 items, -1 becomes 11
            // and 13 becomes 1. Otherwise the index is clamped to 0..count-1. With no items the
            // index is stored as given.
            index = cyclic ? (index % count + count) % count : Math.max(0, Math.min(index, count - 1));
        }
        // Listeners fire only on an actual change, and only after currentItem is updated, so
        // getCurrentItem inside a listener already returns the new value.
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener listener : changedListeners) {
                listener.onChanged(this, old, index);
            }
        }
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    public void addChangedListener(OnWheelChangedListener listener) {
        changedListeners.add(listener);
    }

    private int getItemCount() {
        return adapter == null ? 0 : adapter.getItemCount();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getItemCount();
        if (count <= 0) return;
        float itemHeight = getHeight() / (float) VISIBLE_ITEMS;
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        // Runs i from -3 to 3, one row beyond each visible edge, so a row sliding in during a drag
        // is already drawn.
        for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
            // Without cyclic, rows past either end pass an out-of-range index to the adapter, and
            // any row it returns null for is skipped.
            int index = cyclic ? ((currentItem + i) % count + count) % count : currentItem + i;
            String text = adapter.getItem(index);
            if (text == null) continue;
            if (i == 0 && label != null) text += label;
            paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
            // The row centre is the view middle plus i rows plus the drag offset. Subtracting
            // (descent + ascent) / 2, where ascent is negative, centres the glyphs vertically on
            // that line.
            float y = getHeight() / 2f + i * itemHeight + offset;
            canvas.drawText(text, getWidth() / 2f, y - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A 1 px floor keeps the step division finite before layout gives the view a height.
        float itemHeight = Math.max(1f, getHeight() / (float) VISIBLE_ITEMS);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Stops scrolling parents from taking over the vertical drag.
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                // The int cast truncates toward zero, so drags up and down are handled alike. With
                // 50 px rows, an offset of 120 gives 2 steps and leaves 20.
                int steps = (int) (offset / itemHeight);
                if (steps != 0) {
                    offset -= steps * itemHeight;
                    // Dragging down gives a positive offset and moves to earlier items, so the
                    // index drops by the step count.
                    setCurrentItem(currentItem - steps);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // There is no fling or snap: the leftover part of a row is dropped on release.
                offset = 0;
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }
}
