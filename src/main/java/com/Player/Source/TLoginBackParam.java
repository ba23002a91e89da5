/*
 * Holds ints superRight and rightCount plus an int array, rights.
 */
package com.Player.Source;

public class TLoginBackParam {
    public int superRight;
    public int rightCount;
    public int[] rights;
}
