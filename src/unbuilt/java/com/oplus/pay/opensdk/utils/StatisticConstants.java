/*
 * Holds seven public string constants, each computed once, when the class is initialized, by
 * calling StringDecoder.decode with a string literal and the number 8.
 */
package com.oplus.pay.opensdk.utils;

import com.oplus.pay.opensdk.statistic.util.StringDecoder;

public class StatisticConstants {
    public static final String firstValue = StringDecoder.decode("", 8);
    public static final String secondValue = StringDecoder.decode("", 8);
    public static final String thirdValue = StringDecoder.decode("", 8);
    public static final String fourthValue = StringDecoder.decode("", 8);
    public static final String fifthValue = StringDecoder.decode("", 8);
    public static final String sixthValue = StringDecoder.decode("", 8);
    public static final String seventhValue = StringDecoder.decode("", 8);
}
