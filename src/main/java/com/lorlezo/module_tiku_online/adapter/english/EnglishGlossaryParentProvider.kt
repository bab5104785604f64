/*
 * Binds the chapter rows of a two-level word list and handles their taps. Each row shows a
 * selection checkbox in edit mode, a counter with a two-layer progress bar whose format depends on
 * indexType, and a pair of arrows that show whether it is expanded. A tap on the row expands or
 * collapses the chapter and sends EXPAND_COLLAPSE_PAYLOAD, which routes the rebind to the payload
 * convert so the arrow animates. A tap on the checkbox checks or unchecks the chapter with all its
 * questions and then tells the adapter.
 */
package com.lorlezo.module_tiku_online.adapter.english

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.view.ViewCompat

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.bean.online.EnglishChapterBean
import com.lorlezo.lib_model.extensions.applyNightMode
import com.lorlezo.lib_model.util.AntiShake
import com.lorlezo.library.adapter.base.entity.node.BaseNode
import com.lorlezo.library.adapter.base.provider.BaseNodeProvider
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.adapter.tree.TikuExpandCompatListAdapter
import com.wind.me.xskinloader.SkinManager

class EnglishGlossaryParentProvider() : BaseNodeProvider() {
    /**
     * When false the checkbox is hidden in convert; changeEditStatus only flips this flag, so rows
     * show the change only after the adapter rebinds them.
     */
    private var editStatus = false
    /**
     * Picks the counter and progress format in convert: 1 shows right/wrong, 2 shows nothing done,
     * and any other value shows answered out of total.
     */
    private var indexType = 0
    /**
     * Shared by every row this provider binds; onClick uses it to drop repeated expand taps.
     */
    val shakeUtils = AntiShake()

    /**
     * Only cb_one is registered, so onChildClick gets taps from the checkbox alone and other taps
     * on the row go to onClick.
     */
    init {
        addChildClickViewIds(R.id.cb_one)
    }

    override val layoutId: Int = R.layout.item_english_glossary_parent
    override val itemViewType: Int = 1

