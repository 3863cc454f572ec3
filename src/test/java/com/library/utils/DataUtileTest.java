/*
 * Checks DataUtile's formats. surplusTime gives the whole minutes left, padded to two digits:
 * 125000 ms gives "02" and 59999 ms gives "00". doubleToStr prints two decimals, so 5 gives
 * "5.00".
 */
package com.library.utils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class DataUtileTest {

    @Test
    public void minutesLeftArePaddedToTwoDigitsAndMoneyHasTwoDecimals() {
        assertEquals("02", DataUtile.surplusTime(125000));
        assertEquals("10", DataUtile.surplusTime(600000));
        assertEquals("00", DataUtile.surplusTime(59999));
        assertEquals("5.00", DataUtile.doubleToStr(5));
    }
}
