/*
 * Enumerates interaction event types, each carrying a fixed integer code that getValue returns.
 */
package com.wx.desktop.renderdesignconfig.scene.constant;

/**
 * 交互事件类型
 */
public enum InteractionEventType {
    NONE(0),              //无交互事件
    SCREENON(1),           //亮屏
    UNLOCK(2),             //解锁
    LEFTTOUCH(3),          //点击（左
    RIGHTTOUCH(4),         //点击（右
    LOWPOWER(5),           //电量低
    CHARGESTART(6),        //开始充电
    CHARGEEND(7),          //结束充电
    BACKDESKTOP(8),        //返回桌面
    ENTERAPP(9),        //当前应用
    /**
     * Codes jump here from 9 to 100, so SCREENOFF has ordinal 10 but value 100; read the code
     * through getValue, never through ordinal.
     */
    SCREENOFF(100),
    QUICKCHARGE(101),      //快速充电

    ;

    private final int value;

    InteractionEventType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
