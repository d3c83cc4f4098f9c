/*
 * Maps numeric condition-type codes from the configuration to enum constants; parse scans every
 * constant and compares its stored code, falling back to UNKNOW when nothing matches.
 */
package com.wx.desktop.renderdesignconfig.ini.constant;

public enum DataType {
    UNKNOW(0),
    WEEK_TIME_LOOP(91), //星期循环
    MONTH_TIME_LOOP(92), //日期循环
    YEAR_TIME_LOOP(93), //月份循环
    ABS_TIME_LOOP(100), //日期循环 绝对日期
    TIME(101), //时间区间
    POWER(102), //电量区间
    CHARGETYPE(103), //当前充电状态 区间
    STEP(104), //步数区间
    WEATHER(105),//天气
    TEMPERATURES(106),//体感温度区间
    SCREENON(201), //当前进入壁纸的 次数区间
    SCREENONTIME(202), //当日进入时间段
    SCREENUNLOCK(203), //当前解锁次数区间
    SCREENUNLOCKTIME(204), //当日解锁时间段
    PHONEUSETIMEDAY(205), //手机当日使用时间区间
    PHONEUSETIMEONCE(206), //手机单次使用时间区间
    ROLEDAYCHANGE(207), //角色切换 次日 日期累计
    ROLEPROPER0(300),
    ROLEPROPER1(301),
    ROLEPROPER2(302),
    ROLEPROPER3(303),
    ROLEPROPER4(304),
    ACCOUNTPROPERTY1(401),
    ACCOUNTPROPERTY2(402),
    ACCOUNTPROPERTY3(403),
    ACCOUNTPROPERTY4(404),
    ACCOUNTPROPERTY5(405),
    ACCOUNTPROPERTY6(406),
    ACCOUNTPROPERTY7(407),
    ACCOUNTPROPERTY8(408),
    ACCOUNTPROPERTY9(409);


    private final int value;


    DataType(int value) {
        this.value = value;
    }

    /**
     * Linear search over values(): parse(105) returns WEATHER, while an unlisted code such as 999
     * or a negative number returns UNKNOW rather than null, so callers never need a null check
     * here.
     */
    public static DataType parse(int value) {
        for (DataType value1 : DataType.values()) {
            if (value1.getValue()==value)return value1;
        }
        return DataType.UNKNOW;
    }

    public int getValue() {
        return this.value;
    }
}
