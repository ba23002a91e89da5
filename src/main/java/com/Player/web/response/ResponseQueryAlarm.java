/*
 * Reply typed with a ResponseQueryAlarmBody in b beside the shared fields.
 */
package com.Player.web.response;

public class ResponseQueryAlarm extends ResponseCommon {

	public ResponseQueryAlarmBody b;
}
