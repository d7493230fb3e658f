/*
 * Checks the helpers that read an 18-character ID number: the birth date slice in two formats, the
 * age in whole years from two utility classes, and the trailing check character.
 */
package com.alterex.eye.aayanhushijigouban.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** Birthday, age and check digit taken from an ID number (archive form, nutrition request, blood pressure). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IdCardConversionTest {

    /**
     * Characters 7 to 14 hold the birth date 20150307, which the birthday assertions expect back
     * with separators.
     */
    private static final String BOY = "11010120150307003X";

    @Test
    public void birthdayForTheServerAndForTheArchiveForm() {
        assertEquals("2015-03-07", APPUtil.extractYearMonthDayOfIdCard(BOY));
        // the archive form parses this text with yyyy/MM/dd to get the age in months
        assertEquals("2015/03/07", APPUtil.extractYearMonthDayOfIdCardWithChinese(BOY));
        // A 10-character number cannot hold all eight date digits, so the helper must give an
        // empty string rather than throw.
        assertEquals("", APPUtil.extractYearMonthDayOfIdCard("1101012015"));
    }

    @Test
    public void ageCountsOnlyFullYears() throws Exception {
        Calendar birthday = Calendar.getInstance();
        birthday.add(Calendar.YEAR, -12);
        // One day past the date exactly 12 years ago puts the 12th birthday tomorrow, so counting
        // whole years must give 11, not 12.
        birthday.add(Calendar.DAY_OF_MONTH, 1);
        // The yyyyMMdd date fills characters 7 to 14, with fixed region and sequence digits around
        // it.
        String card = "110101" + new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(birthday.getTime()) + "0031";
        assertEquals(11, XueYaUtil.getAge(card));
        // getCarInfo returns a map; its age entry must agree with XueYaUtil.getAge for the same
        // number.
        assertEquals(11, Utils.getCarInfo(card).get("age"));
    }

    @Test
    public void checkDigitOfTheIdNumber() {
        // X is the correct check character for this number, so replacing it with 1 must be
        // rejected.
        assertTrue(StringUtilsSFZ.calcTrailingNumberIsRight("11010519491231002X"));
        assertFalse(StringUtilsSFZ.calcTrailingNumberIsRight("110105194912310021"));
    }
}
