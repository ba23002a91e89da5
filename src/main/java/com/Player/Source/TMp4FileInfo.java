/*
 * Holds five int fields named a through e.
 */
package com.Player.Source;

public class TMp4FileInfo {
    public int a;
    public int b;
    public int c;
    public int d;
    public int e;
}
