/*
 * Builds alarm settings from a DevAlarmInfo: a null notifies array becomes an empty one, and
 * bIfSetAlarm is 1 only when there is at least one notify.
 */
package com.Player.Source;

import com.Player.web.response.DevAlarmInfo;

import app.protocol.AlarmNotify;

public class TAlarmSetInfor {
    public int bIfSetAlarm;
    public AlarmNotify[] notifies;

    public static TAlarmSetInfor toTAlarmSetInfor(DevAlarmInfo devAlarmInfo) {
        TAlarmSetInfor info = new TAlarmSetInfor();
        info.notifies = devAlarmInfo.notifies != null ? devAlarmInfo.notifies : new AlarmNotify[0];
        info.bIfSetAlarm = info.notifies.length > 0 ? 1 : 0;
        return info;
    }
}
