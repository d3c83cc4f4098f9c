/*
 * Fills message templates by swapping each bracketed type number, such as [7], for text looked up
 * by that data type, and picks one random non-empty description out of three. rePlaceMsg handles
 * the first bracket pair, calls getValue for the lookup, then recurses on the result until no pair
 * is left. randomDes uses the generator set up once in the constructor.
 */
package com.wx.desktop.pendant.utils

import android.text.TextUtils
import com.arover.app.logger.Alog
import com.wx.desktop.common.ini.DataListenerUtil
import com.wx.desktop.common.ini.constant.DataType
import com.wx.desktop.pendant.repository.PendantRepository
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.util.Random

/**
 * Des :消息内容替换规则
 * 目前规则包括：
 * 1.[type] 按数据类型替换内容
 * 2.占位符 随机取值
 *
 */
class MsgTypeReplace {
    companion object {
        private const val TAG = "PD:MsgTypeReplace"

        /**
         *
         * 角色名称 取值错误时使用{ }占位，保证格式一致，但不显示名称
         *
         */
        private const val NULL_FLAG = "{ }"
        private const val START_FLAG = "["
        private const val END_FLAG = "]"
    }

    /**
     * Stays null when the platform has no strong SecureRandom; randomDes then fails inside its try
     * and returns an empty string.
     */
    private var rand: Random? = null

    init {
        initRandom()
    }

    /**
     * 消息内容替换方法
     * 替换规则 :例: [7]
     * 7 - 代表替换内容的数据类型
     * */
    fun rePlaceMsg(textContent: String): String {
        var value: String? = null
        var strReplace = textContent
        if (!TextUtils.isEmpty(textContent)) {
            try {
                // Uses the first '[' and the first ']'. If ']' comes first, substring throws, the
                // catch logs it and the text is returned unchanged.
                if (textContent.contains(START_FLAG) && textContent.contains(END_FLAG)) {
                    val start = textContent.indexOf(START_FLAG)
                    val end = textContent.indexOf(END_FLAG)
                    var subTxt = textContent.substring(start + 1, end)
                    if (!TextUtils.isEmpty(subTxt)) {
                        // Spaces are trimmed only for the lookup, so '[ 7 ]' looks up type 7 while
                        // the exact '[ 7 ]' text is what gets replaced.
                        val subTxtInt = subTxt.trim()
                        Alog.i(TAG, "rePlaceMsg subTxt : $subTxt,subTxtInt:$subTxtInt")
                        //通过气泡类型获取 对应配置表气泡值
                        value = getValue(value, subTxtInt)
                    }
                    // An empty pair '[]', a failed lookup or a value of "0" all become the { }
                    // placeholder.
                    if (TextUtils.isEmpty(value) || TextUtils.equals(value, "0")) {
                        value = NULL_FLAG
                    }
                    subTxt = START_FLAG + subTxt + END_FLAG
                    // replace swaps every occurrence of this exact token at once. The recursive
                    // call then handles the next distinct pair, along with any brackets the
                    // inserted value brings.
                    strReplace = textContent.replace(subTxt, value!!)
                    // 递归判断并替换
                    strReplace = rePlaceMsg(strReplace)
                }
            } catch (e: Exception) {
                Alog.e(TAG, "rePlaceMsg: $e")
            }
        }
        Alog.i(TAG, "rePlaceMsg textContent : $strReplace")
        return strReplace
    }

    private fun getValue(value: String?, subTxtInt: String): String? {
        var valueNow = value
        try {
            // A non-numeric token throws here, and the incoming value, null from rePlaceMsg, is
            // returned.
            val dataType = subTxtInt.toInt()
            if (DataType.ROLE.value == dataType) {
                //role置换 读取挂件配置中的角色名称
                val iniPendant = PendantRepository.getPendantConfigInstance().iniPendant
                if (iniPendant != null) {
                    valueNow = iniPendant.roleName
                }
            } else {
                //其他类型 从数据监听工具中按类型取值
                valueNow = DataListenerUtil.getDataText(dataType)
            }
            Alog.i(TAG, "rePlaceMsg value : $valueNow")
        } catch (e: Exception) {
            Alog.i(TAG, "parseInt:$e")
        }
        return valueNow
    }

    /**
     * 从非空描述中随机取值
     */
    fun randomDes(des1: String?, des2: String?, des3: String?): String {
        var des = ""
        try {
            val list: MutableList<String> = ArrayList()
            if (null != des1 && "" != des1) {
                list.add(des1)
            }
            if (null != des2 && "" != des2) {
                list.add(des2)
            }
            if (null != des3 && "" != des3) {
                list.add(des3)
            }
            // With no non-empty description the result is an empty string. Otherwise each kept one
            // is equally likely; for example, two kept gives nextInt(2) = 0 or 1.
            if (list.size > 0) {
                val i = rand!!.nextInt(list.size)
                des = list[i]
                Alog.i("randomDes", "randomDes $i | des : $des")
            }
        } catch (e: Exception) {
            Alog.e(TAG, "randomDes: ", e)
        }
        return des
    }

    /**
     * 初始化随机数生成器
     */
    private fun initRandom() {
        try {
            rand = SecureRandom.getInstanceStrong()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        }
    }
}
