/* Stand-in for the tjd wearable SDK's L4DateUtils (vendor SDK, no registry serves it): date text helpers. */
package com.tjdL4.tjdmain.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class L4DateUtils {

    /** 今天的日期，格式 yyyy-MM-dd */
    public static String getDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
    }

    /** 值为空时取默认值 */
    public static String getCrtValStr(String value, String defaultValue) {
        return value == null || value.isEmpty() ? defaultValue : value;
    }
}
