/*
 * Selects the tab at the index held in a shared IntRef and updates the search icon for that index.
 * The index is read when invoked, not when constructed.
 */
package com.lorlezo.module_tiku_online.fragment

import com.lorlezo.lib_model.bean.linetiku.HomeTabResult
import com.lorlezo.lib_model.widget.SlidingTabLayout2
import com.lorlezo.module_tiku_online.R
import kotlin.jvm.internal.Ref

class SelectTabAction(
    private val selectIndex: Ref.IntRef,
    private val fragment: TiKuHomeItemOnlineFragment,
    private val result: HomeTabResult,
) : () -> Unit {

    override fun invoke() {
        // Throws if the fragment has no view at call time.
        fragment.view!!.findViewById<SlidingTabLayout2>(R.id.tab_tiku_item)
            .setCurrentTab(selectIndex.element)
        fragment.showSearchIcon(selectIndex.element)
    }

}
