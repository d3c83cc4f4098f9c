package com.wx.desktop.common.ini.constant;

/**
 * Codes are grouped by range: 1 role, 9x and 10x timers and custom types, 20x phone use, 30x role
 * properties, 40x account properties, 50x task and state events, 60x mode and custom triggers.
 */
public enum DataType {
    UNKNOW(0),          // 未知

    ROLE(1),             // 切换角色


    //时间定时器相关
    WEEK_TIME_LOOP(91),       // 周定时器
    MONTH_TIME_LOOP(92),      // 月定时器
    YEAR_TIME_LOOP(93),       // 年定时器
    ABS_TIME_LOOP(100),       // 循环定时器
    TIME(101),					// 时间自定义类型
    POWER(102),				// 电量自定义类型
    CHARGETYPE(103),			// 充电类型自定义类型
    STEP(104),					// 步数自定义类型
    WEATHER(105),				// 天气自定义类型
    TEMPERATURES(106),		// 温度自定义类型

    //手机交互类数据
    SCREENON(201),					// 点亮屏幕
    SCREENONTIME(202),				// 亮屏时间
    SCREENUNLOCK(203),				// 解锁
    SCREENUNLOCKTIME(204),			// 单次打开手机时间
    PHONEUSETIMEDAY(205),			// 当天累计手机使用时间
    PHONEUSETIMEONCE(206),			// 单次手机使用时间
    ROLEDAYCHANGE(207),            // 每天自动切换角色


    //角色属性类事件
    ROLEPROPER0(300),				// 好感度
    ROLEPROPER1(301),				// 理智值
    ROLEPROPER2(302),				// 体力值
    ROLEPROPER3(303),				// 等级
    ROLEPROPER4(304),

    //账号属性类事件
    ACCOUNTPROPERTY1(401),			// 金币
    ACCOUNTPROPERTY2(402),			// 点券
    ACCOUNTPROPERTY3(403),			// 补给包
    ACCOUNTPROPERTY4(404),			// 补给包key
    ACCOUNTPROPERTY5(405),			// 扫荡券
    ACCOUNTPROPERTY6(406),			// 噜噜币
    ACCOUNTPROPERTY7(407),
    ACCOUNTPROPERTY8(408),
    ACCOUNTPROPERTY9(409),

    NOT_DAILY_TASK_TASK_REWARD(501),              // 不在日常里游戏任务奖励
    APPOINT_TASK_REWARD(502),              // 指定任务奖励
    IDLE(503),                              //空闲
    SLEEP(504),                          //睡觉
    WORK_ING(505),                      //打工中
    TRAVEL_WAIT_ING(506),                //旅行触发事件等待
    TRAVEL_ING(507),               //外出游玩中
    WORK_FINISH(508),              //打工结束了
    TRAVEL_FINISH(509),              //外出游玩结束了
    RECOVER_PHYSICAL_POWER(510),        //体力的恢复
    RECOVER_MOOD(511),//心情的回复
    RECOVER_HEALTH(512),//健康度的恢复

    PHONE_MODE_TYPE(600),         //处理状态栏时外界专注模式下得状态变化等事件触发，
    CUSTOM_TYPE(601);               //手动触发自定义类型

    private final int value;

    DataType(int value) {
        this.value = value;
    }

    /**
     * This is a linear scan over all constants that returns the first match. Any unlisted code,
     * including negatives, maps to UNKNOW instead of throwing, so callers must check for UNKNOW.
     */
    public static DataType parse(int type) {
        for (DataType value : values()) {
            if (value.getValue() == type) {
                return value;
            }
        }
        return UNKNOW;
    }

    public int getValue() {
        return value;
    }
}
