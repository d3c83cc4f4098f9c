package com.wx.desktop.pendant.constant;

/**
 * 挂件提示语常量设置
 */
public class PromptConstant {

    /**
     * 提示文字移动
     */
    public static final String PROMPT_MOVE = "move";

    /**
     * 消除提示气泡
     */
    public static final String PROMPT_CLEAR = "clear";

    /**
     * 展示新气泡
     */
    public static final String PROMPT_POP_UP = "popUp";

    /**
     * 屏蔽默认提示语
     */
    public static final String PROMPT_UNCTA = "uncta";

    /**
     * 跳动
     */
    public static final String PROMPT_JUMP = "jump";

    /**
     * 平移
     */
    public static final String PROMPT_TRANSLATION = "translation";

    /**
     * 跳舞
     */
    public static final String PROMPT_DANCE = "dance";

    /**
     * 设置壁纸
     */
    public static final String PROMPT_SET_WALLPAPER = "setWallpaper";
}
