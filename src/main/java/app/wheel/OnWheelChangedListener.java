/*
 * Callback fired when a WheelView's current item changes, receiving both the old value and the new
 * value.
 */
package app.wheel;

import com.rensatra.app.widget.wheelview.WheelView;

public interface OnWheelChangedListener
{
    /**
     * 改变事件
     *
     * @param wheel    the wheel
     * @param oldValue the old value of current item
     * @param newValue the new value of current item
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
