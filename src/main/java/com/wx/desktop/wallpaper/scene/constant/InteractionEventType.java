package com.wx.desktop.wallpaper.scene.constant;

/**
 * @ClassNmae InteractionEventType
 * @Description 手机事件类型
 */
public enum InteractionEventType {
    NONE(0),
    SCREENON(1),//开屏
    UNLOCK(2),//开屏解锁
    LEFTTOUCH(3),//左触发
    RIGHTTOUCH(4),//右触发
    LOWPOWER(5),//低电量
    CHARGESTART(6),//开始充电
    CHARGEEND(7),//结束充电
    BACKDESKTOP(8),//回到桌面
    ENTERAPP(9),//进入app
    SCREENOFF(100),//锁屏
    QUICKCHARGE(101);//开始快充


    /**
     * The value is a separate code, not the ordinal. The codes jump from 9 to 100, so ordinal()
     * cannot replace getValue().
     */
    private final int value;

    private InteractionEventType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
