package com.library.utils;

import java.text.DecimalFormat;

/**
 * 时间处理
 */
public class DataUtile {

    /**
     * 保留两位小数
     */
    public static String doubleToStr(double num) {
        // The pattern always prints two decimals, so 5 becomes "5.00" and 0 becomes "0.00".
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(num);
    }

    /**
     * 将毫秒数转换为分钟数，不足两位时前面补0
     */
    public static String surplusTime(long time) {
        // Integer division truncates to whole minutes: 125000 ms gives 2, returned as "02", and
        // 600000 ms gives "10".
        long l = time / 1000 / 60;
        if (l < 10) {
            return "0" + (int) l;
        } else {
            return "" + (int) l;
        }
    }

    public DataUtile() {
    }
}
