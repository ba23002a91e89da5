/*
 * Binds the generic request envelope's body type to RequestBatchQueryFileUrlBody.
 */
package com.Player.web.request;

public class RequestBatchQueryFileUrl extends RequestCommon<RequestBatchQueryFileUrlBody> {
}
