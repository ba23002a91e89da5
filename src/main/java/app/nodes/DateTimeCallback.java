/*
 * Callback pair: one method receives a date-time value, the other signals readiness with no data.
 */
package app.nodes;

import com.Player.Source.TDateTime;

/**
 * 获取时间回调
 */
public interface DateTimeCallback {
    public void onDateTime(TDateTime dateTime);
    public void onReady();
}
