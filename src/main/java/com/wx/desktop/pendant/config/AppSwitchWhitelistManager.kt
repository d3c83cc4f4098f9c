/*
 * Keeps the package names for which app-switch handling applies, all in static companion state. A
 * set starts with the launcher packages from IPendantApiProvider and grows with packages from the
 * stored lock-screen SDK list and from server pushes. It goes back to the defaults only when a
 * pushed list is empty. isInWhiteList checks the defaults, the last pushed array and the stored
 * comma-separated string, without reading the set. updateWhiteList reports whether the set's size
 * changed, so the caller knows whether to re-register.
 */
package com.wx.desktop.pendant.config

import android.text.TextUtils
import common.core.log.util.LogUtil2
import com.wx.desktop.api.pendant.IPendantApiProvider
import com.wx.desktop.common.util2.SpUtils
import com.wx.desktop.pendant.constant.PendantPaths

open class AppSwitchWhitelistManager {

    companion object {

        private val TAG = PendantPaths.buildTag("AppSwitchWhitelistManager")

        @JvmField
        val DEFAULT_WHITE_LIST: Array<String> = IPendantApiProvider.getLauncherPackages()
        /**
         * Grows only through addPackages, except in applyWhiteList's empty case, which clears it
         * back to the defaults; getWhiteSet hands out this same mutable instance.
         */
        private val whiteListSet: HashSet<String> by lazy {
            HashSet()
        }
        /**
         * Last array passed by updateWhiteList, including the appended SDK entries; it is null
         * until the first update, so isInServerPushList returns false until then.
         */
        private var whiteList: Array<String>? = null

        /**
         * Runs when the companion is first touched, so the defaults are in the set before any
         * other member reads or changes it.
         */
        init {
            addPackages(DEFAULT_WHITE_LIST)
        }

        fun getTag(): String = TAG

        fun getWhiteSet(): HashSet<String> = whiteListSet

        /**
         * Duplicates are skipped, so the set size counts distinct names; every entry is logged,
         * skipped ones included.
         */
        fun addPackages(pkgs: Array<String>) {
            for (pkg in pkgs) {
                if (!whiteListSet.contains(pkg)) {
                    whiteListSet.add(pkg)
                }
                LogUtil2.i(TAG, "initList pkg :  $pkg")
            }
            LogUtil2.i(TAG, "initList size :  ${whiteListSet.size}")
        }

        fun loadLockScreenWhiteList() {
            LogUtil2.i(TAG, "initWhiteList")
            //读取SDK白名单
            val lockScreenWhitePkg = SpUtils.getPendantLockscrWhitePkg()
            if (!TextUtils.isEmpty(lockScreenWhitePkg)) {
                // Entries are not trimmed, so "a, b" yields " b" with a leading space, which will
                // not equal a package name.
                val tmpPkgList = lockScreenWhitePkg.split(",").toTypedArray()
                if (tmpPkgList.isNotEmpty()) {
                    LogUtil2.d(TAG, "initWhiteList: $lockScreenWhitePkg")
                    applyWhiteList(tmpPkgList)
                }
            } else {
                LogUtil2.i(TAG, "initWhiteList: empty LockScreenWhitePkg list.")
            }
        }

        /**
         * An empty array clears the set back to the defaults; a non-empty one only adds names and
         * never removes any.
         */
        private fun applyWhiteList(tmpPkgList: Array<String>) {
            if (tmpPkgList.isEmpty()) {
                LogUtil2.i(TAG, "initWhiteList pkgList == null || pkgList.length == 0 return ")
                whiteListSet.clear()
                addPackages(DEFAULT_WHITE_LIST)
                return
            }
            addPackages(tmpPkgList)
            LogUtil2.i(TAG, "initWhiteList After pkg :  $whiteListSet")
        }


        fun isInServerPushList(pkgName: String): Boolean {
            if (TextUtils.isEmpty(pkgName)) {
                LogUtil2.i(TAG, "isInServerPushList pkgName isEmpty return false")
                return false
            }
            LogUtil2.i(TAG, "isInServerPushList pkgName : $pkgName")
            if (whiteList != null && whiteList!!.isNotEmpty()) {
                for (whiteListPkg in whiteList!!) {
                    LogUtil2.i(TAG, "isInServerPushList pkg : $whiteListPkg")
                    if (pkgName == whiteListPkg) {
                        LogUtil2.e(TAG, "isInServerPushList equals : $whiteListPkg")
                        return true
                    }
                }
            }
            LogUtil2.i(TAG, "isInServerPushList return false pkgName: $pkgName")
            return false
        }

        fun isInWhiteList(pkgName: String): Boolean {
            if (TextUtils.isEmpty(pkgName)) {
                LogUtil2.i(TAG, "isInWhiteList pkgName isEmpty return false")
                return false
            }

            var isIn = false
            for (defaultPkg in DEFAULT_WHITE_LIST) {
                if (pkgName == defaultPkg) {
                    LogUtil2.i(TAG, "isInWhiteList pkgName isIn DEFAULT_WHITE_LIST : $pkgName")
                    isIn = true
                    break
                }
            }
            if (!isIn) {
                //来自服务器推送
                isIn = isInServerPushList(pkgName)
            }
            if (!isIn) {
                //来自SDK白名单
                val ups = SpUtils.getPendantLockscrWhitePkg()
                // This matches whole entries of the comma-separated string, so "com.a" does not
                // match inside "com.ab".
                if (!TextUtils.isEmpty(ups) && ups.split(",").contains(pkgName)) {
                    isIn = true
                    LogUtil2.d(TAG, "isInWhiteList: 在sdk白名单中")
                }
            }
            LogUtil2.i(TAG, "isInWhiteList : $pkgName ,isIn : $isIn")
            return isIn
        }

        //更新白名单
        fun updateWhiteList(pkgLists: String): Boolean {
            LogUtil2.d(TAG, "setWhiteListPkg pkgListStr :  $pkgLists")
            // Example: with 3 defaults in the set, pkgLists "a,b" and a stored SDK list "b" give
            // [a, b, b], the set grows to 5 and true is returned. An empty pkgLists resets the set
            // to the defaults instead, and returns true only if the set held more than them.
            val pkgList: Array<String> = if (TextUtils.isEmpty(pkgLists)) {
                LogUtil2.d(TAG, "setWhiteListPkg TextUtils.isEmpty(pkgListStr) return ")
                arrayOf()
            } else {
                //这里 SDK 白名单中的 pkgList 也需要参与运算
                val ups = SpUtils.getPendantLockscrWhitePkg()
                val pkgListUpdated: String = if (!TextUtils.isEmpty(ups)) {
                    "$pkgLists,$ups"
                } else {
                    pkgLists
                }
                LogUtil2.i(TAG, "setWhiteListPkg pkgListStr=$pkgListUpdated")
                pkgListUpdated.split(",").toTypedArray()
            }
            // Stored before applying, so isInServerPushList also matches the SDK entries appended
            // above.
            whiteList = pkgList
            val oldSize = whiteListSet.size
            applyWhiteList(pkgList)
            val newSize = whiteListSet.size
            LogUtil2.i(TAG, "setWhiteListPkg  go to register : " + (newSize != oldSize))
            return newSize != oldSize
        }
    }

}
