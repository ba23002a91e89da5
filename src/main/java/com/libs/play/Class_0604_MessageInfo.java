/*
 * Turns a server alarm record into a message-list entry and keeps it in plain fields with getters
 * and setters. The Context constructor copies the record's ids, time and image references, marks
 * the entry as new, and looks up a localized text for the alarm event in two parallel tables. The
 * no-argument constructor leaves every field empty for the setters to fill.
 */
package com.libs.play;

import android.content.Context;

import com.Player.web.response.AlarmInfo;
import com.app.rjeye.R;

public class Class_0604_MessageInfo {
    /**
     * Parallel to ALARM_TEXTS: the event code at index i is shown with the string at the same
     * index, so both arrays must keep the same length and order, twelve entries each.
     */
    private static final int[] ALARM_EVENTS = {3, 1, 4, 5, 10, 11, 12, 13, 14, 15, 17, 30};
    private static final int[] ALARM_TEXTS = {R.string.string_alarminfo_video_cover, R.string.string_alarminfo_equipment,
            R.string.string_alarminfo_video_lose, R.string.string_alarminfo_probe, R.string.string_alarminfo_cross_line,
            R.string.string_alarminfo_area_intrusion, R.string.alarminfo_area_string_in, R.string.alarminfo_area_string_out,
            R.string.string_alarminfo_object_forget, R.string.alarminfo_object_string_pickup,
            R.string.alarminfo_object_string_face_recoginition, R.string.alarminfo_object_string_person_alert};

    private String id;
    private String alarmId;
    private String name;
    private int type;
    private String message;
    private String time;
    private boolean isNew;
    private String link_img_id;
    private String alarm_small_image;

    public Class_0604_MessageInfo() {
    }

    public Class_0604_MessageInfo(Context context, AlarmInfo info) {
        this.id = info.dev_id;
        this.alarmId = info.alarm_id;
        // The device id also serves as the display name until setName replaces it.
        this.name = info.dev_id;
        this.type = info.alarm_event;
        this.time = info.alarm_time;
        this.isNew = true;
        this.link_img_id = info.link_img_id;
        this.alarm_small_image = info.alarm_small_img;
        // Any event code missing from ALARM_EVENTS falls back to the move text. Example: event 10
        // matches index 4 and picks the cross-line string, while event 2 matches nothing and keeps
        // the move string.
        int text = R.string.string_alarminfo_move;
        for (int i = 0; i < ALARM_EVENTS.length; i++) {
            if (ALARM_EVENTS[i] == info.alarm_event) {
                text = ALARM_TEXTS[i];
            }
        }
        // The text is resolved once, in the Context's current language; the stored string does not
        // follow a later language change.
        this.message = context.getString(text);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAlarmId() {
        return alarmId;
    }

    public void setAlarmId(String alarmId) {
        this.alarmId = alarmId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }

    public String getLink_img_id() {
        return link_img_id;
    }

    public void setLink_img_id(String link_img_id) {
        this.link_img_id = link_img_id;
    }

    public String getAlarm_small_image() {
        return alarm_small_image;
    }

    public void setAlarm_small_image(String alarm_small_image) {
        this.alarm_small_image = alarm_small_image;
    }
}
