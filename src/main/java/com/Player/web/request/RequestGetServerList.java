/*
 * Binds the generic request envelope's body type to RequestGetServerListBody.
 */
package com.Player.web.request;

public class RequestGetServerList extends RequestCommon<RequestGetServerListBody> {
}
