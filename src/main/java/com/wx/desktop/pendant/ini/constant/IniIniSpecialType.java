package com.wx.desktop.pendant.ini.constant;

/**
 * Ids come from getValue, not ordinal, and run 1 to 18 with none skipped, so reordering entries
 * keeps each id.
 */
public enum IniIniSpecialType {

    /*点击舞蹈 没电*/
    CLICK_DANCE_LOWPOWER(1),
    /* 点击舞蹈 cd中*/
    CLICK_DANCE_CD(2),
    /* 点击舞蹈 没有设置壁纸*/
    CLICK_DANCE_NO_SET_WALLPAPER(3),
    /* 点击舞蹈 没有资源*/
    CLICK_DANCE_NO_RES_WALLPAPER(4),
    /* 点击挂件 没网*/
    CLICK_PENDANT_NO_NETWORK(5),
    /* 喂食 食物为空*/
    FOOD_EMPTY(6),
    /* 赠礼 礼物为空*/
    GIFT_EMPTY(7),
    BIG_ACT_RESULT(8),
    UPGRADE_VERSION(9),
    /* 工作结束*/
    WORKREWARD(10),
    DANCE_FINISH(11),
    DANCE_BASE(12),
    WANT_TO_LX(13),

    /*旅行结束*/
    LX_FINISH(14),
    BE_ILL(15),


    /*月卡到期*/
    MONTH_CARD_END(16),
    MONTH_CARD_END_TODAY(17),

    /*未达成舞蹈开启 点击锁提示*/
    DANCE_WHEN_LOCKED_SHOW(18),

    ;

    private final int value;

    IniIniSpecialType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
