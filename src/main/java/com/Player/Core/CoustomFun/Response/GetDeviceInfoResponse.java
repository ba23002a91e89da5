/*
 * Subclass of ComResponse with no additional fields or methods.
 */
package com.Player.Core.CoustomFun.Response;

public class GetDeviceInfoResponse extends ComResponse {
}
