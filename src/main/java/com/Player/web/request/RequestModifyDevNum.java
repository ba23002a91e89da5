/*
 * Binds the generic request envelope's body type to RequestModifyDevBodyNum.
 */
package com.Player.web.request;

public class RequestModifyDevNum extends RequestCommon<RequestModifyDevBodyNum> {
}
