/*
 * Checks ZodiacUtils.getZodiacName on each month's cutoff day and the day after, and that months
 * outside 1–12 give an empty string.
 */
package com.tx.txscbz.helper;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class ZodiacUtilsTest {

    @Test
    public void signsChangeTheDayAfterEachCutoffAndDecemberWrapsIntoJanuary() {
        String[] signs = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座",
                "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
        int[] cutoffs = {19, 18, 20, 19, 20, 21, 22, 22, 22, 23, 22, 21};
        for (int month = 1; month <= 12; month++) {
            int cutoff = cutoffs[month - 1];
            // The cutoff day still belongs to signs[month - 1] and the next day to signs[month].
            // December 22 therefore lands on the repeated 摩羯座 at index 12.
            assertEquals(month + "." + cutoff, signs[month - 1], ZodiacUtils.getZodiacName(month, cutoff));
            assertEquals(month + "." + (cutoff + 1), signs[month], ZodiacUtils.getZodiacName(month, cutoff + 1));
        }
        assertEquals("摩羯座", ZodiacUtils.getZodiacName(1, 1));
        assertEquals("", ZodiacUtils.getZodiacName(13, 1));
        assertEquals("", ZodiacUtils.getZodiacName(0, 1));
    }
}
