/*
 * Holds one route: the target URI, the fragment and activity classes that host it, an extra Bundle
 * and an integer flag.
 */
package com.heytap.webpro.core

import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.FragmentActivity

data class RouterData(
    val uri: Uri,
    val fragment: Class<out WebProFragment>,
    val activity: Class<out FragmentActivity>,
    val extBundle: Bundle,
    val flag: Int
)
