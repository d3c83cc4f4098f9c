/*
 * Groups three string constants in a companion object, so callers read them as ResponseKeys.X
 * without creating an instance.
 */
package com.heytap.httpdns.env

class ResponseKeys {
    companion object {

        /**
         * CODE是否在白名单
         */
        val HOST_NOT_IN_WHITE_LIST_CODE = "CODE_HOST_NOT_IN_WHITE_LIST"

        /**
         * CODE 强制使用本地解析
         */
        val FORCE_LOCAL_CODE = "CODE_FORCE_LOCAL"

        /**
         * 下发的DomainUnitSet
         */
        val DOMAIN_UNIT_SET_KEY = "DOMAIN_UNIT_SET"
    }
}
