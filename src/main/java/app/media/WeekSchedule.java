/*
 * Holds six BlendSetting slots, each null until filled.
 */
package app.media;

public class WeekSchedule {
    public BlendSetting[] schedules;

    public WeekSchedule() {
        this.schedules = new BlendSetting[6];
    }
}
