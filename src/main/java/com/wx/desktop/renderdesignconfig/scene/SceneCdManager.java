/*
 * Keeps cooldown end times for scene dialogues and actions in static maps, all measured in
 * milliseconds on SystemClock.elapsedRealtime so they compare against the same monotonic clock.
 * Callers record an end time when something plays and later read it back; every getter returns 0
 * for an unknown key, which any current time already exceeds. recordCdEnd pulls durations from the
 * ini loader in ResManager, RoleCdState derives per-action durations from global ini values, and
 * CdCounter tracks per-name play counts.
 */
package com.wx.desktop.renderdesignconfig.scene;

import android.os.SystemClock;

import app.util.LogUtils;

import com.wx.desktop.renderdesignconfig.util.IniParser;
import com.wx.desktop.renderdesignconfig.ini.bean.IniDialogueGroup;
import com.wx.desktop.renderdesignconfig.ini.bean.IniDialogueGroupCD;
import com.wx.desktop.renderdesignconfig.ini.bean.IniGlobalValue;
import com.wx.desktop.renderdesignconfig.model.UserData;
import com.wx.desktop.renderdesignconfig.scene.constant.SceneConfig;

import java.util.HashMap;
import java.util.Map;

public class SceneCdManager {
    /**
     * Counters are created lazily per name and survive reset.
     */
    private static final HashMap<String, CdCounter> firstCounters = new HashMap<>();
    private static final HashMap<String, CdCounter> secondCounters = new HashMap<>();
    private static final HashMap<String, Long> cdEndByName = new HashMap<>();
    private static final HashMap<String, Long> cdEndByKey = new HashMap<>();
    private static final HashMap<Integer, Long> cdEndById = new HashMap<>();
    public static RoleCdState cdState = new RoleCdState();
    public static HashMap<Integer, Long> dialogueCdEnd = new HashMap<>();
    public static HashMap<String, Long> dialogueGroupEnd = new HashMap<>();

    /**
     * Clears only the id-based and dialogue maps and the role state; the name, key and group maps
     * and both counter maps keep their entries.
     */
    public static void reset() {
        cdEndById.clear();
        cdState = new RoleCdState();
        dialogueCdEnd.clear();
    }

    public static Long getCdEndByKey(String key) {
        if (cdEndByKey.containsKey(key)) {
            return cdEndByKey.get(key);
        } else {
            return 0L;
        }
    }

    public static long getCdEndById(int dialogueId) {
        if (cdEndById.containsKey(dialogueId)) {
            return cdEndById.get(dialogueId);
        } else {
            return 0L;
        }
    }

    public static Long getCdEndByName(String name) {
        if (cdEndByName.containsKey(name)) {
            return cdEndByName.get(name);
        } else {
            return 0L;
        }
    }

    public static CdCounter getSecondCounters(String name) {
        return secondCounters.computeIfAbsent(name, k -> new CdCounter());
    }

    public static CdCounter getFirstCounters(String name) {
        return firstCounters.computeIfAbsent(name, k -> new CdCounter());
    }

    public static long getDialogueCdEnd(int id) {
        if (dialogueCdEnd.containsKey(id)) {
            return dialogueCdEnd.get(id);
        } else {
            return 0L;
        }
    }

    public static long getDialogueGroupEnd(int dialogueId, int dialogueGroupId) {
        // The key is the two ids joined by "&", e.g. 12 and 3 give "12&3", so a lookup hits only
        // when the first argument equals the roleId passed to recordCdEnd.
        String key = dialogueId + "&" + dialogueGroupId;
        if (dialogueGroupEnd.containsKey(key)) {
            return dialogueGroupEnd.get(key);
        } else {
            return 0L;
        }
    }

    public static void logState(boolean reason) {
        LogUtils.log("scene", "场景数据，角色id=" + UserData.getRoleID() + "==" + reason);
    }

    public static void setCdEndByKey(String key, Long millis) {
        cdEndByKey.put(key, millis);
    }

    public static void setCdEndByName(String key, Long millis) {
        cdEndByName.put(key, millis);
    }

    /**
     * Starts two cooldowns from the same instant: the dialogue's CD from IniDialogueGroupCD and
     * the group entry's CD from IniDialogueGroup, both configured in seconds; either is skipped
     * when its ini row is absent.
     */
    public static void recordCdEnd(int roleId,int dialogueId, int dialogueGroupId) {
        long curTime = SystemClock.elapsedRealtime();
        // 1.对话CD
        IniParser iniLoader = ResManager.INSTANCE.getIniLoader();
        IniDialogueGroupCD iniDialogueGroupCD = iniLoader.getById(dialogueId,IniDialogueGroupCD.class);
        if (iniDialogueGroupCD != null) {
            // Example: a CD of 30 recorded at elapsed time 1,000,000 ms stores 1,030,000.
            dialogueCdEnd.put(dialogueId,curTime+ iniDialogueGroupCD.getCD() * 1000L);
        }
        // 2.条目CD
        IniDialogueGroup iniDialogueGroup = iniLoader.getByPairKey(roleId,dialogueGroupId,IniDialogueGroup.class);
        if (iniDialogueGroup != null) {
            String key = roleId + "&" + dialogueGroupId;
            dialogueGroupEnd.put(key,curTime+ iniDialogueGroup.getCD() * 1000);
        }
    }

