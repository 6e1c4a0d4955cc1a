package com.prirarix.yunjicore.utils;

/**
 * Input filter that lets at most the given number of digits follow the decimal point.
 */
public class DecimalLengthFilter extends MaxDecimalInputFilter {

    public DecimalLengthFilter(int maxDecimalLength) {
        this.maxDecimalLength = maxDecimalLength;
    }
}
