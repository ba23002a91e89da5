/*
 * Applies pinch zoom and one-finger panning to an ImageView through a Matrix it keeps, while scale
 * holds the total zoom factor. onTouch acts only while the view is in MATRIX mode, which the
 * caller sets. When a gesture ends at scale 1 or less, onTouch returns true and the caller calls
 * restore() to go back to FIT_XY.
 */
package media.player.widget;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * 单画面时双指缩放、单指拖动画面（ImageView 处于 MATRIX 模式时）
 */
public class ZoomHelper {

    public float scale = 1;
    private final Matrix matrix = new Matrix();
    private final ImageView imageView;
    private float lastDistance;
    private float lastX;
    private float lastY;

    public ZoomHelper(ImageView imageView) {
        this.imageView = imageView;
    }

    public boolean isZoomed() {
        return scale > 1;
    }

    public void restore() {
        scale = 1;
        matrix.reset();
        imageView.setImageMatrix(matrix);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
    }

    /**
     * 返回 true 表示已缩回原大小，调用方应 restore()
     */
    public boolean onTouch(ImageView view, MotionEvent event, View parent) {
        if (view.getScaleType() != ImageView.ScaleType.MATRIX) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                Drawable drawable = view.getDrawable();
                // Sets the matrix to stretch the drawable over the whole view, matching the FIT_XY
                // look, so that zooming starts without a jump.
                if (scale == 1 && drawable != null) {// 从铺满画面开始缩放
                    matrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                            new RectF(0, 0, view.getWidth(), view.getHeight()), Matrix.ScaleToFit.FILL);
                }
                lastDistance = spacing(event);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // When one of two fingers lifts, panning carries on from the finger that stays: if
                // index 0 lifts, finger 1 is kept, otherwise finger 0. Setting lastDistance to 0
                // stops the next pinch from scaling against an old spacing.
                int keep = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(keep);
                lastY = event.getY(keep);
                lastDistance = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    float distance = spacing(event);
                    if (lastDistance > 0) {
                        // For example, fingers moving from 200 to 300 px apart give a factor of
                        // 1.5, applied about their midpoint.
                        float factor = distance / lastDistance;
                        scale *= factor;
                        matrix.postScale(factor, factor, (event.getX(0) + event.getX(1)) / 2,
                                (event.getY(0) + event.getY(1)) / 2);
                    }
                    lastDistance = distance;
                } else if (scale > 1) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                }
                view.setImageMatrix(matrix);
                break;
            case MotionEvent.ACTION_UP:
                return scale <= 1;
        }
        return false;
    }

    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }
}
