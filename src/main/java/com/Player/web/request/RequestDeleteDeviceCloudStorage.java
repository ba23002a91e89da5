/*
 * Binds the generic request envelope's body type to RequestDeleteDeviceCloudStorageBody.
 */
package com.Player.web.request;

public class RequestDeleteDeviceCloudStorage extends RequestCommon<RequestDeleteDeviceCloudStorageBody> {
}
