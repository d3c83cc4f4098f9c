/*
 * Trigger kinds with fixed integer codes, where parse maps a stored code back to its constant.
 */
package com.wx.desktop.wallpaper.scene.constant;

/**
 * @ClassNmae TriggerType
 * @Description 触发类型
 */
public enum TriggerType {

    NONE(0),
    PHONEEVENT(1),  //手机事件
    FIXEDTIME(2),   //指定时间
    RELATIVETIME(3),//末次互动时间
    WALLPAPERCONTENT(4),    //末次播放状态
    CONTENTTIME(5), //播放时长
    CONTENTNUM(6),  //内容数量
    SCENEEOUT(7),  //播放结束
    PENDANT(8),
    APPLOOKSCENE(100),
    ;

    private final int value;

    TriggerType(int value) {
        this.value = value;
    }

    /**
     * Scans every constant in turn, so code 0 gives NONE, but an unknown code such as 42 falls
     * back to PHONEEVENT rather than NONE.
     */
    public static TriggerType parse(int value) {
        for (TriggerType type : TriggerType.values()) {
            if (type.getValue() == value) {
                return type;
            }
        }
        return PHONEEVENT;
    }

    public int getValue() {
        return value;
    }
}
