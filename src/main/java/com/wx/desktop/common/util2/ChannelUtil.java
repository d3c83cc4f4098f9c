/*
 * Reports the channel id, which is 0 on every call, and logs it.
 */
package com.wx.desktop.common.util2;

import com.common.log.api.LogUtil;

public class ChannelUtil {

    /**
     * 获取当前渠道id
     */
    public static int getChannelId() {
        int channelId = 0;
        LogUtil.i("ChannelUtil", "getChannelID channelId : " + channelId);
        return channelId;
    }
}
