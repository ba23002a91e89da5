/*
 * Pair of callbacks marking the start and the end of a WheelView scroll, each given the wheel that
 * moved.
 */
package app.wheel;

import com.rensatra.app.widget.wheelview.WheelView;

public interface OnWheelScrollListener
{
    /**
     * 滚动开始
     *
     * @param wheel the wheel view
     */
    void onScrollingStarted(WheelView wheel);

    /**
     * 滚动结束
     *
     * @param wheel the wheel view
     */
    void onScrollingFinished(WheelView wheel);
}
