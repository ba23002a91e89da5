/*
 * Plain holder for one attendance record: a name and number, an index, on-duty and off-duty times
 * split into week, hour, minute and second, on-duty and off-duty status values, and counts of
 * normal, late, early and absent entries, with a toString for logging.
 */
package app.media;

public class AttendRecord {

    public String libName;
    public String libNum;
    public int libIndex, onDutyWeek, onDutyHour, onDutyMin, onDutySecond,
            offDutyWeek, offDutyHour, offDutyMin, offDutySecond, normalNum,
            lateNum, earlyNum, absentNum, reservedI, reservedJ, reservedU;
    public String remark;
    /**
     * Status values for the two duty periods, printed first by toString.
     */
    public int onDutyStat, offDutyStat;

    @Override
    public String toString() {
        // The labels use prefixed names such as sLibName and tOnDutyStat rather than the field
        // names, and remark and the reserved fields are not printed.
        return "AttendRecord [sLibName=" + libName + ", sLibNum=" + libNum
                + ", tOnDutyStat=" + onDutyStat + ", tOffDutyStat="
                + offDutyStat + ", iNormalNum=" + normalNum + ", iLateNum="
                + lateNum + ", iEarlyNum=" + earlyNum + ", iAbsentNum="
                + absentNum + ", iLibIndex=" + libIndex + ", tOnDutyTimeWeek="
                + onDutyWeek + ", tOnDutyTimeHour=" + onDutyHour
                + ", tOnDutyTimeMin=" + onDutyMin + ", tOnDutyTimeSecond="
                + onDutySecond + ", tOffDutyTimeWeek=" + offDutyWeek
                + ", tOffDutyTimeHour=" + offDutyHour + ", tOffDutyTimeMin="
                + offDutyMin + ", tOffDutyTimeSecond=" + offDutySecond + "]";
    }

}
