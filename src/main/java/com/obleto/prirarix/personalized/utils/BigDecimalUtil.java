/*
 * Multiplies two doubles through BigDecimal, built from each double's exact binary value, and
 * rounds the product back to a double.
 */
package com.obleto.prirarix.personalized.utils;

import java.math.BigDecimal;

/**
 * <p>
 * 浮点数运算
 * <p>
 */
public class BigDecimalUtil {


    public static double multiply2(double y1, double y2) {
        BigDecimal bDecimal1 = new BigDecimal(y1);
        BigDecimal bDecimal2 = new BigDecimal(y2);
        return bDecimal1.multiply(bDecimal2).doubleValue();
    }


}
