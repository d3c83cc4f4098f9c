/*
 * Picks the push bubble entries that apply to one role and wraps them for the pendant.
 * filterByRoleId keeps the role's own entries when it has any, otherwise the shared roleId -1
 * entries, and sorts the result by index. wrapPushBoxList then turns that list into PendantBoxBean
 * objects.
 */
package com.wx.desktop.pendant.push;

import com.wx.desktop.common.ini.bean.IniPushBoxBean;
import com.wx.desktop.pendant.bean.PendantBoxBean;
import com.wx.desktop.pendant.constant.PendantPaths;

import common.core.log.util.LogUtil2;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class PushBoxHelper {
    private final String logTag = PendantPaths.buildTag("PerformDataCheck");

    /**
     * 根据角色id过滤气泡数据：有当前角色专属数据时使用专属数据，
     * 否则使用公共数据（roleId == -1），结果按 index 排序。
     * */

    public List<IniPushBoxBean> filterByRoleId(List<IniPushBoxBean> boxBeans, int roleID){
        // Role-specific and shared entries are collected in one pass into separate lists, and the
        // choice between them is made only after the loop.
        List<IniPushBoxBean> list = new ArrayList<>();
        List<IniPushBoxBean> listCommon = new ArrayList<>();
        for (int i = 0; i < boxBeans.size(); i++) {
            IniPushBoxBean boxBean = boxBeans.get(i);

            if (boxBean.getRoleId() == -1) {
                listCommon.add(boxBean);
                LogUtil2.info(logTag,"checkPushBoxList 表演数据不符合当前角色 获取公共数据到列表 getIndex ："+boxBean);
            }

            // roleID must be positive, so a roleID of 0 or -1 never selects role-specific entries
            // and always falls back to the shared list.
            if (roleID>0&&boxBean.getRoleId() == roleID) {
                list.add(boxBean);
                LogUtil2.info(logTag,"checkPushBoxList 表演数据符合当前角色 添加到列表 getIndex ："+boxBean);
            }
        }
        LogUtil2.info(logTag,"checkPushBoxList 表演数据列表 size ："+list.size());
        // Example: for role 3 with no entries of its own, the shared list is returned; if that is
        // empty too, the result is an empty list, not null.
        if (list.size()==0){
            LogUtil2.info(logTag,"checkPushBoxList 使用通用类型的气泡列表 size ："+listCommon.size());
            list =listCommon;
        }

        //按照 index 字段排序
        list.sort(new Comparator<IniPushBoxBean>() {
            @Override
            public int compare(IniPushBoxBean o1, IniPushBoxBean o2) {

                // The order is ascending by index: for indexes 5 and 2 this returns 3, so the
                // entry with index 2 comes first.
                return o1.getIndex() - o2.getIndex();
            }
        });
        return list;

    }
    public List<PendantBoxBean> wrapPushBoxList(List<IniPushBoxBean> boxBeans) {
        // Null or empty input returns null rather than an empty list, so callers must check for
        // null.
        if (boxBeans == null || boxBeans.size() == 0) {
            return null;
        }
        List<PendantBoxBean> listBeans = new ArrayList<>();
        for (int i = 0; i < boxBeans.size(); i++) {
            IniPushBoxBean boxBean = boxBeans.get(i);
            PendantBoxBean box = new PendantBoxBean(boxBean);

            listBeans.add(box);
        }
        LogUtil2.info(logTag, "getPushBoxList 获取推送气泡列表 size ：" + listBeans.size());
        return listBeans;
    }


}
