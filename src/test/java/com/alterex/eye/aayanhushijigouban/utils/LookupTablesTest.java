/*
 * Checks table-style conversions: grade codes to Chinese grade names, vision values between the
 * five-point and decimal scales, and how CSVFile splits an export into rows and cells.
 */
package com.alterex.eye.aayanhushijigouban.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

/** Grade names, vision records and the biometer CSV. */
public class LookupTablesTest {

    @Test
    public void gradeCodesToNames() {
        // In these cases the first digit picks the school stage and the second the year within it;
        // for example, 22 is the second year of junior middle school. YearTurnNameNew also knows
        // kindergarten codes and returns text that is not a code, like 2015, unchanged.
        assertEquals("三年级", YearTurnName.yearTurnName("13"));
        assertEquals("初二", YearTurnName.yearTurnName("22"));
        assertEquals("高三", YearTurnName.yearTurnName("33"));
        assertEquals("大一", YearTurnName.yearTurnName("41"));
        assertEquals("中班", YearTurnNameNew.yearTurnName("52"));
        assertEquals("一年级", YearTurnNameNew.yearTurnName("11"));
        assertEquals("2015", YearTurnNameNew.yearTurnName("2015"));
    }

    @Test
    public void visionRecordsConvertBothWays() {
        assertEquals("0.8", UtilConvert.convertWufen2Xiaoshu("4.9"));
        assertEquals("4.0", UtilConvert.convertXiaoshu2Wufen("0.1"));
        assertEquals("", UtilConvert.convertXiaoshu2Wufen(""));
    }

    @Test
    public void biometerCsvKeepsEachLineAsRowsOfCells() {
        // CSVFile splits only on commas. The semicolon lines stay one cell each, which the test
        // splits itself, while x,y becomes two cells. Three lines give three rows, and the
        // trailing newline adds none.
        String csv = "PatID;AL OD;AL OS\n1;23.51;23.62\nx,y\n";
        List<String[]> rows = new CSVFile(new ByteArrayInputStream(csv.getBytes(StandardCharsets.UTF_8))).read();
        assertEquals(3, rows.size());
        assertEquals("23.51", rows.get(1)[0].split(";")[1]);
        assertEquals("y", rows.get(2)[1]);
    }
}
