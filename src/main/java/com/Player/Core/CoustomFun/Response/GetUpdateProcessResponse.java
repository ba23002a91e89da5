/*
 * Holds nothing but the Result inherited from ComResponse.
 */
package com.Player.Core.CoustomFun.Response;

public class GetUpdateProcessResponse extends ComResponse {
}
