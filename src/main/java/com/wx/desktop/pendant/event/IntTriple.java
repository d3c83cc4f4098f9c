/*
 * Parses and prints three integers joined by underscores. parse needs exactly three "_"-separated
 * fields: "3_10_2" gives first=3, second=10, third=2. A null string, a wrong field count such as
 * "1_2" (or "1_2_", whose trailing empty field split drops) or a non-integer field all throw
 * InvalidParameterException. toString rebuilds the same x_y_z form.
 */
package com.wx.desktop.pendant.event;

import androidx.annotation.NonNull;

import java.security.InvalidParameterException;

public class IntTriple {
    public int first;
    public int second;
    public int third;

    public static IntTriple parse(String str) throws InvalidParameterException {
        if (str == null) {
            throw new InvalidParameterException("data is null");
        }
        String[] fields = str.split("_");
        if (fields.length != 3) {
            throw new InvalidParameterException(
                    "invalid data format x_y_z. fields.length=" + fields.length);
        }
        try {
            IntTriple triple = new IntTriple();
            triple.first = Integer.parseInt(fields[0]);
            triple.second = Integer.parseInt(fields[1]);
            triple.third = Integer.parseInt(fields[2]);
            return triple;
        } catch (Exception e) {
            // Number-format errors are rethrown as InvalidParameterException carrying the original
            // message.
            throw new InvalidParameterException("invalid data " + e.getMessage());
        }
    }

    @NonNull
    @Override
    public String toString() {
        return first + "_" + second + "_" + third;
    }
}
