/*
 * Binds the generic request envelope's body type to RequestPushSettingBody.
 */
package com.Player.web.request;

public class RequestPushSetting extends RequestCommon<RequestPushSettingBody> {
}
