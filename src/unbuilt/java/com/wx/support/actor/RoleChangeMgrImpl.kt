package com.wx.support.actor

/**
 * Message codes run 3300 to 3307; new ones must stay unique.
 */
internal const val MSG_MAIN_PROCESS_LAUNCH = 3300
internal const val MSG_SCREEN_ON = 3301
internal const val MSG_DATA_SYNC = 3302
internal const val MSG_RETURN_TO_LAUNCHER = 3303
internal const val MSG_CHECK_DAILY_ROTATION = 3304
internal const val MSG_ROLE_TRIAL_TIMEOUT = 3305
internal const val MSG_ON_SUB_PROCESS_LAUNCH = 3306
internal const val MSG_ROLE_TRIAL_ABOUT_TO_EXPIRE = 3307


internal const val TAG = "RoleChange"

/**
 * 24 * 60 * 60 = 86400 seconds.
 */
internal const val ONE_DAY_IN_SECONDS = 24 * 60 * 60
