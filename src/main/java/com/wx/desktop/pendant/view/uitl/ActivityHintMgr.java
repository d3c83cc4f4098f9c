/*
 * Keeps the static list of activities that need a hint; storing a null or empty list also turns
 * the pendant's move state off through PendantState.
 */
package com.wx.desktop.pendant.view.uitl;

import common.core.log.util.LogUtil2;
import com.wx.desktop.core.httpapi.model.ActivityDetail;
import com.wx.desktop.pendant.constant.PendantPaths;
import com.wx.desktop.pendant.constant.PendantState;

import java.util.List;

public class ActivityHintMgr {

    private static final String TAG = PendantPaths.buildTag("ActivityHintMgr");

    //需要提示的活动
    private static List<ActivityDetail> activityHintList;

    public static void setActiveHintList(List<ActivityDetail> activityListNew){
        activityHintList = activityListNew;

        LogUtil2.i(TAG, "setActiveHintList activityListNew == null :" + (activityListNew == null));
        // Null and empty are treated alike; a non-empty list leaves the move state unchanged.
        if(null == activityHintList || activityHintList.size() == 0){
            PendantState.setMoveState(false);
            LogUtil2.w(TAG, "setActiveHintList PendantState.activityHintState = false");
        }
    }
}
