/*
 * Keeps WebProFragment pages in the activity's webpro_activity_decor container. There is one root
 * fragment tagged "@webext_root_tag" with no back-stack entry. Each later page is added under its
 * own back-stack entry, named after its tag. The current page is the fragment named by the top
 * entry, or the root when the stack is empty, and back presses go to that page. Removing the root
 * finishes the activity, while removing any other page pops the back stack.
 */
package com.heytap.webpro.core

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.os.SystemClock
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.heytap.webpro.R

/**
 * 管理页面中的[WebProFragment]：创建根Fragment，添加、移除以及获取当前Fragment
 */
internal class FragmentNavigator(private val activity: FragmentActivity) {
    private val fragmentManager: FragmentManager = activity.supportFragmentManager

    /**
     * The uptime in milliseconds serves as both the fragment tag and the back-stack entry name,
     * which is how getCurrentFragment finds the fragment again.
     */
    private fun generateTag(): String {
        return SystemClock.uptimeMillis().toString()
    }

    /**
     * Returns the current fragment's goBack result, or false when no fragment is showing.
     */
    fun handleBackPressed(): Boolean {
        val fragment = getCurrentFragment()
        return if (fragment != null) {
            fragment.goBack()
        } else {
            return false
        }
    }

    fun restoreRootFragment(savedInstanceState: Bundle?, saveInstanceStateByReflection: Boolean) {
        val fragClass =
            activity.intent.getSerializableExtra("\$webext_fragment") as? Class<*>
        // The root is built only on a fresh start, because after recreation the FragmentManager
        // restores it; a missing fragment-class extra or Uri extra leaves the container empty.
        if (savedInstanceState == null && fragClass != null) {
            val uri = activity.intent.getParcelableExtra<Parcelable>("\$webext_uri") as? Uri
            if (uri != null) {
                // The root is added without a back-stack entry, so backStackEntryCount stays 0
                // while only the root shows.
                val fragment =
                    WebProFragment.Builder().setUri(uri)
                        .setExtBundle(activity.intent.getBundleExtra("\$webext_ext_bundle"))
                        .build(activity, fragClass)


                if (!saveInstanceStateByReflection) {
                    fragment.setWebViewSaveInstanceState(false)
                }

                // Add the fragment to the 'webpro_activity_decor' container
                fragmentManager.beginTransaction()
                    .add(R.id.webpro_activity_decor, fragment, "@webext_root_tag").commitAllowingStateLoss()
            }
        }
    }

    fun removeFragment(fragment: WebProFragment) {
        // The root has no entry to pop, so closing it ends the activity; otherwise the top entry
        // is popped at once, whichever fragment was passed.
        if (fragment.tag == "@webext_root_tag") {
            activity.finish()
        } else {
            fragmentManager.popBackStackImmediate()
        }
    }

    fun addFragment(fragment: WebProFragment) {
        val tag = generateTag()
        // Add the fragment to the 'webpro_activity_decor' container
        fragmentManager.beginTransaction().add(R.id.webpro_activity_decor, fragment, tag)
            .addToBackStack(tag).commitAllowingStateLoss()
    }

    fun getCurrentFragment(): WebProFragment? {

        // Example: after two addFragment calls the count is 2, entry 1 is named after the later
        // tag, and that fragment is returned; with a count of 0 the root tag is looked up.
        return fragmentManager.backStackEntryCount.run {
            if (this > 0) {
                val lastIndex = this - 1
                fragmentManager.getBackStackEntryAt(lastIndex)?.name?.let { name ->
                    return@run fragmentManager.findFragmentByTag(name) as WebProFragment?
                }
            } else {
                return@run fragmentManager.findFragmentByTag("@webext_root_tag") as WebProFragment?
            }

            // Reached only when the top entry has no name.
            return@run null
        }
    }
}