    /**
     * Per-role action cooldowns; the four base durations are refreshed from global ini values on
     * each recordCd call.
     */
    public static class RoleCdState {
        private int cdMillisA = 0;
        private int cdMillisB = 0;
        private int cdMillisC = 0;
        private int selfCdMillis = 0;
        /**
         * 自身CD结束时间
         */
        public long selfEnd = 0;
        /**
         * 对话CD结束时间
         */
        public long dialogueEnd = 0;
        /**
         * 动作CD结束时间：dId-gType
         */
        public HashMap<String, Long> skillCdEnd = new HashMap<>();
        /**
         * 指定动作组CD结束时间：dialogueId-gType-subId
         */
        private HashMap<String, Long> groupCdEnd = new HashMap<>();

        /**
         * Each value is read in seconds and stored in milliseconds; all four keys must exist in
         * the section, since a missing one makes get return null and the getValue call throw.
         * Without a loader the previous durations, initially 0, stay in use.
         */
        private void loadCdConfig() {
            IniParser iniLoader = ResManager.INSTANCE.getIniLoader();
            if(iniLoader != null){
                Map<String, IniGlobalValue> iniGlobalValueMap = iniLoader.getSection(IniGlobalValue.class);
                SceneConfig config = SceneConfig.INSTANCE;
                selfCdMillis = iniGlobalValueMap.get(""+config.getStateEnd()).getValue()*1000;
                cdMillisA = iniGlobalValueMap.get(""+config.getStateLoop()).getValue()*1000;
                cdMillisB = iniGlobalValueMap.get(""+config.getStateStart()).getValue()*1000;
                cdMillisC = iniGlobalValueMap.get(config.getLayerKey()).getValue()*1000;
            }
        }
        String makeKey(int dId, int gType) {
            return dId + "&" + gType;
        }

        String makeTripleKey(int dialogueId, int gType, int subId) {
            return dialogueId + "&" + gType + "&" + subId;
        }
        /**
         * The end state has one shared self cooldown, so dId is ignored for it; other states look
         * up the dId&gType key.
         */
        public long getCdEndTime(int gType, int dId) {
            if(gType == SceneConfig.INSTANCE.getStateEnd()){
                return selfEnd;
            }else{
                String tmpKey = makeKey(dId, gType);
                if ( skillCdEnd.containsKey(tmpKey)) {
                    return skillCdEnd.get(tmpKey);
                } else {
                    return 0;
                }
            }
        }
        /**
         * 按 dialogueId、gType、subId 取动作组CD
         */
        public long getGroupCdEndTime(int dialogueId, int gType, int subId) {
            LogUtils.info(SceneConfig.INSTANCE.getSceneName(),"getSelfCDEndTime:"+dialogueId+","+gType+","+subId);
            String tmpKey = makeTripleKey(dialogueId, gType, subId);
            if ( groupCdEnd.containsKey(tmpKey)) {
                return groupCdEnd.get(tmpKey);
            } else {
                return 0;
            }
        }
        /**
         * 记录当前动作CD、对话CD、自身CD 结束时间（毫秒）
         *  1、基础A、B、C       见上 loadCdConfig
         *  2、对话CD           当前对话 CD
         *  3、动作CD           按 dId、gType
         *  4、指定动作组CD      按 dialogueId、gType、subId，时长为 stateCD
         */
        public void recordCd(int dId, int dialogueId, int gType, int subId, int stateCD) {
            // Durations are reloaded first so a changed ini takes effect on the very next record.
            loadCdConfig();
            //毫秒
            long timeMillis = SystemClock.elapsedRealtime();
            SceneConfig config = SceneConfig.INSTANCE;
            // 1.自身CD
            if (gType == config.getStateEnd()) {
                // Example: a global value of 4 for the end state gives 4000 ms, so recording at
                // 50,000 ms sets selfEnd to 54,000.
                selfEnd = selfCdMillis + timeMillis;
            }else{
                //start 状态用 B，其他用 A
                if(gType==config.getStateStart()){
                    skillCdEnd.put(makeKey(dId, gType), cdMillisB + timeMillis);
                }else{
                    skillCdEnd.put(makeKey(dId, gType), cdMillisA + timeMillis);
                }
            }
            //2.对话CD
            dialogueEnd = cdMillisC + timeMillis;
            //3.指定动作组CD
            groupCdEnd.put(makeTripleKey(dialogueId, gType, subId), timeMillis+stateCD);
        }
    }


    /**
     * Four running counts per name; tickFourth advances all four and tickFirstThree all but
     * fourthCount. Nothing here resets them.
     */
    public static class CdCounter {
        public int firstCount = 0;
        public int secondCount = 0;
        public int thirdCount = 0;
        public int fourthCount = 0;

        public void tickFourth() {
            tickFirstThree();
            ++fourthCount;
        }

        public void tickFirstThree() {
            ++firstCount;
            ++secondCount;
            ++thirdCount;
        }
    }

}
