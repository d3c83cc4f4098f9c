/*
 * Wraps one story rule from the config: it loads the IniStoryRule for a story id and the
 * IniDataListen that rule points to, and answers whether the story may fire now. checkEventTrigger
 * requires both rows, an expired cooldown and a passing data-listen check; the caller starts the
 * cooldown separately through setCdTime.
 */
package com.wx.desktop.pendant.ini;

import com.wx.desktop.common.ini.DataListenerUtil;
import com.wx.desktop.common.ini.bean.IniDataListen;
import com.wx.desktop.common.ini.bean.IniStoryRule;
import com.wx.desktop.pendant.constant.PendantPaths;
import com.wx.desktop.pendant.repository.PendantRepository;

import com.common.log.api.LogUtil;

/**
 * 小人对应的 剧情 剧情触发
 */
public class StoryActObject {
    public final String TAG = PendantPaths.buildTag("StoryActObject");
    // 触发cd时间 毫秒
    long cdTime;
    int storyId;
    IniStoryRule iniStoryRule;
    IniDataListen mIniListen;

    public StoryActObject(int storyId) {
        this.storyId = storyId;
        iniStoryRule = PendantRepository.getPendantConfigInstance().getIniUtil().getById(storyId, IniStoryRule.class);
        // The listen row is found through the rule's DataListenID, so the rule for storyId has to
        // exist when the object is built.
        mIniListen = PendantRepository.getPendantConfigInstance().getIniUtil().getById(iniStoryRule.getDataListenID(), IniDataListen.class);
    }

    public boolean checkEventTrigger(int roleId, int storyId) {
        // The storyId parameter only feeds the log; the rule checked is the one loaded in the
        // constructor. cdTime starts at 0, so the first check is not blocked by a cooldown.
        LogUtil.warn(TAG, "checkEventTrigger 剧情表演方案 触发 ------------- roleId:  " + roleId + " ,storyId : " + storyId);

        try {
            if (mIniListen == null || iniStoryRule == null) {
                return false;
            }
            //  检测cd
            if (System.currentTimeMillis() < cdTime) {
                LogUtil.warn(TAG, " 剧情冷却中 getStoryId ：" + storyId + " : 冷却 时间 ： " + iniStoryRule.getCdTime());
                return false;
            }

            LogUtil.info(TAG, "事件触发 ------------- 判断数据 getDataListenID : " + iniStoryRule.getDataListenID());
            // 判断数据改变
            if (!DataListenerUtil.checkDataListenById(iniStoryRule.getDataListenID())) {
                return false;
            }

            LogUtil.info(TAG, "剧情表演方案 触发 -------------");
            return true;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void setCdTime(long nowTime) {
        // Converts the rule's cooldown from seconds to milliseconds; a cooldown of 30 at nowTime
        // 1000 gives cdTime 31000.
        cdTime = nowTime + iniStoryRule.getCdTime() * 1000;
    }
}
