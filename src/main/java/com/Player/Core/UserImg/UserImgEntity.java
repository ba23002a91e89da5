/*
 * Outer class grouping five static nested classes, none of which declares any fields or methods.
 */
package com.Player.Core.UserImg;

public class UserImgEntity {

    public static class AddImgStruct {
    }

    public static class DelImgStruct {
    }

    public static class UserImgCompareInfo {
    }

    public static class UserImgSnapImgInfo {
    }

    public static class UserImgStruct {
    }
}
