/*
 * Checks the date texts the screens build: server expiry timestamps shown as Beijing dates with an
 * expired or due suffix, the Monday and Sunday of a date's week, weekday names, whole months
 * between two dates, and parsing of appointment start times.
 */
package com.alterex.eye.aayanhushijigouban.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Locale;

/** The dates the screens show: VIP expiry, the appointment week, the age in months. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TimeConversionTest {

    private static java.util.Date day(String ymd) throws Exception {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(ymd);
    }

    @Test
    public void expiryFromTheServerIsShownAsABeijingDate() {
        // 16:00 UTC on June 30 is midnight of July 1 at UTC+8, so both offset forms show July 1,
        // while text without an offset keeps its date. The suffix is 已到期 for a past date and 到期
        // for a later one, as the year 2999 shows.
        assertEquals("2021年07月01日已到期", TimeUtil.transferT800ToDateYMDToChinese("2021-06-30T16:00:00.000+0000"));
        assertEquals("2021年07月01日已到期", TimeUtil.transferT800ToDateYMDToChinese("2021-06-30T16:00:00Z"));
        assertEquals("2021年06月30日已到期", TimeUtil.transferT800ToDateYMDToChinese("2021-06-30 10:00:00"));
        assertEquals("2999年12月31日到期", TimeUtil.transferT800ToDateYMDToChinese("2999-12-31T00:00:00+08:00"));
        assertEquals("", TimeUtil.transferT800ToDateYMDToChinese(null));
    }

    @Test
    public void weekRunsFromMondayToSunday() throws Exception {
        // 2021-05-05 is a Wednesday, 2021-05-09 a Sunday
        assertEquals("2021/05/09", TimeUtil.getWeekSunday(day("2021-05-05"), "/"));
        assertEquals("2021/05/03", TimeUtil.getWeekMonday(day("2021-05-09"), "/"));
        assertEquals("每周三", TimeUtil.getStrWeekNameEvery(3));
        assertEquals("周日", TimeUtil.getStrWeekName("7"));
    }

    @Test
    public void ageInMonthsCountsWholeMonths() throws Exception {
        // March 15 to May 15 of the next year is 14 whole months. One day earlier, the fourteenth
        // month is not yet complete, so the answer is 13. A null start gives 0.
        assertEquals(14, FaYuYingYangUtil.getMonthNum(day("2020-03-15"), day("2021-05-15")));
        assertEquals(13, FaYuYingYangUtil.getMonthNum(day("2020-03-15"), day("2021-05-14")));
        assertEquals(0, FaYuYingYangUtil.getMonthNum(null, day("2021-05-14")));
    }

    @Test
    public void appointmentStartTimeParses() throws Exception {
        long millis = TimeUtil.convert2long("2021-05-05 09:30:00");
        assertEquals("2021-05-05 09:30", TimeUtil.transferLongToDate("yyyy-MM-dd HH:mm", millis));
        // Text not in the form yyyy-MM-dd HH:mm:ss gives 0 instead of throwing.
        assertEquals(0, TimeUtil.convert2long("2021年05月05日"));
    }
}
