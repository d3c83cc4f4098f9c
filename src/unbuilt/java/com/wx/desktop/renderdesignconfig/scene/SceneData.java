/*
 * Holds scene play counters and cooldown end times in static, unsynchronized HashMaps shared by
 * the whole process. Most getters return 0 for ids that were never set; the play-count getters
 * instead create and store a zero counter. setCDOpenScene stores end times on the wall clock
 * (System.currentTimeMillis), while setDialogueCD and OpenScreenContentCD.setCD use
 * SystemClock.elapsedRealtime, so each stored value only makes sense against the clock that
 * produced it. Dialogue and open-screen durations are read from the IniUtil held by ResManager and
 * multiplied by 1000. changeRole resets open-screen and group cooldowns but keeps the play counts,
 * scene-order, dialogue and per-dialogue self cooldowns.
 */
package com.wx.desktop.renderdesignconfig.scene;

import android.os.SystemClock;

import com.misadex.modulecomponent.ModuleSharedComponents;
import com.wx.desktop.renderdesignconfig.ini.IniUtil;
import com.wx.desktop.renderdesignconfig.ini.bean.IniDialogueGroup;
import com.wx.desktop.renderdesignconfig.ini.bean.IniDialogueGroupCD;
import com.wx.desktop.renderdesignconfig.ini.bean.IniGlobalValue;
import com.wx.desktop.renderdesignconfig.model.UserData;
import com.wx.desktop.renderdesignconfig.scene.constant.Constant;

import java.util.HashMap;
import java.util.Map;

public class SceneData {
    /**
     * Play counters keyed by content id; entries are created on first read by getContentPlayNum.
     */
    private static final HashMap<String, ContentPlayNum> mContenPlayNumMap = new HashMap<>();
    /**
     * 选项播放次数
     */
    private static final HashMap<String, ContentPlayNum> mChooseNumMap = new HashMap<>();

    /**
     * Stores whatever Long callers pass; unlike setCDOpenScene, no time arithmetic is done here.
     */
    private static final HashMap<String, Long> mCDSceneOrderMap = new HashMap<>();

    private static final HashMap<String, Long> mCDDialogueMap = new HashMap<>();

    private static final HashMap<Integer, Long> mCDOpenSceneMap = new HashMap<>();

    public static OpenScreenContentCD openScreenContentCD = new OpenScreenContentCD();
    public static  HashMap<Integer,Long> groupCDMap = new HashMap<>();//组CD
    public static HashMap<String,Long> openDialogueSelfCDMap = new HashMap<>();

    /**
     * Throwing here means the class is only used through its static members.
     */
    private SceneData() {
        throw new IllegalStateException("Utility class SceneData");
    }

    public static void init(boolean isNewRole) {
        ModuleSharedComponents.logger.i("scene","场景数据，角色id="+ UserData.getRoleID()+"=="+isNewRole);

    }

    /**
     * Replacing openScreenContentCD discards all of its priority, common and self cooldowns at
     * once.
     */
    public static void changeRole() {
        openScreenContentCD = new OpenScreenContentCD();
        mCDOpenSceneMap.clear();
        groupCDMap.clear();
    }

    /**
     * computeIfAbsent stores a fresh zero counter, so the returned object is live and increments
     * on it persist without calling setContentPlayNum.
     */
    public static ContentPlayNum getContentPlayNum(String contentId) {
        return mContenPlayNumMap.computeIfAbsent(contentId, s -> new ContentPlayNum());
    }

    public static void setContentPlayNum(String contentId, ContentPlayNum ContentPlayNum) {
        mContenPlayNumMap.put(contentId, ContentPlayNum);
    }

    public static  ContentPlayNum getChooseNum(String contentId) {
        return mChooseNumMap.computeIfAbsent(contentId, s -> new ContentPlayNum());
    }

    public static void setChoosePlayNum(String contentId, ContentPlayNum contentPlayNum) {
        mChooseNumMap.put(contentId, contentPlayNum);
    }

    public static void setCDSceneOrder(String contentId, Long time) {
        mCDSceneOrderMap.put(contentId, time);
    }

