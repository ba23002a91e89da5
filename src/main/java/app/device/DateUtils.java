/*
 * Converts between epoch times, calendar fields and formatted strings for a few fixed patterns.
 * Most methods reuse one static Calendar: they set its time, then read fields or format it. A
 * Calendar returned by getCalendar or parseCalendarWith is that shared object and changes on the
 * next call here. The public format fields are likewise single shared instances. The parsing
 * helpers differ on bad input: parseCalendarWith throws IllegalArgumentException, reformatDate and
 * convertDateFormat return an empty string, and parseMillis returns 0.
 */
package app.device;

import com.Player.Source.Date_Time;
import com.Player.Source.TDateTime;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateUtils {
    public static final SimpleDateFormat DATE_TIME_FORMAT;
    public static final SimpleDateFormat DATE_MINUTE_FORMAT;
    public static final SimpleDateFormat TIME_FORMAT;
    public static final SimpleDateFormat MINUTE_FORMAT;
    public static final SimpleDateFormat DATE_FORMAT;
    /**
     * Shared by most methods; getMonthLength, getDaysInMonth and getDayStartMillis build their own
     * Calendar instead.
     */
    private static final Calendar calendar;

    static {
        DATE_MINUTE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        DATE_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        TIME_FORMAT = new SimpleDateFormat("HH:mm:ss");
        MINUTE_FORMAT = new SimpleDateFormat("HH:mm");
        DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");
        calendar = Calendar.getInstance();
    }

    public DateUtils() {
        super();
    }

    public static int getMinute(String text) {
        // Field 12 is Calendar.MINUTE; the text must match yyyy-MM-dd HH:mm or parseCalendarWith
        // throws.
        return DateUtils.parseDateCalendar(text).get(12);
    }

    public static int getCurrentMonth() {
        // Calendar months run from 0 to 11, so 1 is added to report January as 1.
        return DateUtils.getNowCalendar().get(2) + 1;
    }

    public static String formatDate(long seconds, String separator) {
        Calendar cal = DateUtils.calendar;
        // The argument is in seconds and is scaled to milliseconds. Fields 1, 2 and 5 are YEAR,
        // MONTH and DAY_OF_MONTH, with month and day padded to two digits, so separator - gives
        // yyyy-MM-dd.
        cal.setTime(new Date(seconds * 1000));
        int month = cal.get(2) + 1;
        return cal.get(1) + separator + String.format("%02d", new Object[]{Integer.valueOf(month)}) + separator + String.format("%02d", new Object[]{Integer.valueOf(cal.get(5))});
    }

    public static String formatSeconds(long seconds, SimpleDateFormat format) {
        return format.format(new Date(seconds * 1000));
    }

    public static String formatToday(String separator) {
        Calendar cal = DateUtils.calendar;
        cal.setTime(new Date());
        int month = cal.get(2) + 1;
        return cal.get(1) + separator + String.format("%02d", new Object[]{Integer.valueOf(month)}) + separator + String.format("%02d", new Object[]{Integer.valueOf(cal.get(5))});
    }

    public static String formatTime(long millis, SimpleDateFormat format) {
        // The value is already in milliseconds and is passed as a Long, which DateFormat.format
        // accepts as an epoch time.
        return format.format(Long.valueOf(millis));
    }

    public static int getMonthLength(int year, int month) {
        Calendar cal = Calendar.getInstance();
        // Day 1 is set first so that a current day such as the 31st cannot roll the chosen month
        // forward; the month is 1-based, so month 2 of a leap year yields 29.
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month - 1);
        return cal.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    public static String formatDateTime(long millis) {
        return DateUtils.DATE_TIME_FORMAT.format(new Date(millis));
    }

    public static int getMonth(String text) {
        return DateUtils.parseDateCalendar(text).get(2) + 1;
    }

    public static int getSecond(String text) {
        return DateUtils.parseDateCalendar(text).get(13);
    }

    public static int getMillisOfDay(long millis) {
        Calendar cal = DateUtils.calendar;
        cal.setTime(new Date(millis));
        // Fields 11, 12 and 13 are hour, minute and second; 01:02:03 local time gives 3723
        // seconds, returned as 3723000.
        return ((cal.get(11) * 3600 + cal.get(12) * 60 + cal.get(13)) * 1000);
    }

    public static int getDaysInMonth(int year, int month) {
        Calendar cal = Calendar.getInstance();
        // clear() drops the current time, so only the year, month and day set below decide the
        // maximum.
        cal.clear();
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month - 1);
        cal.set(Calendar.DAY_OF_MONTH, 1);
        return cal.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    public static int getCurrentSecond() {
        return DateUtils.getNowCalendar().get(13);
    }

    public static long getCurrentMillis() {
        return System.currentTimeMillis();
    }

    public static int getCurrentDay() {
        return DateUtils.getNowCalendar().get(5);
    }

    public static int getDay(String text) {
        return DateUtils.parseDateCalendar(text).get(5);
    }

    public static int getSecondsOfDay(long seconds) {
        Calendar cal = DateUtils.calendar;
        cal.setTime(new Date(seconds * 1000));
        return cal.get(11) * 3600 + cal.get(12) * 60 + cal.get(13);
    }

    public static String getTodayStart() {
        Calendar cal = DateUtils.calendar;
        cal.setTime(new Date());
        // Only hour and minute are reset, which is enough because the minute pattern shows no
        // seconds; the result ends in 00:00.
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        return DateUtils.DATE_MINUTE_FORMAT.format(cal.getTime());
    }

    public static long getDayStartMillis() {
        // All four sub-day fields are zeroed on a separate Calendar, giving local midnight of
        // today in milliseconds.
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(DateUtils.getCurrentMillis());
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    public static int getCurrentHour() {
        return DateUtils.getNowCalendar().get(11);
    }

    public static int getCurrentYear() {
        return DateUtils.getNowCalendar().get(1);
    }

    public static int getYear(String text) {
        return DateUtils.parseDateCalendar(text).get(1);
    }

    public static int compareTimes(String first, String second) {
        // Both strings are normalized to yyyy-MM-dd HH:mm and stripped to digits, giving
        // twelve-digit numbers that sort like the times. The result is -1 when first is later, 1
        // when first is earlier and 0 when they are equal. Text that does not parse normalizes to
        // empty, and Long.parseLong then throws NumberFormatException.
        long firstValue = Long.parseLong(DateUtils.normalizeDate(first).replaceAll("[^0-9]", ""));
        long secondValue = Long.parseLong(DateUtils.normalizeDate(second).replaceAll("[^0-9]", ""));
        if(firstValue > secondValue) {
            return -1;
        }

        return firstValue < secondValue ? 1 : 0;
    }

    public static String formatDuration(int seconds) {
        long total = ((long)seconds);
        StringBuilder builder = new StringBuilder();
        // Builds HH:mm and drops the seconds: 3725 gives 1 hour, then 3725 % 3600 / 60 = 2
        // minutes, so 01:02; hour counts of 100 or more print all their digits.
        long part = total / 3600;
        if(part < 10) {
            builder.append("0");
        }

        builder.append(String.valueOf(part));
        builder.append(":");
        part = total % 3600 / 60;
        if(part < 10) {
            builder.append("0");
        }

        builder.append(String.valueOf(part));
        return builder.toString();
    }

    public static long hmsToMillis(int hours, int minutes, int secs) {
        // The arithmetic runs in int before widening, so the total must stay under
        // Integer.MAX_VALUE milliseconds, about 596 hours.
        return ((long)((hours * 3600 + minutes * 60 + secs) * 1000));
    }

    private static void appendPadded(StringBuilder builder, int width, int value) {
        String text = Integer.toString(value);
        int i = 0;
        // Pads with zeros up to width characters, so 5 at width 2 gives 05; longer values are
        // appended whole.
        while(i < width - text.length()) {
            builder.append('0');
            ++i;
        }

        builder.append(text);
    }

    public static Date_Time toDateTime(TDateTime source) {
        Date_Time result = new Date_Time();
        // Year and month narrow to short and the other fields to byte, so each source value must
        // fit those ranges.
        result.year = ((short)source.iYear);
        result.month = ((short)source.iMonth);
        result.day = ((byte)source.iDay);
        result.hour = ((byte)source.iHour);
        result.minute = ((byte)source.iMinute);
        result.second = ((byte)source.iSecond);
        return result;
    }

    public static String formatTimeZone(boolean withGmt, boolean withColon, int offsetMillis) {
        // '+' or '-'
        int sign = 43;
        // Integer division drops sub-minute parts. An offset of 28800000 gives 480 minutes and,
        // with both flags set, GMT+08:00. An offset of -18000000 gives -300, switches the sign to
        // 45 and, without GMT, yields -05:00.
        int minutes = offsetMillis / 60000;
        if(minutes < 0) {
            sign = 45;
            minutes = -minutes;
        }

        StringBuilder builder = new StringBuilder(9);
        if(withGmt) {
            builder.append("GMT");
        }

        builder.append(((char)sign));
        DateUtils.appendPadded(builder, 2, minutes / 60);
        if(withColon) {
            builder.append(':');
        }

        DateUtils.appendPadded(builder, 2, minutes % 60);
        return builder.toString();
    }

    private static Calendar getNowCalendar() {
        Calendar cal = DateUtils.calendar;
        cal.setTime(new Date());
        return cal;
    }

    public static Calendar getCalendar(long millis) {
        Calendar cal = DateUtils.calendar;
        cal.setTime(new Date(millis));
        return cal;
    }

    public static Calendar parseDateCalendar(String text) {
        return DateUtils.parseCalendarWith(text, DateUtils.DATE_MINUTE_FORMAT);
    }

    public static Calendar parseCalendarWith(String text, SimpleDateFormat format) {
        try{
            // On success the shared calendar holds the parsed time and is itself returned; a
            // ParseException is rethrown as an unchecked exception.
            DateUtils.calendar.setTime(format.parse(text));
        }
        catch(ParseException e){
            throw new IllegalArgumentException(e);
        }
        return DateUtils.calendar;
    }

    public static int getHour(String text) {
        return DateUtils.parseDateCalendar(text).get(11);
    }

    public static int[] toFields(Date date) {
        Calendar cal = DateUtils.calendar;
        cal.setTime(date);
        int[] fields = new int[]{cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH), cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), cal.get(Calendar.SECOND)};
        return fields;
    }

    public static String getNowString() {
        return DateUtils.formatNow(DateUtils.DATE_MINUTE_FORMAT);
    }

    public static String getNowDateTimeString() {
        return DateUtils.formatNow(DateUtils.DATE_TIME_FORMAT);
    }

    public static String getTimeZoneOffset() {
        // getRawOffset leaves out daylight saving, so the label shows the standard offset all
        // year.
        return DateUtils.formatTimeZone(true, true, TimeZone.getDefault().getRawOffset());
    }

    public static String normalizeDate(String text) {
        return DateUtils.reformatDate(text, DateUtils.DATE_MINUTE_FORMAT);
    }

    public static String formatNow(SimpleDateFormat format) {
        return format.format(new Date());
    }

    public static String reformatDate(String text, SimpleDateFormat format) {
        String result;
        try {
            // Parsing and then formatting with the same pattern rewrites the text in canonical
            // form; on failure the trace is printed and an empty string is returned.
            result = format.format(format.parse(text));
        }catch (ParseException e) {
            e.printStackTrace();
            result = "";
        }

        return result;
    }

    public static String convertDateFormat(String text, SimpleDateFormat sourceFormat, SimpleDateFormat targetFormat) {
        String result;
        try {
            result = targetFormat.format(sourceFormat.parse(text));
        }catch (ParseException e) {
            e.printStackTrace();
            result = "";
        }

        return result;
    }

    public static String formatDefault(Date date) {
        return DateUtils.formatDateWith(date, DateUtils.DATE_MINUTE_FORMAT);
    }

    public static String formatDateWith(Date date, SimpleDateFormat format) {
        return format.format(date);
    }

    public static long toEpochMillis(int year, int month, int day, int hour, int minute, int second) {
        Calendar cal = DateUtils.calendar;
        // All seven fields from year to millisecond are set, so nothing from the shared calendar's
        // previous time carries into the result; the month argument is 1-based.
        cal.set(1, year);
        cal.set(2, month - 1);
        cal.set(Calendar.DAY_OF_MONTH, day);
        cal.set(11, hour);
        cal.set(12, minute);
        cal.set(13, second);
        cal.set(14, 0);
        return cal.getTime().getTime();
    }

    public static String addDays(String text, int days, SimpleDateFormat format) {
        Date date = null;
        try {
            date = format.parse(text);
        }catch (ParseException e) {
            e.printStackTrace();
        }

        // The day count is multiplied in long arithmetic, so large counts do not overflow; each
        // day adds exactly 24 hours of milliseconds.
        return format.format(new Date(date.getTime() + days * 24L * 60L * 60L * 1000L));
    }

    public static long parseMillis(String text, SimpleDateFormat format) {
        long millis;
        try {
            millis = format.parse(text).getTime();
        }catch (ParseException e) {
            e.printStackTrace();
            // Text that cannot be parsed yields 0 instead of an exception.
            millis = 0;
        }

        return millis;
    }

    public static String addDaysToDate(Date date, int days, SimpleDateFormat format) {
        return format.format(new Date(date.getTime() + days * 24L * 60L * 60L * 1000L));
    }

    public static int getCurrentMinute() {
        return DateUtils.getNowCalendar().get(12);
    }
}
