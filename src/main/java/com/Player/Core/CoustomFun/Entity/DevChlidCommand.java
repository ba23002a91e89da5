/*
 * Holds one Child number, the Value of storage and device requests.
 */
package com.Player.Core.CoustomFun.Entity;

public class DevChlidCommand {
    public int Child;
}
