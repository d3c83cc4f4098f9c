package com.wx.desktop.common.network.http.service

/**
 * These paths have no leading slash because they are appended directly to a base URL in
 * getFinalUrl.
 */
const val PING_URL_PATH = "transform/ping"

const val CREATE_ORDER_PATH = "transform/charge"

const val DATA_UPLOAD_PATH = "user/dataUpload"

const val UPLOAD_PHONE_DATA_PATH = "transform/phoneData"

const val LOG_DATA_PATH = "transform/logData"

const val APP_CONFIG_PATH = "user/config"

const val ROLE_TRIAL_USE_MONTH_CARD_ROLE_PATH = "transform/roleTryChoice"

const val CHANGE_ROLE_URL_PATH = "user/changeRole"

const val USER_MONTH_CARD_INFO_PATH = "transform/roleTryPop"

const val GET_WALLPAPER_SEC_KEY = "user/querySecKey"

const val VERIFY_GOOGLE_ACCOUNT_TOKEN = "user/verifyGoogleToken"

/**
 * This tag is private to this file; getFinalUrl repeats the same literal.
 */
private const val TAG = "http:DynamicSvcApi"
