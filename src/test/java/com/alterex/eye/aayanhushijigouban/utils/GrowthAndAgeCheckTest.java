/*
 * Tests three rules. APPUtil's nutrition code comes from weight, height and an age taken from the
 * ID number, and XueYaUtil's blood pressure checks depend on age and sex. APPUtil's doubtful-age
 * rule compares a month age with the grade code. The ID numbers are built from a birthday counted
 * back from today, so the age band stays the same whenever the tests run.
 */
package com.alterex.eye.aayanhushijigouban.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** Nutrition codes that the check screens show, blood pressure ranges, and the doubtful-age rule of the archive form. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GrowthAndAgeCheckTest {

    /**
     * Builds an 18-character ID string: a region prefix, the birthday as yyyyMMdd, then 0031,
     * whose third digit 3 is odd, which the national ID format reads as male.
     */
    private static String boyBorn(Calendar birthday) {
        return "110101" + new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(birthday.getTime()) + "0031";
    }

    @Test
    public void nutritionOfABoyAgedTenByBmi() {
        Calendar birthday = Calendar.getInstance();
        // 122 months is 10 years 2 months, well inside age 10 whatever day the test runs.
        birthday.add(Calendar.MONTH, -122);
        String card = boyBorn(birthday);
        // 140 cm: BMI 30 kg -> 15.3 normal, 27 kg -> 13.8 severely thin, 28 kg -> 14.3 thin,
        // 40 kg -> 20.4 overweight, 45 kg -> 23.0 obese
        assertEquals(Integer.valueOf(3), APPUtil.getYingYangStatusByShenGaoAndTiZhong("30", "140", card));
        // The codes run from 1 severely thin and 2 thin through 3 normal to 4 overweight and 5
        // obese; for example, 27 kg at 1.40 m gives 27 / 1.96 = 13.8, code 1.
        assertEquals(Integer.valueOf(1), APPUtil.getYingYangStatusByShenGaoAndTiZhong("27", "140", card));
        assertEquals(Integer.valueOf(2), APPUtil.getYingYangStatusByShenGaoAndTiZhong("28", "140", card));
        assertEquals(Integer.valueOf(4), APPUtil.getYingYangStatusByShenGaoAndTiZhong("40", "140", card));
        assertEquals(Integer.valueOf(5), APPUtil.getYingYangStatusByShenGaoAndTiZhong("45", "140", card));
        // An empty weight gives null instead of a code.
        assertNull(APPUtil.getYingYangStatusByShenGaoAndTiZhong("", "140", card));
    }

    @Test
    public void bloodPressureLimitsByAgeAndSex() {
        // boy of 10: systolic limit 120, diastolic 75; girl of 10: systolic 115
        assertTrue(XueYaUtil.IsShouSuoYaRight(10, "1", 119));
        // A value equal to the limit does not pass: the girl's systolic 115 and the boy's
        // diastolic 75 both fail.
        assertFalse(XueYaUtil.IsShouSuoYaRight(10, "2", 115));
        assertFalse(XueYaUtil.IsShuZhangYaRight(10, "1", 75));
        // At age 30 a systolic 140 does not pass either.
        assertFalse(XueYaUtil.IsShouSuoYaRight(30, "1", 140));
    }

    @Test
    public void ageIsDoubtfulWhenItDoesNotFitTheGrade() {
        // grade 11 (first year of primary school) starts at 6
        assertFalse(APPUtil.isKeyiByGradeAndMonthAge("11", 6 * 12 + 5));
        // 77 months (6 years 5 months) fits grade 11, while 59 months (4 years 11 months) and 108
        // months (9 years) are flagged as doubtful.
        assertTrue(APPUtil.isKeyiByGradeAndMonthAge("11", 4 * 12 + 11));
        assertTrue(APPUtil.isKeyiByGradeAndMonthAge("11", 9 * 12));
        // grade 21 (first year of junior middle school) starts at 12
        assertTrue(APPUtil.isKeyiByGradeAndMonthAge("21", 8 * 12));
        assertFalse(APPUtil.isKeyiByGradeAndMonthAge("99", 1));
    }
}
