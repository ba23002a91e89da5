/*
 * An array of DevAlarmInfo under devs, the only field.
 */
package com.Player.web.response;

import java.io.Serializable;

public class ResponseQueryAlarmSettingsBody implements Serializable {

	public DevAlarmInfo[] devs;
}
