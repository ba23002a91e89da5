/*
 * Mutable holder for an enabled flag and three integers, mode, status and level. No range is
 * enforced, and a new instance reads false and 0 until the setters are called.
 */
package app.device.model;

public class DeviceState {

    private boolean enabled;
    private int mode;

    private int status;
    private int level;

    public int getStatus() {
        return status;
    }

    public int getLevel() {
        return level;
    }

    public int getMode() {
        return mode;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
