/*
 * Binds the generic request envelope's body type to RequestFindPwdBody.
 */
package com.Player.web.request;

public class RequestFindPwd extends RequestCommon<RequestFindPwdBody> {
}
