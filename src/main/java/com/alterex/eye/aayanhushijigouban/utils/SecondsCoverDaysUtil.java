/*
 * Formats durations, given in seconds or as the gap between now and a "yyyy-MM-dd HH:mm:ss" time,
 * into zero-padded strings, and shortens large counts. Each formatter splits seconds by division
 * and remainder with 86400, 3600 and 60, pads parts below 10 with a leading zero, then picks a
 * pattern by the largest non-zero part. The date-based methods parse in the default time zone and
 * subtract System.currentTimeMillis(), so their result depends on when they run.
 */
package com.alterex.eye.aayanhushijigouban.utils;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SecondsCoverDaysUtil {
    //把秒转成04,22,01,31
    public static String toDhmsStyle(long second){
        long days = second / 86400;            //转换天数
        second = second % 86400;            //剩余秒数
        long hours = second / 3600;            //转换小时
        second = second % 3600;                //剩余秒数
        long minutes = second /60;            //转换分钟
        second = second % 60;                //剩余秒数
        long seconds = second;
        String secondsStr = seconds+"";
        if(seconds < 10){
            secondsStr = "0"+seconds;
        }
        String minutesStr = minutes+"";
        if(minutes < 10){
            minutesStr = "0"+minutes;
        }
        String hoursStr = hours+"";
        if(hours < 10){
            hoursStr = "0"+hours;
        }
        String daysStr = days+"";
        if(days < 10){
            daysStr = "0"+days;
        }

        // Every branch yields the same four fields because zero parts are already padded to "00";
        // Java's % keeps the dividend's sign, so a negative input makes every part zero or
        // negative, no branch matches and "00,00,00,00" is used.
        String dhs = null;
        if(days > 0){
            dhs = daysStr+","+hoursStr+","+minutesStr+","+secondsStr;
        }else if(hours > 0){
            dhs = "00,"+hoursStr+","+minutesStr+","+secondsStr;
        }else if (minutes > 0){
            dhs = "00,00,"+minutesStr+","+secondsStr;
        }else if (seconds > 0){
            dhs = "00,00,00,"+secondsStr;
        }
        if(dhs == null){
            dhs = "00,00,00,00";
        }
        return dhs;
    }
    //没有天的版本00,12,01
    public static String toDhmsStyleNoDays(long second){
        long days = second / 86400;            //转换天数
        second = second % 86400;            //剩余秒数
        // Days are folded back into hours, so the hour field can exceed 23: 90061 gives 25 hours
        // and "25,01,01".
        long hours = second / 3600 + days * 24;            //转换 总小时 = 天转小时 + 小时
        second = second % 3600;                //剩余秒数
        long minutes = second /60;            //转换分钟
        second = second % 60;                //剩余秒数
        long seconds = second;
        String secondsStr = seconds+"";
        if(seconds < 10){
            secondsStr = "0"+seconds;
        }
        String minutesStr = minutes+"";
        if(minutes < 10){
            minutesStr = "0"+minutes;
        }
        String hoursStr = hours+"";
        if(hours < 10){
            hoursStr = "0"+hours;
        }


        String dhs;
        // The lower branches fill the missing leading fields with "00", so the result always has
        // three fields.
        if(hours > 0){
            dhs = hoursStr+","+minutesStr+","+secondsStr;
        }else if (minutes > 0){
            dhs = "00,"+minutesStr+","+secondsStr;
        }else{
            dhs = "00,00,"+secondsStr;
        }
        return dhs;
    }
    //直接显示时间的用法 比如03:42
    public static String toHmsStyleDirectlyUse(long second){
        long days = second / 86400;            //转换天数
        second = second % 86400;            //剩余秒数
        long hours = second / 3600 + days * 24;            //转换总小时
        second = second % 3600;                //剩余秒数
        long minutes = second /60;            //转换分钟
        second = second % 60;                //剩余秒数
        long seconds = second;
        String secondsStr = seconds+"";
        if(seconds < 10){
            secondsStr = "0"+seconds;
        }
        String minutesStr = minutes+"";
        if(minutes < 10){
            minutesStr = "0"+minutes;
        }
        String hoursStr = hours+"";
        if(hours < 10){
            hoursStr = "0"+hours;
        }


        String dhs;
        if(hours > 0){
            dhs = hoursStr+":"+minutesStr+":"+secondsStr;
        }else if (minutes > 0){
            dhs = minutesStr+":"+secondsStr;
        }else{
            dhs = "00"+":"+secondsStr;
        }
        return dhs;
    }




    //用中文单位显示时间 比如03分42秒
    public static String toHmsStyleDirectlyUseByChinese(long second){
        long days = second / 86400;            //转换天数
        second = second % 86400;            //剩余秒数
        long hours = second / 3600 + days * 24;            //转换总小时
        second = second % 3600;                //剩余秒数
        long minutes = second /60;            //转换分钟
        second = second % 60;                //剩余秒数
        long seconds = second;
        String secondsStr = seconds+"";
        if(seconds < 10){
            secondsStr = "0"+seconds;
        }
        String minutesStr = minutes+"";
        if(minutes < 10){
            minutesStr = "0"+minutes;
        }
        String hoursStr = hours+"";
        if(hours < 10){
            hoursStr = "0"+hours;
        }


        String dhs;
        if(hours > 0){
            dhs = hoursStr+"小时"+minutesStr+"分"+secondsStr+"秒";
        }else if (minutes > 0){
            dhs = minutesStr+"分"+secondsStr+"秒";
        }else{
            dhs = secondsStr+"秒";
        }

        return dhs;
    }
    //2017-08-23 10:15:07 的独特用法
    public static String toHmStyleByDate(String dateTime){
        // If parsing fails the exception is only printed and date keeps this earlier current time,
        // so the gap is not positive and "0,0" is returned.
        Date date = new Date();
        DateFormat bdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            date = bdf.parse(dateTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Date date2 = new Date(System.currentTimeMillis());
        long second = (date.getTime() - date2.getTime())/1000;
        String dhs = "0,0";
        if( second > 0){
            long days = second / 86400;            //转换天数
            long hours = second % 86400 / 3600 + days * 24;            //转换总小时
            // Taking % 3600 of the full count works because 86400 is a multiple of 3600.
            long minutes = second % 3600 /60;            //转换分钟
            String hoursStr = hours+"";
            if(hours < 10){
                hoursStr = "0"+hours;
            }
            String minutesStr = minutes+"";
            if(minutes < 10){
                minutesStr = "0"+minutes;
            }
            if(hours > 0){
                dhs = hoursStr+","+minutesStr;
            }else if (minutes > 0){
                dhs = "0,"+minutesStr;
            }
        }
        return dhs;
    }

    // 英文版
    public static String toHmStyleByDateV2(String dateTime){
        Date date = new Date();
        DateFormat bdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            date = bdf.parse(dateTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Date date2 = new Date(System.currentTimeMillis());
        // A past time makes every part zero or negative, so no branch matches and "00M00" is
        // returned.
        long second = (date.getTime() - date2.getTime())/1000;
        long days = second / 86400;            //转换天数
        second = second % 86400;            //剩余秒数
        long hours = second / 3600;            //转换小时
        second = second % 3600;                //剩余秒数
        long minutes = second /60;            //转换分钟
        second = second % 60;                //剩余秒数
        long seconds = second;
        String secondsStr = seconds+"";
        if(seconds < 10){
            secondsStr = "0"+seconds;
        }
        String minutesStr = minutes+"";
        if(minutes < 10){
            minutesStr = "0"+minutes;
        }
        String hoursStr = hours+"";
        if(hours < 10){
            hoursStr = "0"+hours;
        }
        String daysStr = days+"";
        if(days < 10){
            daysStr = "0"+days;
        }

        String dhs = null;
        if(days > 0){
            dhs = daysStr+"D"+hoursStr;
        }else if(hours > 0){
            dhs = hoursStr+"H"+minutesStr;
        }else if (minutes > 0){
            dhs = minutesStr+"M"+secondsStr;
        }else if (seconds > 0){
            dhs = "00"+"M"+secondsStr;
        }
        if(dhs == null){
            dhs = "00M00";
        }

        return dhs;
    }

    /**
     * convert 问诊人数
     */
    public static String numberCountToSmartStr(String countStr){
        if(countStr != null && countStr.length() > 4){
            Double d = Double.valueOf(countStr);
            // new BigDecimal(double) keeps the exact binary value of the quotient, so half-up
            // rounding acts on that value, not on its decimal text.
            BigDecimal b1 = new BigDecimal(d/10000);
            countStr = b1.setScale(1, BigDecimal.ROUND_HALF_UP).toString()+"w";
        }
        return countStr;
    }

    /**
     * Returns milliseconds, not seconds, until dateTime, or 0 when that time is now or past; a
     * parse failure leaves date at the current time, so it also returns 0.
     */
    public static Long tommSecondsByDate(String dateTime){
        Date date = new Date();
        DateFormat bdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            date = bdf.parse(dateTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Date date2 = new Date(System.currentTimeMillis());
        Long second = (date.getTime() - date2.getTime());
        if(second != null && second > 0){
            return second;
        }
        return 0L;
    }






}
