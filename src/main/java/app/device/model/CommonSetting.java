/*
 * Holds one row of settings keyed by a string id: two default-audio flags plus the alarm vibration
 * and alarm bell flags. It extends DBFlow's BaseModel and is stored and loaded through
 * CommonSettingAdapter, which writes each flag as 1 or 0.
 */
package app.device.model;

import com.raizlabs.android.dbflow.structure.BaseModel;

@Deprecated
public class CommonSetting extends BaseModel {
    /**
     * Primary key of the stored row, and the only value rows are matched on.
     */
    private String id;

    /**
     * Starts as false, which is also what loading gives for a NULL or missing column.
     */
    private boolean playDefaultAudio;

    private boolean playblackDefaultAudio;

    /**
     * 告警震动
     */
    private boolean alarmVibration;

    /**
     * 告警声音
     */
    private boolean alarmBell;

    public void setId(String id) {
        this.id = id;
    }

    public void setPlayDefaultAudio(boolean playDefaultAudio) {
        this.playDefaultAudio = playDefaultAudio;
    }

    public void setPlayblackDefaultAudio(boolean playblackDefaultAudio) {
        this.playblackDefaultAudio = playblackDefaultAudio;
    }

    public String getId() {
        return id;
    }

    public boolean isAlarmBell() {
        return alarmBell;
    }

    public boolean isAlarmVibration() {
        return alarmVibration;
    }

    public boolean isPlayDefaultAudio() {
        return playDefaultAudio;
    }

    public boolean isPlayblackDefaultAudio() {
        return playblackDefaultAudio;
    }

    public void setAlarmBell(boolean alarmBell) {
        this.alarmBell = alarmBell;
    }

    public void setAlarmVibration(boolean alarmVibration) {
        this.alarmVibration = alarmVibration;
    }
}
