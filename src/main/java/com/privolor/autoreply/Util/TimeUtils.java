/*
 * Formats the current moment as strings for display, timestamps and IDs, and parses the display
 * form back into a Date. Each formatter builds a new SimpleDateFormat per call in the default time
 * zone and locale, and falls back to getTimer02 if formatting yields null. getTimer02 builds the
 * same fields from Calendar without zero padding.
 */
package com.privolor.autoreply.Util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtils {
    public static String getCurrentTime(){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String sd = sdf.format(new Date(System.currentTimeMillis()));
        if (sd == null){
            sd = TimeUtils.getTimer02();
            return sd == null ? ""  : sd;
        }
        return sd;
    }
    public static String createAutoID(){
        // Compact 14-digit form at one-second resolution, with no separators.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        String sd = sdf.format(new Date(System.currentTimeMillis()));
        if (sd == null){
            sd = TimeUtils.getTimer02();
            return sd == null ? ""  : sd;
        }
        return sd;
    }
    public static String getPayTime(){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String sd = sdf.format(new Date(System.currentTimeMillis()));
        if (sd == null){
            sd = TimeUtils.getTimer02();
            return sd == null ? ""  : sd;
        }
        return sd;
    }
    public static String getAlarmTime(){
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        String sd = sdf.format(new Date(System.currentTimeMillis()));

        if (sd == null){
            sd = TimeUtils.getTimer02();
            return sd == null ? ""  : sd;
        }
        return sd;
    }
    public static String getAlarmTimeDay(){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String sd = sdf.format(new Date(System.currentTimeMillis()));

        if (sd == null){
            sd = TimeUtils.getTimer02();
            return sd == null ? ""  : sd;
        }
        return sd;
    }
    public static String createActionID(){
        // Prefixes the createID value, so two actions created within one second share the same ID.
        return "Action"+createID();
    }
    public static String getPayID(){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        String sd = sdf.format(new Date(System.currentTimeMillis()));
        if (sd == null){
            sd = TimeUtils.getTimer02();
            return sd == null ? ""  : sd;
        }
        return sd;
    }
    public static String createID(){
        // Used for screenshot names and generated user IDs; every call within the same second
        // returns the same string, since there is no counter or millisecond part.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        String sd = sdf.format(new Date(System.currentTimeMillis()));
        if (sd == null){
            sd = TimeUtils.getTimer02();
            return sd == null ? ""  : sd;
        }
        return sd;
    }
    public static String getDay(){
        // Same fields as getCurrentTime, with Chinese unit characters after the year, month and
        // day.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
        String sd = sdf.format(new Date(System.currentTimeMillis()));
        if (sd == null){
            sd = TimeUtils.getTimer02();
            return sd == null ? ""  : sd;
        }
        return sd;
    }
    public static String getTimer02(){
        // 1.得到Calendar
        Calendar calendar = Calendar.getInstance();
        // 2.从Calendar转换为String

        String date = calendar.get(Calendar.YEAR) + "年" + (calendar.get(Calendar.MONTH) + 1) + "月"
        + calendar.get(Calendar.DAY_OF_MONTH) + "日" + calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE) + ":"
                + calendar.get(Calendar.SECOND);
        return date;
    }

    public static Date stringToDate(String dateStr){
        // Accepts the text getCurrentTime and getPayTime produce; null or unparseable input prints
        // the error and returns null, so callers must check the result.
        DateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            return fmt.parse(dateStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
