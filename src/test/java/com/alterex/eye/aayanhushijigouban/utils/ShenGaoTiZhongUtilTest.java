/*
 * Checks the sex read from an ID number, and the height level of a ten-year-old boy at the edges
 * of the standard band.
 */
package com.alterex.eye.aayanhushijigouban.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The height level that the re-check screen shows for a student (FuCeItemActivity). */
public class ShenGaoTiZhongUtilTest {

    @Test
    public void sexComesFromTheSeventeenthDigitOfTheCard() {
        // A seventeenth digit of 3 gives "1" and a 4 gives "2".
        assertEquals("1", ShenGaoTiZhongUtil.getSex("11010120150101003X"));
        assertEquals("2", ShenGaoTiZhongUtil.getSex("11010120150101004X"));
    }

    @Test
    public void boyOfTenIsShortStandardOrTall() {
        // At age 10 with sex "1", 130.0 is the lowest height that gives standard (1), 129.9 gives
        // short (2) and 152.5 gives tall (3). The text "null" gives -1.
        assertEquals(Integer.valueOf(2), ShenGaoTiZhongUtil.IsHeightLevel(10, "1", "129.9"));
        assertEquals(Integer.valueOf(1), ShenGaoTiZhongUtil.IsHeightLevel(10, "1", "130.0"));
        assertEquals(Integer.valueOf(3), ShenGaoTiZhongUtil.IsHeightLevel(10, "1", "152.5"));
    }

    @Test
    public void missingHeightGivesNoLevel() {
        assertEquals(Integer.valueOf(-1), ShenGaoTiZhongUtil.IsHeightLevel(10, "1", "null"));
    }
}
