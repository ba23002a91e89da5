/*
 * Declares nothing of its own beyond ComResponse's Result field.
 */
package com.Player.Core.CoustomFun.Response;

public class GetCodeConfigResponse extends ComResponse {
}
