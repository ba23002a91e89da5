/*
 * Reply typed with a ResponseQueryAlarmSettingsBody in b beside the shared fields.
 */
package com.Player.web.response;

public class ResponseQueryAlarmSettings extends ResponseCommon {

	public ResponseQueryAlarmSettingsBody b;
}
