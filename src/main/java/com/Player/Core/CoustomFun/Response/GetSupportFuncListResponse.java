/*
 * Extends ComResponse without adding any field or method.
 */
package com.Player.Core.CoustomFun.Response;

public class GetSupportFuncListResponse extends ComResponse {
}
