package io.dcloud.H514D19D6.dream.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time formatting. The server writes times as "yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd'T'HH:mm:ss"
 * (anything after the seconds is ignored); requests carry TimeStamp = epoch seconds of
 * getStringDateSecond().
 */
public class TimeUtil {

    private static final String FULL = "yyyy-MM-dd HH:mm:ss";

    private static SimpleDateFormat format(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA);
    }

    /** Parses a server time, or returns null when it can't be read. */
    private static Date parse(String time) {
        if (time == null || time.length() < 10) {
            return null;
        }
        String t = time.replace('T', ' ');
        if (t.length() > 19) {
            t = t.substring(0, 19);
        }
        try {
            return format(t.length() == 10 ? "yyyy-MM-dd" : t.length() == 16 ? "yyyy-MM-dd HH:mm" : FULL).parse(t);
        } catch (ParseException e) {
            return null;
        }
    }

    /** Now as "yyyy-MM-dd HH:mm:ss". */
    public static String getStringDateSecond() {
        return format(FULL).format(new Date());
    }

    /** Epoch seconds of a "yyyy-MM-dd HH:mm:ss" time, 0 when it can't be read. */
    public static int getSecondsFromDate(String date) {
        Date d = parse(date);
        return d == null ? 0 : (int) (d.getTime() / 1000);
    }

    /** Epoch milliseconds of a server time. */
    public static long getSecondsFromDate2(String date) {
        Date d = parse(date);
        return d == null ? 0 : d.getTime();
    }

    /** Epoch milliseconds of a server time, -1 when it can't be read. */
    public static long getTimeMill(String time) {
        Date d = parse(time);
        return d == null ? -1 : d.getTime();
    }

    /** A server time as "yyyy-MM-dd HH:mm", or the text as it is when it can't be read. */
    public static String cmTimeFormat(String time) {
        Date d = parse(time);
        return d == null ? time : format("yyyy-MM-dd HH:mm").format(d);
    }

    public static Date cmTimeFormatDate(String time) {
        return parse(time);
    }

    /** {month, day} of a server time, or null. */
    public static int[] getMMDDArr(String time) {
        Date d = parse(time);
        if (d == null) {
            return null;
        }
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        return new int[]{c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH)};
    }

    /** Now as "yyyyMMddHHmmss", used in upload object keys. */
    public static String getNowDate() {
        return format("yyyyMMddHHmmss").format(new Date());
    }

    public static String getNowDate_yyyyMMdd() {
        return format("yyyyMMdd").format(new Date());
    }

    /** Today as "yyyy-MM-dd". */
    public static String getStrNowDate() {
        return format("yyyy-MM-dd").format(new Date());
    }

    /** This month as "yyyy年MM月", the wallet's month header. */
    public static String getStrzwNowDate() {
        return format("yyyy年MM月").format(new Date());
    }

    public static String getStrDate(Date date) {
        return format("yyyy-MM-dd HH:mm").format(date);
    }

    public static String getStringHHmm(Long time) {
        return format("HH:mm").format(new Date(time));
    }

    public static String getStringMMdd(Long time) {
        return format("MM-dd").format(new Date(time));
    }

    /** Seconds left as "mm:ss", or "HH:mm:ss" from an hour on. */
    public static String getResidueTime(long seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        if (seconds < 3600) {
            return getMMSSTime(seconds);
        }
        return String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    /** Seconds as "mm:ss". */
    public static String getMMSSTime(long seconds) {
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** A message time (epoch ms): "HH:mm" today, "昨天 HH:mm" yesterday, else the date (with the time when showDetail). */
    public static String getTimeShowString(long milliseconds, boolean showDetail) {
        Date date = new Date(milliseconds);
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        long start = today.getTimeInMillis();
        String hm = format("HH:mm").format(date);
        if (milliseconds >= start) {
            return hm;
        }
        if (milliseconds >= start - 86400000L) {
            return "昨天 " + hm;
        }
        String day = format("yyyy-MM-dd").format(date);
        return showDetail ? day + " " + hm : day;
    }

    /** A time in ms as "MM-dd HH:mm". */
    public static String getAppointTime(long milliseconds) {
        return format("MM-dd HH:mm").format(new Date(milliseconds));
    }

    /** The clock part ("HH:mm") of a server time. */
    public static String getFormateTime(String time) {
        Date d = parse(time);
        return d == null ? time : format("HH:mm").format(d);
    }

    public static boolean isToday(String time) {
        Date d = parse(time);
        return d != null && format("yyyy-MM-dd").format(d).equals(getStrNowDate());
    }
}
