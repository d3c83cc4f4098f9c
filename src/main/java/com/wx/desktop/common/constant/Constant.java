/*
 * Holds shared key names for JSON, intents and launch parameters, numeric codes, and process-wide
 * mutable state such as login user, role and account ids, machine id, referer and screen flags,
 * which other code reads directly and writes through the static setters. Nested Key and IntentKey
 * group request-field and intent-extra names. Every class here only exposes statics, and each
 * private constructor throws, so no instance is ever created.
 */
package com.wx.desktop.common.constant;

import com.wx.desktop.common.bean.UserBean;

public class Constant {

    /**
     * 参数相关
     */
    public static final String JSON_KEY_ROLE_ID = "roleID";

    /**
     * JUMP_TYPE_PAGE_BUY_MONTH_CARD and ROLE_TRIAL_CB_CODE_SHOW_MONTH_CARD_PAGE are both 3, so a
     * value of 3 matches either constant when compared.
     */
    public static final String JUMP_TYPE = "jumpType";
    public static final int JUMP_TYPE_VALUE_1 = 1;
    public static final int JUMP_TYPE_VALUE_2 = 2;
    public static final int JUMP_TYPE_PAGE_BUY_MONTH_CARD = 3;
    public static final int ROLE_TRIAL_CB_CODE_SHOW_MONTH_CARD_PAGE = 3;

    /**
     * Same text as JSON_KEY_ROLE_ID, so both keys read and write the same "roleID" entry.
     */
    public static final String ROLE_ID_KEY = "roleID";
    public static final String CHANNEL_ID = "channelID";
    /**
     * ACCOUNT_ID_KEY and OPEN_ID_KEY are not final; DataCollection.init reads the account id with
     * whatever ACCOUNT_ID_KEY holds at that moment.
     */
    public static String ACCOUNT_ID_KEY = "accountID";
    public static String OPEN_ID_KEY = "openID";
    public static final String VERSION_KEY = "appVersion";
    public static final String UUID_STR = "uuID";
    public static final String MACHINE_ID_KEY = "machineID";
    public static final String MACHINE_ID = "machineID";
    public static final String USERID_STR = "userID";
    public static final String REFERER_STR = "referer";
    public static final String CHANGE_TYPE_KEY = "changeType";
    public static final String OPPO_ID_KEY = "oppoID";
    public static final String IS_LOGIN = "isLogin";
    public static final String IS_TEST = "isTest";
    public static final String LOG_TYPE = "logType";


    /**
     * Throwing here makes even a reflective construction fail, not just a direct one.
     */
    private Constant() {
        throw new IllegalStateException("Utility class");
    }

    public static class Key {
        public static final String SIGN = "sign";
        public static final String DATATYPE = "dataType";
        public static final String PARAM = "param";
        public static final String USERID = "userID";

        private Key() {
            throw new IllegalStateException("Utility class");
        }
    }

    /**
     * SCREEN_ON and SCREEN_OFF are independent flags, each set by its own setter; nothing here
     * keeps them opposite, so both can be true or both false at once.
     */
    public static boolean SCREEN_ON;
    public static boolean SCREEN_OFF;
    /**
     * Starts true; unlike the screen flags it has no setter and is written directly.
     */
    public static boolean getPhoneState = true;
    public static final long MIN_PENDANT_RANDOM_SHOW = 1000L;
    public static final long MIN_WALLPAPER_BIG_SHOW = 20000L;

    /**
     * machineID and oppoID start as empty strings, while avatar, sn and loginUser start null and
     * roleID and accountID start 0 until set, so readers must handle both empty and null.
     */
    public static String machineID = "";
    public static int roleID;
    public static long accountID;
    public static String avatar;
    public static String sn;
    public static String oppoID = "";
    public static UserBean loginUser;
    public static final String FOOT_COUNT = "footCount";
    public static final String PHONE_COUNT = "phoneCount";
    public static final String PHONE_TIME = "phoneTime";
    public static final String PHONE_MAX_TIME = "phoneMaxTime";
    public static final String FOOT_LENGTH = "footLength";
    public static final String FOOT_CALORIE = "footCalorie";

    public static final int ERR_CODE_PAYMENT_CANCEL = 1004;

    public static String referer = "";
    /**
     * These state codes are plain mutable ints, not final, so any caller can change them at
     * runtime.
     */
    public static int SDK_PARAMS_STATE_ROLE_TRIAL = 2;
    public static int SDK_PARAMS_STATE_TIME_TO_USE = 3;
    public static final String LAUNCH_SOURCE = "source";
    public static final String LAUNCH_SOURCE_PENDANT_LOCK_SCREEN = "lockscreen_pendant";
    public static final String LAUNCH_SOURCE_PENDANT_HOME = "pendant_home";
    public static final String LAUNCH_SOURCE_ROLE_TRIAL_DIALOG = "role_trial_dialog";
    public static final String LAUNCH_RELOAD_URL = "reloadUrl";

    /**
     * Each setter assigns its value as given, with no check for zero, null or empty text.
     */
    public static void setRoleID(int roleID) {
        Constant.roleID = roleID;
    }

    public static void setAccountID(long accountID) {
        Constant.accountID = accountID;
    }

    public static void setReferer(String referer) {
        Constant.referer = referer;
    }

    public static void setMachineID(String machineID) {
        Constant.machineID = machineID;
    }

    public static void setScreenOff(boolean screenOff) {
        Constant.SCREEN_OFF = screenOff;
    }

    public static void setScreenOn(boolean screenOn) {
        Constant.SCREEN_ON = screenOn;
    }

    public static void setSn(String sn) {
        Constant.sn = sn;
    }

    public static final String RESULT_CODE = "resultCode";  //通用返回值resultCode

    public static class IntentKey{

        private IntentKey() {
            throw new IllegalStateException("Utility class");
        }

        public static final String KEY_SEARCH = "key_search";
        public static final String KEY_INT = "key_int";
        public static final String KEY_STRING = "key_string";
        public static final String KEY_CODE = "key_code";
        public static final String KEY_REAL_VIEW = "key_RealView";
        public static final String KEY_TITLE = "key_title";
        public static final String KEY_ACTIVITY = "key_activity";
        public static final String KEY_BOOLEAN = "key_boolean";
        public static final String KEY_BUNDLE = "key_bundle";
        public static final String KEY_SERIAL = "key_serial";
        public static final String KEY_TRANS_NAME= "key_trans_name";
        public static final String KEY_SORT_FIELD = "key_sort_field";
        public static final String KEY_SORT_TYPE = "key_sort_type";
        public static final String KEY_LIST = "key_list";
        public static final String KEY_TYPE = "key_type";
        public static final String KEY_USER_NAME = "key_userName";

    }

    public static final String REFER_SOURCE_OTHER_APP = "isLaunchByOtherApp";    // 从它app拉起
    /**
     * ONE and ZERO are mutable ints; ZERO gets the default 0 and ONE starts at 1.
     */
    public static int ONE = 1;
    public static int ZERO;
    public static final String APPLICATION_ID_HEYTAP_THEMESTORE = "com.heytap.themestore";
    public static final String APPLICATION_ID_OPLUS_IPSPACE = "com.oplus.ipspace";   // ipspace包名

}
