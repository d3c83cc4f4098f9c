/*
 * Enumerates trigger types with integer codes and maps a code back to its constant through parse.
 */
package com.wx.desktop.renderdesignconfig.scene.constant;

public enum TriggerType {
    NONE(0),//无
    PHONEEVENT(1),//触发器
    FIXEDTIME(2),//到达时间，每天
    RELATIVETIME(3),//相对时间，间隔，单位分钟
    WALLPAPERCONTENT(4),//壁纸接入
    CONTENTTIME(5),//壁纸接入，时长，单位秒  --这个是诗词用的
    CONTENTNUM(6), //壁纸接入，次数，单位次  --这个诗词没用
    SCENEEOUT(7),
    PENDANT(8),//天气
    APPLOOKSCENE(100),
    ;

    private final int value;

    TriggerType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Scans every constant for a matching code: parse(2) gives FIXEDTIME, while an unknown code
     * such as 42 falls back to PHONEEVENT rather than NONE.
     */
    public static TriggerType parse(int value) {
        for (TriggerType triggerType : TriggerType.values()) {
            if (triggerType.getValue() == value) {
                return triggerType;
            }
        }
        return TriggerType.PHONEEVENT;
    }
}
