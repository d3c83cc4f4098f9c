/*
 * Holds the pendant and account state for the current process and persists it as JSON through
 * SpUtils.setAccountInfo. A static inst points at the most recently constructed object. getData
 * reparses the stored JSON into a new inst, and getInst creates one when none exists.
 * setDataProperties copies a server PingResponse (or the stored heartbeat JSON) into inst,
 * schedules a background save and sends a progress event. The list and set fields are changed and
 * serialized under the shared LOCK, while their getters return the backing collections themselves.
 */
package com.wx.desktop.common.ini;

import android.text.TextUtils;

import com.heytap.basic.utils.log.Logger;

import androidx.annotation.Keep;
import com.wx.desktop.common.ini.constant.PendanatState;
import com.wx.desktop.common.ini.constant.UserType;
import com.wx.desktop.common.util2.SpUtils;
import com.wx.desktop.core.bean.EventActionBaen;
import com.wx.desktop.core.httpapi.model.Item;
import com.wx.desktop.core.httpapi.model.PingResponse;
import com.wx.desktop.core.httpapi.model.PlayerDetail;
import com.wx.desktop.core.threadPool.ThreadPools;
import com.wx.desktop.core.utils.ContextUtil;
import com.wx.desktop.core.utils.GsonUtil2;
import com.wx.desktop.core.utils.SendEventHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@Keep
public class PendantData {
    private static final String TAG = "PendantData";

    private static PendantData inst;

    public static final Object LOCK = new Object();

    /**
     * Every construction replaces inst, including the one Gson performs through this no-argument
     * constructor while parsing in getData.
     */
    public PendantData() {
        inst = this;
    }

    /**
     * Empty stored info or a parse failure keeps the current inst; getInst is the fallback only
     * when no instance exists yet.
     */
    public static PendantData getData() {
        String info = SpUtils.getAccountInfo();
        Logger.logInfo(TAG, "getData info : " + info);
        try {
            if (!TextUtils.isEmpty(info)) {
                inst = GsonUtil2.fromJson(info, PendantData.class);
            }
        } catch (Exception e) {
            Logger.logError(TAG, "getData", e);
        }
        return inst == null ? getInst() : inst;
    }

    public static PendantData getInst() {
        return inst == null ? inst = new PendantData() : inst;
    }

    /**
     * 宠物状态
     */
    private PendanatState mState = PendanatState.NORMAL;

    /**
     * 用户类别
     */
    private UserType mUserType = UserType.HEAVY;

    /**
     * 失效的 DialogID列表
     */
    public final Set<Integer> mExceptionIDs = new HashSet<>();

    //老角色，自己的数值，三个
    private final List<Integer> mRoleProperties = new ArrayList<>();

    //冲动用户，角色的数值，9个
    private final List<Integer> mAccountProperties = new ArrayList<>();

    //宠物背包内道具
    private final List<Item> items = new ArrayList<>();

    //dlc信息
    private final List<PlayerDetail> dlcs = new ArrayList<>();


    private long accountID;

    private boolean isGuideFinish;

    private boolean isGuideColdFinish;

    private int guideColdID;

    private int openScreenColdTime;

    private int senseType;

    /**
     * JSON is produced under LOCK so the setters can't change the collections mid-serialization;
     * the SpUtils write happens after the lock is released.
     */
    private void saveInfo(final PendantData data) {
        String info;
        synchronized (LOCK) {
            info = GsonUtil2.toJson(data);
        }
        SpUtils.setAccountInfo(info);
        Logger.logInfo(TAG, "saveInfo setPendantDataToSp  ------------- " + info);
    }

    public long getAccountID() {
        return accountID;
    }

    /**
     * Returns the live list, not a copy; reads through getAccountProperty are the ones guarded by
     * LOCK.
     */
    public List<Integer> getAccountProperties() {
        return mAccountProperties;
    }

    public int getAccountProperty(int idx) {
        synchronized (LOCK) {
            // An index past the end yields 0, e.g. idx 9 on the nine-entry list from
            // setDataProperties; a negative index passes this check and makes get throw.
            if (idx < mAccountProperties.size()) {
                return mAccountProperties.get(idx);
            } else {
                return 0;
            }
        }
    }

    /**
     * Joins entries as type,value pairs separated by ';', e.g. two dlcs (1,5) and (2,7) give
     * "1,5;2,7"; with no dlcs it returns an empty string.
     */
    public String getDlcString() {
        synchronized (LOCK) {
            if (dlcs.isEmpty()) {
                return "";
            }

            StringBuilder builder = new StringBuilder();
            for (PlayerDetail detail : dlcs) {
                builder.append(detail.type).append(',').append(detail.value).append(';');
            }
            // drop the trailing separator
            return builder.substring(0, builder.length() - 1);
        }
    }

    public List<PlayerDetail> getDlcs() {
        return dlcs;
    }

    public Set<Integer> getExceptionIDs() {
        return mExceptionIDs;
    }

    public int getGuideColdID() {
        return guideColdID;
    }

    public List<Item> getItems() {
        return items;
    }

    public int getOpenScreenColdTime() {
        return openScreenColdTime;
    }

    public List<Integer> getRoleProperties() {
        return mRoleProperties;
    }

    public int getRoleProperty(int idx) {
        synchronized (LOCK) {
            if (idx < mRoleProperties.size()) {
                return mRoleProperties.get(idx);
            } else {
                return 0;
            }
        }
    }

    public int getSenseType() {
        return senseType;
    }

    /***
     * 获取当前宠物状态
     * @return 宠物状态
     */
    public PendanatState getState() {
        return mState;
    }