    /**
     * containsKey is checked rather than the value, so an id stored with a null value returns null
     * instead of 0L.
     */
    public static Long getCDSceneOrder(String contentId) {
        if (mCDSceneOrderMap.containsKey(contentId)) {
            return mCDSceneOrderMap.get(contentId);
        } else {
            return 0L;
        }
    }

    public static void setCDDialogue(String iniDialogueOrder, Long cd) {
        mCDDialogueMap.put(iniDialogueOrder, cd);
    }

    public static Long getCDDialogue(String iniDialogueOrder) {
        if (mCDDialogueMap.containsKey(iniDialogueOrder)) {
            return mCDDialogueMap.get(iniDialogueOrder);
        } else {
            return 0L;
        }
    }

    public static void setCDOpenScene(int sceneId) {
        ModuleSharedComponents.logger.i("scene","set open scene cd:"+sceneId+","+UserData.openScreenColdTime);
        // openScreenColdTime is in seconds: 30 gives an end 30000 ms after the current wall-clock
        // time.
        mCDOpenSceneMap.put(sceneId, System.currentTimeMillis() + UserData.openScreenColdTime * 1000);
    }

    public static long getCDOpenScene(int sceneId) {
        if (mCDOpenSceneMap.containsKey(sceneId)) {
            return mCDOpenSceneMap.get(sceneId);
        } else {
            return 0L;
        }
    }
    public static long getDialogueGroupCD(int groupId){
        if (groupCDMap.containsKey(groupId)) {
            return groupCDMap.get(groupId);
        } else {
            return 0L;
        }
    }
    /**
     * Both cooldowns start from one elapsedRealtime reading; a config row that is missing leaves
     * the earlier end time in place, e.g. a group CD of 10 at elapsed time 50000 stores 60000.
     */
    public static void setDialogueCD(int dialogueId,int groupId,int subId){
        long currentTime  = SystemClock.elapsedRealtime();
        IniDialogueGroupCD iniDialogueGroupCD = ResManager.INSTANCE.getMIniUtil().getData(groupId, IniDialogueGroupCD.class);
        if (iniDialogueGroupCD != null){
            groupCDMap.put(groupId,currentTime + iniDialogueGroupCD.getCD()*1000L);
        }
        // The row is looked up, and its end stored, under dialogueId&subId; callers pass the
        // dialogue group as dialogueId, the key getOpenDialogueSelfCD reads.
        IniDialogueGroup iniDialogueGroup = ResManager.INSTANCE.getMIniUtil().getData(dialogueId, subId, IniDialogueGroup.class);
        if (iniDialogueGroup != null){
            openDialogueSelfCDMap.put(dialogueId+"&"+subId,currentTime+iniDialogueGroup.getCD()*1000);
        }
    }
    /**
     * Builds the same groupId&subId string that setDialogueCD writes as dialogueId&subId, so
     * passing the same numbers reads the stored end time.
     */
    public static long getOpenDialogueSelfCD(int groupId,int subId){
        String key = groupId+"&"+subId;
        if (openDialogueSelfCDMap.containsKey(key)) {
            return openDialogueSelfCDMap.get(key);
        } else {
            return 0L;
        }

    }


    /**
     * addSceneNum raises the total, day and period counts together, and addChangeNum also raises
     * changeNum; resetCurPlayNum clears only changeNum, and no method here resets the other
     * counters.
     */
    public static class ContentPlayNum {
        //积累播放次数
        public int totalNum = 0;
        //日内累积播放次数
        public int dayNum = 0;
        //周期内累积播放次数
        public int sceneNum = 0;
        //当前切换周期播放次数
        public int changeNum = 0;

        public void addSceneNum() {
            totalNum++;
            dayNum++;
            sceneNum++;
        }

        public void addChangeNum() {
            addSceneNum();
            changeNum++;
        }

        public void resetCurPlayNum() {
            changeNum = 0;
        }
    }
    /**
     * Priority-3 content shares a single end time across all groups, while other priorities keep
     * one end time per group&priority key.
     */
    public static class OpenScreenContentCD{
        public HashMap<String, Long> priorityGroupCD = new HashMap<>();  //key: groupId&priority 优先级和组会cd 通用
        public long cdEndTime;//开屏互动通用CD结束时间
        public long priorityGroupEndTime3;
        private HashMap<String, Long> selfCD = new HashMap<>();//key: dialogueId&priority&subId
        private int PRIORITY_CD_3 = 0;
        private int PRIORITY_CD_2 = 0;
        private int PRIORITY_CD_1 = 0;
        private int COMMON_CD = 0;

