/*
 * Wraps the device's answer to the ability query. The reply fields shared with other commands come
 * from the base reply class, and the ability data sits in one nested ValueBean, reached through
 * getValue, which stays null until it is set.
 */
package com.libs.play;

import com.rensatra.app.json.baseCommand.Class_0604_BaseRepCommand;

import java.util.List;

// Reply to the ability query: a flag is 1 when the device supports it; the talk lists hold one flag per channel
public class Class_0604_DevAbilityLevel extends Class_0604_BaseRepCommand {
    private ValueBean Value;

    public ValueBean getValue() {
        return Value;
    }

    public void setValue(ValueBean Value) {
        this.Value = Value;
    }

    /**
     * Nothing is checked here: any list may be null or of any length, so a caller must check it
     * before reading a channel's flag.
     */
    public static class ValueBean {
        /**
         * An int left unset keeps Java's default 0, which by the flag rule reads as not supported.
         */
        private int Picture_Ctrl;
        private int Lamp_Light;
        private List<Integer> Talk_Local;
        private List<Integer> Talk_Radio;
        private List<Integer> Talk_Front_End;

        public int getPicture_Ctrl() {
            return Picture_Ctrl;
        }

        public void setPicture_Ctrl(int Picture_Ctrl) {
            this.Picture_Ctrl = Picture_Ctrl;
        }

        public int getLamp_Light() {
            return Lamp_Light;
        }

        public void setLamp_Light(int Lamp_Light) {
            this.Lamp_Light = Lamp_Light;
        }

        public List<Integer> getTalk_Local() {
            return Talk_Local;
        }

        public void setTalk_Local(List<Integer> Talk_Local) {
            this.Talk_Local = Talk_Local;
        }

        public List<Integer> getTalk_Radio() {
            return Talk_Radio;
        }

        public void setTalk_Radio(List<Integer> Talk_Radio) {
            this.Talk_Radio = Talk_Radio;
        }

        public List<Integer> getTalk_Front_End() {
            return Talk_Front_End;
        }

        public void setTalk_Front_End(List<Integer> Talk_Front_End) {
            this.Talk_Front_End = Talk_Front_End;
        }
    }
}
