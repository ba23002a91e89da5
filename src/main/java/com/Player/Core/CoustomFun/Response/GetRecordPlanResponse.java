/*
 * Carries only the inherited Result; declares no members.
 */
package com.Player.Core.CoustomFun.Response;

public class GetRecordPlanResponse extends ComResponse {
}
