/*
 * Binds the chapter rows of an expandable word list: each row shows an EnglishChapterBean's title
 * and word count, plus two arrow images that cross-fade to show whether the chapter is open. A
 * full bind sets the arrows instantly from isExpanded. A click asks the adapter to collapse or
 * expand the row and passes EXPAND_COLLAPSE_PAYLOAD, and the payload bind answers that value by
 * animating the arrows. A chapter with null or empty children never expands and shows a toast
 * instead.
 */
package com.lorlezo.module_tiku_online.adapter.english

import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView

import androidx.core.view.ViewCompat

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.bean.online.EnglishChapterBean
import com.lorlezo.lib_model.util.AntiShake
import com.lorlezo.library.adapter.base.entity.node.BaseNode
import com.lorlezo.library.adapter.base.provider.BaseNodeProvider
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.adapter.tree.TikuExpandCompatListAdapter

class EnglishNewWordParentProvider : BaseNodeProvider() {
    /**
     * One instance serves every row, and checks are keyed by view.id, which is the same layout id
     * on every row, so the 500 ms check spans all chapters rather than each row separately.
     */
    val shakeUtils = AntiShake()
    override val itemViewType: Int
        get() = 1
    override val layoutId: Int
        get() = R.layout.item_english_n_word_parent

    override fun convert(
        helper: BaseViewHolder,
        item: BaseNode
    ) {
        val entity = item as EnglishChapterBean
        // setGone(..., false) leaves both arrows visible; which one is actually seen is decided
        // only by the alpha that setArrowSpin sets.
        helper.setGone(R.id.iv_open_type, false)
        helper.setGone(R.id.iv_open_type1, false)
        helper.getView<TextView>(R.id.tv_i_n_w_title).text = entity.title
        // The count is followed by the unit 词, e.g. question_num 12 shows "12词".
        helper.getView<TextView>(R.id.tv_i_n_w_num).text = "${entity.question_num}词"
        setArrowSpin(helper, item, false)
    }

    override fun convert(
        helper: BaseViewHolder,
        item: BaseNode,
        payloads: List<Any>
    ) {
        for (payload in payloads) {
            // Any other payload is ignored, so a payload refresh never rebinds the title or the
            // count.
            if (payload is Int && payload == TikuExpandCompatListAdapter.EXPAND_COLLAPSE_PAYLOAD) {
                // 增量刷新，使用箭头旋转动画
                setArrowSpin(helper, item, true)
            }
        }
    }

    /**
     * 更新分组item箭头
     * @param helper
     * @param data
     * @param isAnimate 是否开启动画
     */
    private fun setArrowSpin(
        helper: BaseViewHolder,
        data: BaseNode?,
        isAnimate: Boolean
    ) {
        data as EnglishChapterBean
        val imageAz = helper.getView<ImageView>(R.id.iv_open_type)
        val imageZA = helper.getView<ImageView>(R.id.iv_open_type1)
        // When expanded, iv_open_type turns to 180° and fades out while iv_open_type1 turns to 0°
        // and fades in; when collapsed it is the mirror image. The animated branches take 200 ms
        // and end in the same state that the instant branches set.
        if (data.isExpanded) {
            if (isAnimate) {
                ViewCompat.animate(imageAz).setDuration(200)
                    .setInterpolator(DecelerateInterpolator()).rotation(180f).alpha(0f).start()
                ViewCompat.animate(imageZA).setDuration(200)
                    .setInterpolator(DecelerateInterpolator()).rotation(0f).alpha(1f).start()
            } else {
                imageAz.rotation = 180f
                imageAz.alpha = 0f
                imageZA.rotation = 0f
                imageZA.alpha = 1f
            }
        } else {
            if (isAnimate) {
                ViewCompat.animate(imageAz).setDuration(200)
                    .setInterpolator(DecelerateInterpolator()).rotation(0f).alpha(1f).start()
                ViewCompat.animate(imageZA).setDuration(200)
                    .setInterpolator(DecelerateInterpolator()).rotation(180f).alpha(0f).start()
            } else {
                imageAz.rotation = 0f
                imageAz.alpha = 1f
                imageZA.rotation = 180f
                imageZA.alpha = 0f
            }
        }
    }

    override fun onClick(
        helper: BaseViewHolder,
        view: View,
        data: BaseNode,
        position: Int
    ) {
        if (!shakeUtils.check(view.id, 500)) {
            val entity = data as EnglishChapterBean
            // With null or empty children the toast says the chapter has no questions yet, and the
            // row is left as it is.
            if (null == entity.childNode || entity.childNode!!.isEmpty()) {
                ToastUtils.showShort("该章节暂无题目")
            } else {
                if (entity.isExpanded) {
                    adapter?.collapse(
                        position, true, true,
                        TikuExpandCompatListAdapter.EXPAND_COLLAPSE_PAYLOAD
                    )
                } else {
                    adapter?.expandAndCollapseOther(
                        position,
                        false,
                        false,
                        true,
                        true,
                        TikuExpandCompatListAdapter.EXPAND_COLLAPSE_PAYLOAD
                    )
                }
            }
        }
    }

    override fun onChildClick(
        helper: BaseViewHolder,
        view: View,
        data: BaseNode,
        position: Int
    ) {
    }
}
