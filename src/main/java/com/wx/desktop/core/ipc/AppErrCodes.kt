/*
 * Groups integer error codes by category. Each category offsets its codes from its own BASE, and
 * companion helpers test those ranges. Third-party SDK codes and server-defined codes are mapped
 * into dedicated ranges above their bases and can be mapped back.
 */
package com.wx.desktop.core.ipc

interface AppErrCodes {
    companion object {
        /**
         * Zero means success and lies outside every category range.
         */
        const val OK = 0   //OK 结果为0
    }

    interface Precondition {
        companion object {
            /**
             * Precondition codes run from 10001 to 10012.
             */
            const val BASE = 10000  //base from here

            const val RESOURCE_NOT_FOUND       = BASE + 1 //预置资源没有找到
            const val HIGH_FREQUENCY_REQ       = BASE + 2 //阻塞性接口的高频调用
            const val API_DEPRECATED           = BASE + 3 //接口已弃用
            const val INVALID_PARAM            = BASE + 4 //无效的参数导致调用失败
            const val INVALID_RESOURCE         = BASE + 5 //预置的资源无效
            const val CRYPTO_ERR               = BASE + 6 //加解密错误
            const val UN_SUPPORT_OPERATION     = BASE + 7 //不支持的操作, 例如sdk没有使用外部存储却调用了外部存储的api
            const val PERMISSION_NOT_GRANT     = BASE + 8 //权限未授予
            const val ILLEGAL_STATE            = BASE + 9  //当前状态不支持执行此操作
            const val NO_FLOAT_WINDOW_PERMISSION = BASE + 10  //没有浮窗权限
            /**
             * These two are declared var, so unlike their neighbours they are not compile-time
             * constants and can be reassigned.
             */
            var DATA_MIGRATION_NOT_EXTRAS      = BASE + 11  //无额外迁移数据
            var CTA_PREMISSION_UNAPPROVED      = BASE + 12  //无cta授权
        }
    }

    interface Network {
        companion object {
            const val BASE                = 20000  //base from here
            const val NO_CONNECTION       = BASE + 1  //没有打开网络
            const val TIME_OUT            = BASE + 2  //网络超时
            const val REQUEST_INTERRUPT   = BASE + 3  //网络请求中断
            const val IO                  = BASE + 4  //网络IO出错

            fun isNetworkErr(code: Int ): Boolean{
                // Both bounds are exclusive, so 20001 to 29999 pass and 20000 itself returns
                // false.
                return code > BASE && code < (BASE+10000)
            }
        }
    }

    interface App {
        companion object {
            const val BASE = 30000  //base from here

            const val ILLEGAL_STATE        = BASE + 1  //不合法的状态，
            const val SYSTEM_IO_ERR        = BASE + 2  //IO错误,
            const val MEMORY_LOW           = BASE + 3  //当前内存不足
            const val SYSTEM_API_ERR       = BASE + 4  //调用系统API错误
            const val DATA_NOT_FOUND       = BASE + 5  //预期的数据不存在
            const val DATA_CORRUPTION      = BASE + 6  //数据库的键值错误/内容不合法等错误
            const val INTERNAL_ERR         = BASE + 7  //APP内部错误
            const val NO_PERMISSION        = BASE + 8  //没有权限执行此操作
            const val BATCH_OP_FAILED      = BASE + 9  //批量操作的任一操作失败

            fun isAppInternalErr(code: Int): Boolean {
                // Accepts 30001 to 39999, so BASE itself returns false.
                return code > BASE && code < (BASE+10000)
            }
        }
    }

    interface ThirdSdk {
        companion object {
            const val BASE            = 90000   //base code

            /**
             * These three are plain values, not offsets from BASE.
             */
            const val UNKNOWN         = 601 //未知的第三方错误

            const val INVALID_RESULT  = 602 //得到到的结果是无效的
            const val INTERNAL_ERROR  = 603 //SDK内部发生错误

            /**
             * Evaluates to 100000.
             */
            const val SDK_DEFINE_BASE = BASE + 10000 //SDK自定义code起始区间
            //mapped from third sdk code, Use negative numbers for that. Like 10020 should be -10020
            @JvmStatic fun wrapSdkCode(thirdSdkCode: Int): Int = SDK_DEFINE_BASE + Math.abs(thirdSdkCode)
            /**
             * Inverse of wrapSdkCode, but the sign is lost: wrapSdkCode(-10020) gives 110020, and
             * getSdkCode(110020) gives 10020.
             */
            @JvmStatic fun getSdkCode(finalCode: Int): Int = finalCode - SDK_DEFINE_BASE
            /**
             * Has no upper bound, so wrapped SDK codes of 100000 and above also count.
             */
            @JvmStatic fun isSdkErr(code: Int): Boolean { return code > BASE }
        }
    }
    interface Server {
        companion object {
            const val BASE            = 60000   //base code
            const val SERVER_404      = 600404   //404，服务器端开放了这个接口，客户端无法从服务器端找到这个接口
            const val SERVER_INTERNAL_ERROR  = 600500 //SERVER内部发生错误

            /**
             * A plain value, not offset from BASE.
             */
            const val PAY_ERR_BUY_OWN_ROLE  = 125 //购买自己的皮肤

            //此区间的码用于通知app端某个服务端业务
            const val SERVER_DEFINED_MIN= BASE + 10000
            /**
             * The defined range spans 70000 to 90000.
             */
            const val SERVER_DEFINED_MAX= SERVER_DEFINED_MIN + 20000
            /**
             * These sit inside the defined range, and getServerCode maps them back to 104 and 202.
             */
            const val NO_ROLE_TRIAL_INFO = BASE + 10104   //流转任务（试用）时，当前体验区没有角色
            const val CPU_HIGH_LOAD_INFO = BASE + 10202   //系统当前负荷较高
            fun wrapServerCode(code: Int): Int { return SERVER_DEFINED_MIN  + Math.abs(code) }
            @JvmStatic fun getServerCode(code: Int): Int { return code - SERVER_DEFINED_MIN }
            @JvmStatic fun isServerErr(code: Int): Boolean {
                // Accepts 60001 to 89999, which covers wrapped server codes whose absolute value
                // is below 20000.
                return code > BASE && code < (BASE+30000)
            }
        }
    }

    interface PlaceHolder
}
