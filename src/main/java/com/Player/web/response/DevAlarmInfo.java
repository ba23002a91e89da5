/*
 * An array of AlarmNotify entries; ResponseQueryAlarmSettingsBody holds an array of these.
 */
package com.Player.web.response;

import app.protocol.AlarmNotify;

import java.io.Serializable;

public class DevAlarmInfo implements Serializable {

	public AlarmNotify[] notifies;
}
