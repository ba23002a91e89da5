/*
 * Describes one media item in a list: a path, whether it is a video with a preview bitmap, its
 * checked and edit states, an item type for a multi-type adapter, and a date and title. It is
 * Parcelable, so writeToParcel and the Parcel constructor must handle the same fields in the same
 * order. Only the path-and-bitmap constructor marks an item as a video.
 */
package com.libs.play;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class Class_0604_MultiMediaBean implements Parcelable, MultiItemEntity {
    private boolean checked;
    private boolean edit;
    private String path;
    private Bitmap videoBitmap;
    private boolean video;
    private int itemType;

    public String getDate() {
        return date;
    }

    public String getTitle() {
        return title;
    }

    private String date;
    private String title;
    public String getPath() {
        return path;
    }

    public Bitmap getVideoBitmap() {
        return videoBitmap;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isEdit() {
        return edit;
    }

    public Class_0604_MultiMediaBean() {

    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public boolean isVideo() {
        return video;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setDate(String date) {
        this.date = date;
    }

    @Override
    public String toString() {
        // The title is not included in this text.
        return "MultiMediaBean{" +
                "isCheck=" + checked +
                ", isEdit=" + edit +
                ", path='" + path + '\'' +
                ", videoBitmap=" + videoBitmap +
                ", video=" + video +
                ", itemType=" + itemType +
                ", date='" + date + '\'' +
                '}';
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns this so the call can be chained with other calls on the same item.
     */
    public Class_0604_MultiMediaBean setEdit(boolean edit) {
        this.edit = edit;
        return this;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public static final Creator<Class_0604_MultiMediaBean> CREATOR = new Creator<Class_0604_MultiMediaBean>() {
        @Override
        public Class_0604_MultiMediaBean createFromParcel(Parcel in) {
            return new Class_0604_MultiMediaBean(in);
        }

        @Override
        public Class_0604_MultiMediaBean[] newArray(int size) {
            return new Class_0604_MultiMediaBean[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are carried, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Booleans are written as one byte each (1 or 0) and read back as non-zero checks. The
        // order checked, edit, path, bitmap, video, itemType, date, title must match the Parcel
        // constructor exactly, or later fields are read from the wrong bytes.
        dest.writeByte((byte) (checked ? 1 : 0));
        dest.writeByte((byte) (edit ? 1 : 0));
        dest.writeString(path);
        // The bitmap is written as a nested Parcelable, and a null bitmap is written as null.
        dest.writeParcelable(videoBitmap, flags);
        dest.writeByte((byte) (video ? 1 : 0));
        dest.writeInt(itemType);
        dest.writeString(date);
        dest.writeString(title);
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }

    public void setVideoBitmap(Bitmap videoBitmap) {
        this.videoBitmap = videoBitmap;
    }

    public Class_0604_MultiMediaBean(String path) {
        this.path = path;
    }

    public Class_0604_MultiMediaBean(String path, Bitmap videoBitmap) {
        this.path = path;
        this.video = true;
        this.videoBitmap = videoBitmap;
    }

    public Class_0604_MultiMediaBean(Parcel in) {
        checked = in.readByte() != 0;
        edit = in.readByte() != 0;
        path = in.readString();
        // Bitmap's class loader is passed so the nested parcelable can be rebuilt.
        videoBitmap = in.readParcelable(Bitmap.class.getClassLoader());
        video = in.readByte() != 0;
        itemType = in.readInt();
        date = in.readString();
        title = in.readString();
    }
}
