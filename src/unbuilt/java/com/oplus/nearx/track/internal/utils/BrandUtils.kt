/*
 * Classifies the device into one of four brand codes from Build.BRAND, the ro.product.brand.sub
 * system property and, as a fallback, a package-manager system feature. The code is computed once,
 * on the first read of brand, and then cached.
 */
package com.oplus.nearx.track.internal.utils

import android.os.Build
import android.text.TextUtils
import com.oplus.nearx.track.internal.common.TrackConstants
import com.oplus.nearx.track.internal.common.content.ContentManager

internal object BrandUtils {
    private const val BRAND_ONEPLUS = 3
    private const val BRAND_SUB = 2
    private const val BRAND_PRIMARY = 1
    private const val BRAND_OTHER = -1
    private val buildBrand: String = Build.BRAND
    private val subBrand = SystemPropertyUtils.get("ro.product.brand.sub", "")

    val brand: Int by lazy { computeBrand() }

    /**
     * Order sets precedence: a device that matches several checks gets the sub-brand code first,
     * then the isBrandOneplus code, then the primary code; no match gives -1.
     */
    private fun computeBrand(): Int {
        return when {
            isSubBrand() -> BRAND_SUB
            isBrandOneplus() -> BRAND_ONEPLUS
            isPrimaryBrand() -> BRAND_PRIMARY
            else -> BRAND_OTHER
        }
    }

    private fun isPrimaryBrand(): Boolean {
        return !TextUtils.isEmpty(buildBrand) && buildBrand.contains(TrackConstants.VALUE_A, true)
    }

    private fun isBrandOneplus(): Boolean {
        if (!TextUtils.isEmpty(buildBrand) && buildBrand.contains(TrackConstants.VALUE_B, true)) {
            return true
        }
        // Below API 24 the feature check is skipped; a missing context or any other failure is
        // logged and counts as no match.
        try {
            val context = ContentManager.getContext()
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                context.packageManager.hasSystemFeature(TrackConstants.VALUE_N)
            else
                false
        } catch (e: Throwable) {
            getLogger().error(
                "BrandUtils",
                "isBrandOneplus error = [${e.stackTraceString()}]"
            )
        }

        return false
    }

    private fun isSubBrand(): Boolean {
        // Matches case-insensitively, in the system property first and then in Build.BRAND.
        if (!TextUtils.isEmpty(subBrand) && subBrand.contains(TrackConstants.VALUE_C, true)) {
            return true
        }

        if (!TextUtils.isEmpty(buildBrand) && buildBrand.contains(TrackConstants.VALUE_C, true)) {
            return true
        }

        return false
    }
}
