/*
 * Request envelope with an Object body type, so any value fits it.
 */
package com.Player.web.request;

public class RequestRefreshSession extends RequestCommon<Object> {
}
