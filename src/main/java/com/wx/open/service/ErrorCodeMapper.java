/*
 * Translates integer result codes through a fixed lookup table built once when the class loads,
 * and returns any code the table lacks unchanged. Both the table build and each lookup are gated
 * by isMappingEnabled, which in the shown code always returns true.
 */
package com.wx.open.service;

import java.util.HashMap;

/**
 * 开放平台错误码映射类
 */
public final class ErrorCodeMapper {
    static HashMap<Integer, Integer> codeMap;

    static {
        // The table exists only when mapping is enabled, so mapCode checks the same switch before
        // it reads codeMap.
        if (isMappingEnabled()) {
            codeMap = new HashMap<>();
            codeMap.put(0, 20000);
            codeMap.put(10001, 40003);
            codeMap.put(10005, 40005);
            codeMap.put(10006, 40006);
            codeMap.put(10004, 40008);
            codeMap.put(10002, 50006);
            codeMap.put(10007, 50001);
            codeMap.put(10009, 50007);
            codeMap.put(30002, 40004);
            codeMap.put(30007, 50007);
            codeMap.put(30009, 50009);
        }
    }

    /**
     * 错误码映射
     *
     * @param input_code 错误码
     * @return 映射后的错误码，无对应映射时返回原错误码
     */
    public static int mapCode(int input_code) {
        int result = input_code;
        if (isMappingEnabled()) {
            Integer output_code = codeMap.get(input_code);
            // An unlisted code such as 12345 gets null from the table and comes back unchanged,
            // while a listed one such as 10001 becomes 40003.
            result = (output_code != null) ? output_code : input_code;
        }
        return result;
    }

    /**
     * 是否启动映射
     *
     * @return true使用映射，返回新code
     * false直接传递，不使用映射
     */

    public static boolean isMappingEnabled() {
        return true;
    }
}
