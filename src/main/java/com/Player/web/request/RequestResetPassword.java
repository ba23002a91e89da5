/*
 * Binds the generic request envelope's body type to RequestResetPasswordBody.
 */
package com.Player.web.request;

public class RequestResetPassword extends RequestCommon<RequestResetPasswordBody> {
}
