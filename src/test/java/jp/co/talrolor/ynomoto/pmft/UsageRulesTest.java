/*
 * Tests two rules on hand-built input: the current-hour row and the truncated usage, where 4999 of
 * 5000 is expected to read 99, not 100.
 */
package jp.co.talrolor.ynomoto.pmft;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class UsageRulesTest {

    @Test
    public void currentIsTheHour23RowWhenUpdatedInHour0() {
        // Only rows 0, 2 and 8 to 31 are set, and the rest stay null. With the update at 0:05, the
        // expected value is the hour-23 row, 3000 + 23 = 3023.
        String[] csv = new String[32];
        csv[0] = "2026/12/16 0:05 UPDATE";
        csv[2] = "5000,18:00,12/16,8:30";
        for (int h = 0; h < 24; h++) {
            csv[8 + h] = "2026/12/16," + h + ":00," + (3000 + h) + ",0";
        }
        assertEquals(3023, new TempcoDataParser(csv).getCurrentKw());
    }

    @Test
    public void usageTruncates() {
        assertEquals(99, PowerUsageCalc.calculate(4999, 5000));
    }
}
