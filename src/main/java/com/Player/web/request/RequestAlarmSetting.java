/*
 * Binds the generic request envelope's body type to RequestAlarmSettingBody.
 */
package com.Player.web.request;

public class RequestAlarmSetting extends RequestCommon<RequestAlarmSettingBody> {
}
