/*
 * Extends ComResponse and adds nothing to its Result field.
 */
package com.Player.Core.CoustomFun.Response;

public class SetRemoteRecordResponse extends ComResponse {
}
