/*
 * Finds the host activity class for a WebProFragment class through its Style annotation. It also
 * looks up the fragment class registered under a style name.
 */
package com.heytap.webpro.utils

import androidx.fragment.app.FragmentActivity
import com.heytap.webpro.annotation.Style
import com.heytap.webpro.core.StyleRegister
import com.heytap.webpro.core.WebProFragment

object FragmentUtil {

    fun getActivityClass(fragmentClass: Class<out WebProFragment>): Class<out FragmentActivity>? {
        val style = fragmentClass.getAnnotation(Style::class.java) ?: return null
        val activity = style.activity
        // Returns null when the annotation is absent or its activity is not a FragmentActivity
        // subclass.
        return if (FragmentActivity::class.java.isAssignableFrom(activity.java)) {
            @Suppress("UNCHECKED_CAST")
            activity.java as Class<out FragmentActivity>
        } else {
            null
        }
    }

    fun findFragmentClass(style: String): Class<out WebProFragment>? {
        return StyleRegister.getFragment(style)
    }
}
