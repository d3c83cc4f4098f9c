/*
 * Lets a NearExpandableListView wrap a possibly null adapter in an inner adapter that starts
 * expand or collapse animations per group. newAdapter may also return null.
 */
package com.heytap.nearx.uikit.internal.widget

import android.widget.BaseExpandableListAdapter
import android.widget.ExpandableListAdapter
import com.heytap.nearx.uikit.widget.NearExpandableListView

internal interface NearExpandableListViewDelegate {

	fun newAdapter(
		adapter: ExpandableListAdapter?,
		listView: NearExpandableListView
	): InnerExpandableListAdapter?

	abstract class InnerExpandableListAdapter : BaseExpandableListAdapter() {
		abstract fun startExpandAnimation(groupPosition: Int): Boolean

		abstract fun startCollapseAnimation(groupPosition: Int): Boolean

		abstract fun stopAnimation(groupPosition: Int)

	}
}
