/*
 * Caps a TagFlowLayout at two selected tags: when two are already selected and the tapped tag is
 * unchecked, it shows a warning toast. Every path returns false.
 */
package com.lorlezo.module_tiku_online.widget.detail

import android.view.View
import com.blankj.utilcode.util.ToastUtils
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagFlowLayout
import com.zhy.view.flowlayout.TagView

class FlowTagClickListener(private val flowLayout: TagFlowLayout) : TagFlowLayout.OnTagClickListener {
    override fun onTagClick(view: View?, i: Int, layout: FlowLayout?): Boolean {
        if (flowLayout.selectedList.size == 2) {
            view as TagView
            if (!view.isChecked) {
                ToastUtils.showShort("最多选择2个标签哦")
                return false
            }
        }
        return false
    }
}
