/*
 * Binds the generic request envelope's body type to RequestDeleteAlarmBody.
 */
package com.Player.web.request;

public class RequestDeleteAlarm extends RequestCommon<RequestDeleteAlarmBody> {
}