        /**
         * Builds the key with the two-argument getKey as groupId&priority, the same form setCD
         * writes, e.g. group 7 at priority 2 reads "7&2".
         */
        public long getPriorityGroupCD(int priority,int groupId) {
            if (priority == Constant.INSTANCE.getOPEN_SCREEN_CONTENT_PRIORITY3()){
                return priorityGroupEndTime3;
            }
            String key = getKey(groupId,priority);
            if (priorityGroupCD.containsKey(key)) {
                return priorityGroupCD.get(key);
            }
            return 0;
        }

        /**
         * Joins the arguments in the order given, so reading an entry that setCD wrote as
         * dialogueId&priority&subId requires the dialogue id first and the priority second, e.g.
         * (12, 2, 1) reads "12&2&1".
         */
        public long getSelfCDEndTime(int priority, int groupId, int subId) {
            ModuleSharedComponents.logger.d(Constant.INSTANCE.getLOG_TAG(),
                    "getSelfCDEndTime:"+priority+","+groupId+","+subId);
            String key = getKey(priority, groupId, subId);
            if (selfCD.containsKey(key)) {
                return selfCD.get(key);
            }
            return 0;
        }

        /**
         * Reloads the four durations from IniGlobalValue rows keyed by the priority constants as
         * text and by the common-CD constant, converting seconds to milliseconds; without an
         * IniUtil, the previous values (initially 0) remain.
         */
        private void paramInit(){
            IniUtil iniUtil = ResManager.INSTANCE.getMIniUtil();
            if (iniUtil != null){
                Map<String, IniGlobalValue> iniGlobalValueMap = iniUtil.getDataMap(IniGlobalValue.class);
                IniGlobalValue globalValue = iniGlobalValueMap.get(Constant.INSTANCE.getOPEN_SCREEN_CONTENT_PRIORITY3() + "");
                PRIORITY_CD_3 = globalValue.getValue()*1000;
                globalValue = iniGlobalValueMap.get(Constant.INSTANCE.getOPEN_SCREEN_CONTENT_PRIORITY2() + "");
                PRIORITY_CD_2 = globalValue.getValue()*1000;
                globalValue = iniGlobalValueMap.get(Constant.INSTANCE.getOPEN_SCREEN_CONTENT_PRIORITY1() + "");
                PRIORITY_CD_1 = globalValue.getValue()*1000;
                globalValue = iniGlobalValueMap.get(Constant.INSTANCE.getOPEN_SCREEN_CD_COMMON());
                COMMON_CD = globalValue.getValue()*1000;
            }
        }
        /**
         * Example at elapsed 100000 with priority 1, PRIORITY_CD_1 60000, COMMON_CD 5000 and cd
         * 2000: the group end becomes 160000, the common end 105000 and the self end 102000. Any
         * priority other than 1 or 3 uses PRIORITY_CD_2, and cd is added as milliseconds.
         */
        public void setCD(int groupId, int dialogueId,int priority,int subId,int cd) {
            paramInit();
            long currentTime  = SystemClock.elapsedRealtime();
            if (priority == Constant.INSTANCE.getOPEN_SCREEN_CONTENT_PRIORITY3()){
                priorityGroupEndTime3 = currentTime + PRIORITY_CD_3;
            }else {
                int groupCD = PRIORITY_CD_2;
                if (priority == Constant.INSTANCE.getOPEN_SCREEN_CONTENT_PRIORITY1()){
                    groupCD = PRIORITY_CD_1;
                }
                priorityGroupCD.put(getKey(groupId, priority), currentTime + groupCD);
            }
            this.cdEndTime = currentTime + COMMON_CD;
            selfCD.put(getKey(dialogueId, priority, subId), currentTime+cd);
        }
        /**
         * The three-argument form joins its values in the order given; calls are told apart from
         * the two-argument form only by how many arguments they pass.
         */
        String getKey(int priority,int groupId,int subId){
            return priority+"&"+groupId+"&"+subId;
        }
        String getKey(int groupId,int priority){
            return groupId+"&"+priority;
        }
    }


}
