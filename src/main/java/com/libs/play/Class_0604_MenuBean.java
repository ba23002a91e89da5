/*
 * Plain holder for one menu entry: its kind from MenuType, a position and a display label, all
 * public and set by the constructor.
 */
package com.libs.play;

public class Class_0604_MenuBean {
    public MenuType menuType;
    public int position;
    public String label;

    public Class_0604_MenuBean(MenuType menuType, int position, String label) {
        this.menuType = menuType;
        this.position = position;
        this.label = label;
    }

    public enum MenuType {
        OneScreen, FourScreen, NineScreen, SixteenScreen, HD,
        Playback, PTZ,Cloud,LightLamp

    }
}
