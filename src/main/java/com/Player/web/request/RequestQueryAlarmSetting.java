/*
 * Binds the generic request envelope's body type to RequestQueryAlarmSettingBody.
 */
package com.Player.web.request;

public class RequestQueryAlarmSetting extends RequestCommon<RequestQueryAlarmSettingBody> {
}