    fun setIndexType(index: Int) {
        this.indexType = index
    }

    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        item as EnglishChapterBean
        helper.setGone(R.id.cb_one, !editStatus)
        if (editStatus) {
            val view = helper.getView<TextView>(R.id.cb_one)
            // Three states: fully selected when the chapter itself is checked or has no questions,
            // partly selected (icon_select_yes_3) when at least one question is checked, otherwise
            // unselected.
            val drawable: Drawable =
                if (item.isChecked) SkinManager.get().getDrawable(R.drawable.icon_select_yes) else {
                    if (item.question_list.isNullOrEmpty()) {
                        SkinManager.get().getDrawable(R.drawable.icon_select_yes)
                    } else {
                        if (checkChildIsChecked(item)) SkinManager.get().getDrawable(R.drawable.icon_select_yes_3)
                        else SkinManager.get().getDrawable(R.drawable.icon_select_no)
                    }
                }
            view.background = drawable
        }
        // Chapters whose total is zero get a gray title.
        if (item.getAllNumInt() == 0) {
            helper.setTextColor(R.id.tv_title, SkinManager.get().getColor(R.color.gray_999999))
        } else {
            helper.setTextColor(R.id.tv_title, SkinManager.get().getColor(R.color.color_333333))
        }
        // Both arrow icons stay visible; setArrowSpin picks which one shows through alpha.
        helper.setGone(R.id.iv_open_type, false)
        helper.setGone(R.id.iv_open_type1, false)
        val title = helper.getView<TextView>(R.id.tv_title)
        title.text = item.title
        val progress = helper.getView<ProgressBar>(R.id.progress_bar_h)
        // Example: 3 right and 1 wrong shows "3/1", a full primary bar and a secondary bar of
        // 3*100/4 = 75; the zero check avoids dividing by zero when nothing is answered.
        if(indexType==1){
            helper.getView<TextView>(R.id.tv_num).text = "${item.getRightNumInt()}/${item.getWrongNumInt()}"
            progress.progress = 100
            progress.secondaryProgress = if(item.getRightNumInt()+item.getWrongNumInt()==0){
                0
            }else{
                item.getRightNumInt()*100/(item.getRightNumInt()+item.getWrongNumInt())
            }

        }else if(indexType==2){
            helper.getView<TextView>(R.id.tv_num).text = "0/${item.getAllNumInt()}"
            progress.progress = 0
            progress.secondaryProgress = 0

        }else{
            // Example: 3 right, 2 wrong and 10 in total shows "5/10", progress 50 and secondary
            // 30; integer division truncates, and a zero total leaves both bars empty.
            helper.getView<TextView>(R.id.tv_num).text = "${item.getWrongNumInt()+item.getRightNumInt()}/${item.getAllNumInt()}"
            progress.progress = if (item.getAllNumInt()==0){
                0
            }else{
                (item.getWrongNumInt()+item.getRightNumInt())*100/item.getAllNumInt()
            }
            progress.secondaryProgress = if(item.getAllNumInt()==0){
                0
            }else{
                item.getRightNumInt()*100/item.getAllNumInt()
            }
        }
        progress.applyNightMode()
        // Full binds set the arrow without animation, so a recycled row shows its state at once.
        setArrowSpin(helper, item, false)
    }

    /**
     * Partial rebinds from expand or collapse only turn the arrow, with animation; payloads other
     * than EXPAND_COLLAPSE_PAYLOAD change nothing here.
     */
    override fun convert(helper: BaseViewHolder, item: BaseNode, payloads: List<Any>) {
        for (payload in payloads) {
            if (payload is Int && payload == TikuExpandCompatListAdapter.EXPAND_COLLAPSE_PAYLOAD) {
                setArrowSpin(helper, item, true)
            }
        }
    }

    /**
     * Two stacked arrows cross-fade: when expanded, iv_open_type is turned 180 degrees and hidden
     * while iv_open_type1 is shown upright; when collapsed it is the reverse, over 200 ms when
     * animated.
     */
    private fun setArrowSpin(helper: BaseViewHolder, data: BaseNode, isAnimate: Boolean) {
        data as EnglishChapterBean
        val imageView: ImageView = helper.getView(R.id.iv_open_type)
        val imageView1: ImageView = helper.getView(R.id.iv_open_type1)
        if (data.isExpanded) {
            if (isAnimate) {
                ViewCompat.animate(imageView)
                    .setDuration(200)
                    .setInterpolator(DecelerateInterpolator())
                    .rotation(180f)
                    .alpha(0f)
                    .start()
                ViewCompat.animate(imageView1)
                    .setDuration(200)
                    .setInterpolator(DecelerateInterpolator())
                    .rotation(0f)
                    .alpha(1f)
                    .start()
            } else {
                imageView.apply {
                    rotation = 180f
                    alpha = 0f
                }
                imageView1.apply {
                    rotation = 0f
                    alpha = 1f
                }
            }
        } else {
            if (isAnimate) {
                ViewCompat.animate(imageView)
                    .setDuration(200)
                    .setInterpolator(DecelerateInterpolator())
                    .rotation(0f)
                    .alpha(1f)
                    .start()
                ViewCompat.animate(imageView1)
                    .setDuration(200)
                    .setInterpolator(DecelerateInterpolator())
                    .rotation(180f)
                    .alpha(0f)
                    .start()
            } else {
                imageView.apply {
                    rotation = 0f
                    alpha = 1f
                }
                imageView1.apply {
                    rotation = 180f
                    alpha = 0f
                }
            }
        }
    }

    override fun onClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {
        // A tap that the check flags as a repeat within 500 for this view id is dropped, so a fast
        // double tap doesn't expand and collapse at once.
        if (shakeUtils.check(view.id, 500))
            return
        data as EnglishChapterBean
        // A chapter without child nodes only shows a toast and never expands.
        if (data.childNode.isNullOrEmpty()) {
            ToastUtils.showShort("该章节暂无题目")
            return
        }
        if (data.isExpanded) {
            // Passing EXPAND_COLLAPSE_PAYLOAD routes the rebind to the payload convert above,
            // which animates the arrow.
            adapter?.collapse(position, true, true, TikuExpandCompatListAdapter.EXPAND_COLLAPSE_PAYLOAD)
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

    override fun onChildClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {
        if (data is EnglishChapterBean) {
            if (view.id == R.id.cb_one) {
                if (data.question_list.isNullOrEmpty()) {
                    ToastUtils.showShort("该章节暂无题目")
                } else {
                    // Toggling overrides a partial selection: a partly selected chapter whose own
                    // flag is false becomes checked along with all of its questions.
                    data.isChecked = !data.isChecked
                    // children follow the chapter's new checked state
                    data.question_list.forEach {
                        it.isChecked = data.isChecked
                    }
                    // Only an EnglishGlossaryAdapter is told of the change, through changeChecked.
                    val ada = adapter
                    if (ada is EnglishGlossaryAdapter) {
                        ada.changeChecked()
                    }

                }
            }
            return
        }
    }

    fun changeEditStatus(isEdit: Boolean) {
        this.editStatus = isEdit
    }

    /**
     * Returns true at the first checked question; an empty list gives false, though convert calls
     * this only when the list has items.
     */
    private fun checkChildIsChecked(item: EnglishChapterBean): Boolean {
        for (child in item.question_list) {
            if (child.isChecked) {
                return true
            } else {
                continue
            }
        }
        return false
    }
}
