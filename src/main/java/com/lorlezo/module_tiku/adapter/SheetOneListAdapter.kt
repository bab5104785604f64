/*
 * Draws answer-card cells showing each question's s_num, coloured by answer state, with a lock
 * overlay driven by isUnlock and haveTestSee. The setters only store the flags and do not refresh
 * the list, so the caller must notify the adapter.
 */
package com.lorlezo.module_tiku.adapter

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_model.bean.linetiku.OnlineQuestionBean
import com.lorlezo.module_tiku.R
import com.wind.me.xskinloader.SkinManager

class SheetOneListAdapter(private var isUnlock: String, private var haveTestSee: Boolean) : BaseQuickAdapter<OnlineQuestionBean, BaseViewHolder>(
    R.layout.item_tiku_answer_card
) {
    override fun convert(helper: BaseViewHolder, item: OnlineQuestionBean?) {
        helper.setText(R.id.tv_num, item?.s_num)
        val view = helper.getView(R.id.tv_num) as TextView
        // isUnlock "0" shows the lock layout; with haveTestSee, layout positions 0 to 5 stay open,
        // so position 5 is unlocked and position 6 is locked.
        helper.setGone(R.id.unLock_layout,isUnlock == "0")
        if (haveTestSee&&isUnlock == "0"&&helper.layoutPosition<=5){
            helper.setGone(R.id.unLock_layout,false)
        }

        // An unanswered question gets the neutral circle; an answered one is green when is_right
        // is "1", red when it is "0", and neutral for any other value.
        if (item?.user_answer.isNullOrEmpty()) {
            SkinManager.get().setViewBackground(view,R.drawable.circle_bg)
            SkinManager.get().setTextViewColor(view,R.color.gray_333333)
        } else {
            if (item?.is_right == "1") {
                SkinManager.get().setViewBackground(view,R.drawable.circle_bg_green)
                SkinManager.get().setTextViewColor(view,R.color.white)
            } else if (item?.is_right == "0") {
                SkinManager.get().setViewBackground(view,R.drawable.circle_bg_red)
                SkinManager.get().setTextViewColor(view,R.color.white)
            } else {
                SkinManager.get().setViewBackground(view,R.drawable.circle_bg)
                SkinManager.get().setTextViewColor(view,R.color.gray_333333)
            }
        }
    }

    fun setIsUnlock(isUnlock: String){
        this.isUnlock = isUnlock
    }

    fun setHaveTestSee(haveTestSee: Boolean){
        this.haveTestSee = haveTestSee
    }
}
