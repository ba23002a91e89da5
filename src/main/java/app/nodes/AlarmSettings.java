/*
 * Holds one alarm record as mutable state: a timestamp, a level, a motion-detect object and three
 * flags. Every value is set and read through plain accessors with no validation, so any value the
 * caller passes is stored as given.
 */
package app.nodes;

import com.Player.Source.TAlarmMotionDetect;

public class AlarmSettings {
    private long timestamp;
    private int level;
    /**
     * Kept by reference; setMotionDetect stores whatever object it is given, including null.
     */
    private TAlarmMotionDetect motionDetect;
    private boolean triggered;
    private boolean armed;
    private boolean pushEnabled;

    public long getTimestamp() {
        return timestamp;
    }

    public int getLevel() {
        return level;
    }

    public TAlarmMotionDetect getMotionDetect() {
        return motionDetect;
    }

    public boolean isTriggered() {
        return triggered;
    }

    public boolean isArmed() {
        return armed;
    }

    public void setTriggered(boolean triggered){
        this.triggered = triggered;
    }

    public void setArmed(boolean armed){
        this.armed = armed;
    }

    public void setPushEnabled(boolean pushEnabled) {
        this.pushEnabled = pushEnabled;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setMotionDetect(TAlarmMotionDetect motionDetect) {
        this.motionDetect = motionDetect;
    }
}
