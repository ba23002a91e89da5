/*
 * Adds no fields; only the Result inherited from ComResponse.
 */
package com.Player.Core.CoustomFun.Response;

public class CheckUpdateResponse extends ComResponse {
}
