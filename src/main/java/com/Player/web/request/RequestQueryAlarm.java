/*
 * Binds the generic request envelope's body type to RequestQueryAlarmBody.
 */
package com.Player.web.request;

public class RequestQueryAlarm extends RequestCommon<RequestQueryAlarmBody> {
}
