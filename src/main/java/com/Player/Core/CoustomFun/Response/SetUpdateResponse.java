/*
 * Declares no members; data is limited to the inherited Result.
 */
package com.Player.Core.CoustomFun.Response;

public class SetUpdateResponse extends ComResponse {
}
