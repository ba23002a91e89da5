/*
 * Holds one alarm entry as plain mutable state: a display name, an alarm type string, selection
 * and first/last flags, device ids, connection parameters, an image address and the library's
 * AlarmInfo object. Each method reads or writes a single field with no checks, so null or empty
 * values pass through unchanged.
 */
package com.rensatra.app.bean;

import com.Player.web.response.AlarmInfo;

import java.io.Serializable;

public class Class_0604_AlarmBean implements Serializable {

    /**
     * Fixed serialization version; changing it makes previously serialized instances fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 633550967968406202L;
    private String name;
    private boolean select;
    private String alarmType;
    private boolean last;
    private boolean first;

    /**
     * Serialized along with the bean, so a non-null AlarmInfo that is not Serializable makes Java
     * serialization of this bean throw NotSerializableException.
     */
    private AlarmInfo alarmInfo;

    private String connParms;
    private String imgUrl;

    public AlarmInfo getAlarmInfo() {
        return alarmInfo;
    }

    public void setAlarmInfo(AlarmInfo alarmInfo) {
        this.alarmInfo = alarmInfo;
    }

    public String getAlarmType() {
        return alarmType;
    }

    public void setAlarmType(String alarmType) {
        this.alarmType = alarmType;
    }

    public String getConnParms() {
        return connParms;
    }

    public void setConnParms(String connParms) {
        this.connParms = connParms;
    }

    public String getDevIds() {
        return devIds;
    }

    public void setDevIds(String devIds) {
        this.devIds = devIds;
    }

    public boolean isLast() {
        return last;
    }

    public void setLast(boolean last) {
        this.last = last;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public boolean isFirst() {
        return first;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }

    /**
     * Declared below the accessors, but field position has no effect in Java and this field is
     * serialized like the others.
     */
    private String devIds;

    public String getName() {
        return name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

}
