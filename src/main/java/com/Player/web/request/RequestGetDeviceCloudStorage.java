/*
 * Binds the generic request envelope's body type to RequestGetDeviceCloudStorageBody.
 */
package com.Player.web.request;

public class RequestGetDeviceCloudStorage extends RequestCommon<RequestGetDeviceCloudStorageBody> {
}