    public UserType getUserType() {
        // With no network the type is reported as LOW whatever mUserType holds; the stored value
        // is kept.
        if (!ContextUtil.getApp().getNetworkMonitor().isAvailable()) {
            return UserType.LOW;
        }
        return mUserType;
    }

    public boolean isGuideColdFinish() {
        return isGuideColdFinish;
    }

    public boolean isGuideFinish() {
        return isGuideFinish;
    }

    public void setAccountID(long accountID) {
        this.accountID = accountID;
    }

    public void setAccountProperties(final ArrayList<Integer> extendDefaultData) {
        synchronized (LOCK) {
            mAccountProperties.clear();
            if (extendDefaultData != null) {
                mAccountProperties.addAll(extendDefaultData);
            }
        }
    }

    public void setDataProperties(PingResponse data) {
        // A null argument falls back to the heartbeat JSON stored by SpUtils.
        if (data == null) {
            data = GsonUtil2.fromJson(SpUtils.getHeatBeatInfo(), PingResponse.class);
        }

        try {
            setRoleProperties(data.pro1, data.pro2, data.pro3);
            // Fixed order that getAccountProperty indexes by: 0 is continueMainAppDay through 8
            // rolePro1Count, e.g. index 7 is roleCount.
            ArrayList<Integer> proList = new ArrayList<>();
            proList.add(data.continueMainAppDay);
            proList.add(data.continuePaperDay);
            proList.add(data.continueGuaDay);
            proList.add(data.continueCallDay);
            proList.add(data.continuePaperStopDay);
            proList.add(data.continueGuaStopDay);
            proList.add(data.continueGuaActiveDay);
            proList.add(data.roleCount);
            proList.add(data.rolePro1Count);

            // From here fields go to the static inst, whereas setRoleProperties above acts on
            // this; both are the same object when this is the current instance.
            PendantData.inst.setAccountProperties(proList);
            PendantData.inst.setItems(data.items);
            PendantData.inst.setAccountID(data.accountID);
            PendantData.inst.setDlcs(data.dlcs);
            PendantData.inst.setGuideFinish(data.isGuideFinish);
            PendantData.inst.setGuideColdFinish(data.isGuideColdFinish);
            PendantData.inst.setGuideColdID(data.guideColdID);
            // Set directly because there is no setter for openScreenColdTime.
            PendantData.inst.openScreenColdTime = data.openScreenColdTime;
            // The save runs later on the background executor, so SpUtils may still hold the old
            // info right after this returns.
            setPendantDataToSp(PendantData.inst);
            EventActionBaen bean = new EventActionBaen();
            bean.eventFlag = "set_data_properties_from_server";
            // Event payload: role id from SpUtils, this object's dlc list, and weather and
            // temperature from the response; dataUpdateTime is left at 0.
            UserInfo firebaseInfo = new UserInfo();
            firebaseInfo.roleID = SpUtils.getRoleId();
            firebaseInfo.dlcList = getDlcs();
            firebaseInfo.weather = data.weather;
            firebaseInfo.temperature = data.temperature;
            bean.jsonData = GsonUtil2.toJsonOrNull(firebaseInfo);
            SendEventHelper.sendProgressEvent(ContextUtil.getContext(), bean);
        } catch (Exception e) {
            // Any exception stops the remaining steps without undoing the ones already applied.
            Logger.logError(TAG, "setDataProperties", e);
        }
    }

    public void setDlcs(final List<PlayerDetail> dlcList) {
        synchronized (LOCK) {
            dlcs.clear();
            if (dlcList != null) {
                dlcs.addAll(dlcList);
            }
        }
    }

    /**
     * 添加过期列表
     *
     * @param ex 过期ID列表
     */
    public void setExceptionIDs(final Set<Integer> ex) {
        synchronized (LOCK) {
            mExceptionIDs.clear();
            if (ex != null) {
                mExceptionIDs.addAll(ex);
            }
        }
    }

    public void setGuideColdFinish(boolean isGuideColdFinish) {
        this.isGuideColdFinish = isGuideColdFinish;
    }

    public void setGuideColdID(int guideColdID) {
        this.guideColdID = guideColdID;
    }

    public void setGuideFinish(boolean isGuideFinish) {
        this.isGuideFinish = isGuideFinish;
    }

    public void setItems(List<Item> itemList) {
        synchronized (LOCK) {
            items.clear();
            if (itemList != null) {
                items.addAll(itemList);
            }
        }
    }

    /**
     * A null data does nothing; otherwise saveInfo is queued on the background executor.
     */
    public void setPendantDataToSp(final PendantData data) {
        if (data != null) {
            ThreadPools.getBackgroundExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    saveInfo(data);
                }
            });
        }
    }

    /**
     * Always leaves exactly three entries, read back by getRoleProperty with indexes 0 to 2.
     */
    public void setRoleProperties(int idx1, int idx2, int idx3) {
        synchronized (LOCK) {
            mRoleProperties.clear();
            mRoleProperties.add(idx1);
            mRoleProperties.add(idx2);
            mRoleProperties.add(idx3);
        }
    }

    public void setSenseType(int senseType) {
        this.senseType = senseType;
    }

    /**
     * 设置 壁纸 宠物状态
     *
     * @param data      宠物状态
     */
    public void setState(PendanatState data) {
        // Persists inst, which may differ from this when this is not the current instance.
        mState = data;
        setPendantDataToSp(inst);
    }

    /**
     * Not saved here; the new type is included in the next saveInfo.
     */
    public void setUserType(UserType type) {
        mUserType = type;
    }
}
