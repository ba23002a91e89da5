/*
 * Binds the generic request envelope's body type to RequestModifyPwdBody.
 */
package com.Player.web.request;

public class RequestModifyPwd extends RequestCommon<RequestModifyPwdBody> {
}
