/*
 * No members of its own; only ComResponse's Result is present.
 */
package com.Player.Core.CoustomFun.Response;

public class GetWiredNetResponse extends ComResponse {
}
