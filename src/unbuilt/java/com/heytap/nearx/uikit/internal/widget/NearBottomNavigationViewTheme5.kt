/*
 * Provides constant styling for a bottom navigation view via NearBottomNavigationViewDelegate: a
 * background read from styled attributes, a divider color, and one shared selector color list for
 * item icons and item text. No state is kept between calls, so they may arrive in any order.
 */
package com.heytap.nearx.uikit.internal.widget

import android.content.Context
import android.content.res.TypedArray
import android.widget.ImageView
import com.heytap.nearx.uikit.R
import com.heytap.nearx.uikit.internal.widget.navigation.BottomNavigationMenuView
import com.heytap.nearx.uikit.internal.widget.progress.NearBottomNavigationViewDelegate

class NearBottomNavigationViewTheme5 : NearBottomNavigationViewDelegate {

    override fun getImageTextPadding(context: Context): Float {
        return 0f
    }

    /**
     * Returns the transparent system color whenever the nxBackground attribute is not present in
     * the array.
     */
    override fun getBackground(array: TypedArray): Int {
        return array.getResourceId(R.styleable.NearBottomNavigationView_nxBackground, android.R.color.transparent)
    }

    override fun setDividerColor(divider : ImageView){
        divider.setImageResource(R.color.NXcolor_navigation_divider)
    }

    override fun initIconColor(mMenuView: BottomNavigationMenuView) {
        mMenuView.setIconTintList(mMenuView.resources.getColorStateList(R.color.nx_color_bottom_tool_navigation_item_selector))
    }

    override fun initTextColor(mMenuView: BottomNavigationMenuView) {
        mMenuView.itemTextColor = mMenuView.resources.getColorStateList(R.color.nx_color_bottom_tool_navigation_item_selector)
    }
}
