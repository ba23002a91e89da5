/*
 * Base of the response types, holding the shared int Result.
 */
package com.Player.Core.CoustomFun.Response;

public class ComResponse {
    public int Result;
}
