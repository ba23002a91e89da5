/*
 * Empty ComResponse subclass whose only data is Result.
 */
package com.Player.Core.CoustomFun.Response;

public class GetStorageInfoResponse extends ComResponse {
}
