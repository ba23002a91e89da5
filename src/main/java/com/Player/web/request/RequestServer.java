/*
 * Request envelope left with an Object body type, so any value fits.
 */
package com.Player.web.request;

public class RequestServer extends RequestCommon<Object> {
}
