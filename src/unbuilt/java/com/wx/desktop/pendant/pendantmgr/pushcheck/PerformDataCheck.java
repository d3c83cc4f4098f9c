/*
 * Filters the push-bubble configuration rows for one role and turns them into box beans.
 * checkPushBoxList keeps the rows for the given role, falls back to the shared rows with role id
 * -1 when no row matches, and sorts the result by index. getPushBoxList then wraps each row in a
 * BoxBean.
 */
package com.wx.desktop.pendant.pendantmgr.pushcheck;

import com.arover.app.logger.Alog;
import com.wx.desktop.common.ini.bean.IniPushBoxBean;
import com.wx.desktop.pendant.bean.BoxBean;
import com.wx.desktop.pendant.constant.CommonConstant;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class PerformDataCheck {

    private final String TAG = CommonConstant.TAG_PENDANT("PerformDataCheck");

    /**
     * Shared rows and role rows are collected in one pass. Example: for rows with role ids {-1, 3,
     * 5}, roleType 3 returns only the row with id 3. A roleType of 0 or less never matches, so
     * only the shared -1 rows are returned.
     */
    public List<IniPushBoxBean> checkPushBoxList(List<IniPushBoxBean> preList, int roleType) {
        List<IniPushBoxBean> groupList = new ArrayList<>();
        List<IniPushBoxBean> defaultGroupList = new ArrayList<>();
        for (int i = 0; i < preList.size(); i++) {
            IniPushBoxBean ini = preList.get(i);
            if (ini.getRoleId() == -1) {
                defaultGroupList.add(ini);
                Alog.i(TAG, "checkPushBoxList 表演数据不符合当前角色 获取公共数据到列表 getIndex ：" + ini);
            }
            if (roleType > 0 && ini.getRoleId() == roleType) {
                groupList.add(ini);
                Alog.i(TAG, "checkPushBoxList 表演数据符合当前角色 添加到列表 getIndex ：" + ini);
            }
        }
        Alog.i(TAG, "checkPushBoxList 表演数据列表 size ：" + groupList.size());
        if (groupList.size() == 0) {
            Alog.i(TAG, "checkPushBoxList 使用通用类型的气泡列表 size ：" + defaultGroupList.size());

            groupList = defaultGroupList;
        }

        // Sorts ascending by index. Both candidate lists are built here, so the sort never
        // reorders preList.
        groupList.sort(new Comparator<IniPushBoxBean>() {
            @Override
            public int compare(IniPushBoxBean lhs, IniPushBoxBean rhs) {
                return lhs.getIndex() - rhs.getIndex();
            }
        });
        return groupList;

    }

    public List<BoxBean> getPushBoxList(List<IniPushBoxBean> iniPushBoxBeanList) {
        // Null or empty input returns null rather than an empty list, so callers must check for
        // null.
        if (iniPushBoxBeanList == null || iniPushBoxBeanList.size() == 0) {
            return null;
        }

        List<BoxBean> boxBeanList = new ArrayList<>();
        for (int i = 0; i < iniPushBoxBeanList.size(); i++) {
            IniPushBoxBean iniPushBoxBean = iniPushBoxBeanList.get(i);
            BoxBean boxBean = new BoxBean(iniPushBoxBean);
            boxBeanList.add(boxBean);
        }

        Alog.i(TAG, "getPushBoxList 获取推送气泡列表 size ：" + boxBeanList.size());
        return boxBeanList;

    }

}
