/*
 * Carries one option of a single-choice list (index, title and value) with no selected flag, and
 * makes it Parcelable for passing between Android components. The Parcel constructor and
 * writeToParcel form a pair that must stay in step.
 */
package com.rensatra.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Class_0604_SingleSelectBean implements Parcelable {

    private int index;
    private String title;
    private String value;

    /**
     * Reads int, string, string in the order writeToParcel writes them; adding or moving a field
     * means changing both methods together.
     */
    public Class_0604_SingleSelectBean(Parcel in) {
        this.index = in.readInt();
        this.title = in.readString();
        this.value = in.readString();
    }

    /**
     * Used by Android to recreate instances from a Parcel; newArray returns an array of nulls.
     */
    public static final Creator<Class_0604_SingleSelectBean> CREATOR = new Creator<Class_0604_SingleSelectBean>() {
        @Override
        public Class_0604_SingleSelectBean createFromParcel(Parcel source) {
            return new Class_0604_SingleSelectBean(source);
        }

        @Override
        public Class_0604_SingleSelectBean[] newArray(int size) {
            return new Class_0604_SingleSelectBean[size];
        }
    };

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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.index);
        dest.writeString(this.title);
        dest.writeString(this.value);
    }

    /**
     * No-arg constructor for building an instance directly and filling it through the setters.
     */
    public Class_0604_SingleSelectBean() {
    }
}
