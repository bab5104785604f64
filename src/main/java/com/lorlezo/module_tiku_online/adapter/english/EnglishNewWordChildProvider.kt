/*
 * Binds each word row and handles its taps. Tapping the word, its meaning, the placeholder or the
 * row shows or hides the meaning and reports the change to the audio callback, while the arrow
 * areas open the word's question. Both callbacks are set through the adapter and stay null until
 * then, so a tap before that only toggles the meaning.
 */
package com.lorlezo.module_tiku_online.adapter.english

import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView

import com.lorlezo.lib_model.bean.online.EnQuestionBean
import com.lorlezo.lib_model.util.AntiShake
import com.lorlezo.library.adapter.base.entity.node.BaseNode
import com.lorlezo.library.adapter.base.provider.BaseNodeProvider
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku_online.R
import com.wind.me.xskinloader.SkinManager

class EnglishNewWordChildProvider : BaseNodeProvider() {
    override val layoutId: Int = R.layout.item_english_n_word_child
    override val itemViewType: Int = 2
    private var toQuestionClick: ((question_id:String)->Unit)? = null
    private var playAudio:((en:String)->Unit)? = null


    init {
        addChildClickViewIds(R.id.tv_i_n_w_en)
        addChildClickViewIds(R.id.tv_i_n_w_cn)
        addChildClickViewIds(R.id.iv_i_n_w_temp)
        addChildClickViewIds(R.id.iv_i_n_w_play)
        addChildClickViewIds(R.id.rl_i_n_w_layout)
        addChildClickViewIds(R.id.ll_i_n_w_arrow)
        addChildClickViewIds(R.id.ll_i_n_w_arrow_top)
    }
    fun setToQuestionClick(click:(question_id:String)->Unit){
        this.toQuestionClick = click
    }
    fun setPlayAudioListener(lis: (en:String)->Unit){
        this.playAudio = lis
    }

    val shakeUtils = AntiShake()

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        item as EnQuestionBean
        helper.setText(R.id.tv_i_n_w_en, item.title)
        helper.setText(R.id.tv_i_n_w_cn, item.subtitle)
        // isChecked means the meaning is shown; while it is hidden, the placeholder image takes
        // its place.
        helper.setGone(R.id.tv_i_n_w_cn, !item.isChecked)
        helper.setGone(R.id.iv_i_n_w_temp, item.isChecked)
        // The arrow is tinted from the current skin's gray on each bind, so it follows skin
        // changes.
        helper.getView<ImageView>(R.id.iv_i_n_w_arrow).backgroundTintList  = ColorStateList.valueOf(SkinManager.get().getColor(R.color.gray_999999))
    }

    override fun onChildClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {
        if (data is EnQuestionBean) {
            if (view.id == R.id.tv_i_n_w_cn || view.id == R.id.tv_i_n_w_en || view.id == R.id.iv_i_n_w_temp || view.id == R.id.rl_i_n_w_layout) {
                data.isChecked = !data.isChecked
                if (data.isChecked) {
                    // Showing the meaning passes the word's title to the audio callback; hiding it
                    // passes an empty string.
                    playAudio?.invoke(data.title)
                }else{
                    playAudio?.invoke("")
                }
                // The whole list is rebound, not only this row.
                adapter?.notifyDataSetChanged()
            } else if (view.id == R.id.ll_i_n_w_arrow|| view.id == R.id.ll_i_n_w_arrow_top) {
                // Both arrow ids share one checker; a tap it flags within 500 is ignored, so the
                // question isn't opened twice.
                if(shakeUtils.check(view.id,500))
                    return
                toQuestionClick?.invoke(data.question_id)
            }
        }
    }
}
