/*
 * Carries one selectable option (index, title, value and checked state) and makes it Parcelable so
 * it can pass between Android components. writeToParcel and the Parcel constructor must handle the
 * same fields in the same order (int, string, string, byte), or rebuilt objects get shifted
 * values.
 */
package com.rensatra.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Class_0604_MultipleSelectBean implements Parcelable {

    private int index;
    private String title;
    private String value;
    private boolean selected;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getIndex() {
        return index;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Android calls this to rebuild instances from a Parcel; newArray only allocates an array of
     * nulls.
     */
    public static final Creator<Class_0604_MultipleSelectBean> CREATOR = new Creator<Class_0604_MultipleSelectBean>() {
        @Override
        public Class_0604_MultipleSelectBean createFromParcel(Parcel source) {
            return new Class_0604_MultipleSelectBean(source);
        }

        @Override
        public Class_0604_MultipleSelectBean[] newArray(int size) {
            return new Class_0604_MultipleSelectBean[size];
        }
    };

    public Class_0604_MultipleSelectBean() {
    }


    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.index);
        dest.writeString(this.title);
        dest.writeString(this.value);
        // The flag travels as one byte, 1 for true and 0 for false; the reader treats any nonzero
        // byte as true.
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads in exactly the write order; reordering either side would swap title and value or
     * misread the flag byte.
     */
    public Class_0604_MultipleSelectBean(Parcel in) {
        this.index = in.readInt();
        this.title = in.readString();
        this.value = in.readString();
        this.selected = in.readByte() != 0;
    }
}
