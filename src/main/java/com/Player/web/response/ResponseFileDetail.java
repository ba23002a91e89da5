/*
 * Adds no fields to ResponseCommon, so it holds only Header and isLocalLogin.
 */
package com.Player.web.response;

public class ResponseFileDetail extends ResponseCommon {
}
