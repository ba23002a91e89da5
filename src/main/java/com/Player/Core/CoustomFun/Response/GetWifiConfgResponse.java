/*
 * Empty ComResponse subclass, carrying only the inherited Result.
 */
package com.Player.Core.CoustomFun.Response;

public class GetWifiConfgResponse extends ComResponse {
}
