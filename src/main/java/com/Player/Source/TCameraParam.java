/*
 * Declares no members, so instances hold no data at all.
 */
package com.Player.Source;

public class TCameraParam {
}
