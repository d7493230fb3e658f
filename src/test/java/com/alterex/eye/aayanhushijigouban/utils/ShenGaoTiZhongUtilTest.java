package com.alterex.eye.aayanhushijigouban.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The height level that the re-check screen shows for a student (FuCeItemActivity), and the BMI level of the nutrition status. */
public class ShenGaoTiZhongUtilTest {

    @Test
    public void sexComesFromTheSeventeenthDigitOfTheCard() {
        assertEquals("1", ShenGaoTiZhongUtil.getSex("11010120150101003X"));
        assertEquals("2", ShenGaoTiZhongUtil.getSex("11010120150101004X"));
    }

    @Test
    public void boyOfTenIsShortStandardOrTall() {
        assertEquals(Integer.valueOf(2), ShenGaoTiZhongUtil.IsHeightLevel(10, "1", "129.9"));
        assertEquals(Integer.valueOf(1), ShenGaoTiZhongUtil.IsHeightLevel(10, "1", "130.0"));
        assertEquals(Integer.valueOf(3), ShenGaoTiZhongUtil.IsHeightLevel(10, "1", "152.5"));
    }

    @Test
    public void girlOfThirteenIsOverweightFromTheNationalBound() {
        // BMI 21.6 and 22.0: below the girls' overweight bounds of 22.2 at 13.0 and 22.6 at 13.5
        assertEquals(0, ShenGaoTiZhongUtil.IsOverweight("13.0", "2", "54.0", "158"));
        assertEquals(0, ShenGaoTiZhongUtil.IsOverweight("13.5", "2", "55.0", "158"));
        assertEquals(1, ShenGaoTiZhongUtil.IsOverweight("13.5", "2", "57.0", "158"));
    }

    @Test
    public void missingHeightGivesNoLevel() {
        assertEquals(Integer.valueOf(-1), ShenGaoTiZhongUtil.IsHeightLevel(10, "1", "null"));
    }
}
