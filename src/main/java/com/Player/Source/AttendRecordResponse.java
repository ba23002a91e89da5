/*
 * Holds one page of attendance records: the total available, the count returned and the records
 * themselves.
 */
package com.Player.Source;

import app.media.AttendRecord;

import java.util.Arrays;

public class AttendRecordResponse {
    // 返回总条数
    public int totalCount;
    // 返回列表项数
    public int count;
    public AttendRecord []attendRecords;


    @Override
    public String toString() {
        // Arrays.toString prints "null" when attendRecords is unset.
        return "AttendRecordResponse [o_iTotalCount="
                + totalCount
                + ", o_iCount=" + count
                + ", attendRecords=" + Arrays.toString(attendRecords) + "]";
    }
}
