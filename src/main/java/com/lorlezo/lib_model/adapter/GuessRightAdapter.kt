/*
 * Binds a list of AssessPointsDetails into full-size item_guess_right rows. Each row shows a
 * position counter and then one of two layouts. Items whose type is not "2" show the first
 * question_info entry's title, image, options and explanation in layout1. Type "2" items show only
 * img_url in layout2. Assigning a new list does not notify the adapter by itself.
 */
package com.lorlezo.lib_model.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.request.RequestOptions
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.bean.fushi.AssessPointsDetails
import com.lorlezo.lib_model.extensions.applyNightMode
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.load
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.makeramen.roundedimageview.RoundedImageView

class GuessRightAdapter : RecyclerView.Adapter<GuessRightAdapter.GuessRightViewHolder> {

    var list: List<AssessPointsDetails>

    constructor(list: List<AssessPointsDetails> = arrayListOf()) {
        this.list = list
    }

    override fun onBindViewHolder(holder: GuessRightViewHolder, position: Int) {
        val data = list[position]
        // Only the first question is used; a null or empty question_info gives null, which sends
        // the item down the no-title branch below.
        val bean = if ((data.question_info?.size ?: 0) > 0)
            data.question_info?.get(0) else
            null

        // For example, position 3 and position_num 10 read "3 > 10".
        holder.tvNum?.text = "${data.position} > ${data.position_num}"

        // This branch covers non-type-2 items whose first question has a title that checkNotEmpty
        // accepts.
        if (data.type != "2" && bean?.title?.checkNotEmpty() == true) {
            if (bean.number.isNullOrEmpty()) {
                holder.tvTitle?.text = "${bean.title}"
            } else {
                // The number and the title are joined by two spaces, so "1." and "Foo" read "1.
                // Foo".
                holder.tvTitle?.text = "${bean.number}  ${bean.title}"
            }
            holder.layout1?.visible()
            holder.layout2?.gone()
            holder.tvTitle?.visible()
            holder.ivImg?.apply {
                if (bean.title_img?.checkNotEmpty() == true) {
                    // The image is requested at the screen width minus 40dp by 100dp. Unlike the
                    // other two image branches, this one does not call applyNightMode.
                    GlideApp.with(this.context)
                            .load(bean.title_img)
                            .apply(RequestOptions().override(ScreenUtils.getAppScreenWidth() - SizeUtils.dp2px(40f), SizeUtils.dp2px(100f)))
                            .into(this)
                    this.visible()
                } else {
                    this.gone()
                }
            }
        } else if (data.type != "2") {
            holder.layout1?.visible()
            holder.layout2?.gone()
            holder.tvTitle?.gone()
            holder.ivImg?.apply {
                if (bean?.title_img?.checkNotEmpty() == true) {
                    this.load(bean.title_img)
                    this.visible()
                    this.applyNightMode()
                } else {
                    this.gone()
                }
            }
        } else {
            // Type "2" items ignore the question completely and swap to layout2 with the item's
            // own img_url.
            holder.layout1?.gone()
            holder.layout2?.visible()
            holder.ivImg2?.apply {
                if (data.img_url?.checkNotEmpty() == true) {
                    this.load(data.img_url)
                    this.visible()
                    this.applyNightMode()
                } else {
                    this.gone()
                }
            }
        }
        // Options appear only for non-type-2 items with at least one option. Every bind builds a
        // new TiKuOptionsAdapter and a new linear layout, replacing whatever a recycled row held
        // before.
        if ((bean?.option?.size ?: 0) > 0 && data.type != "2") {
            holder.rvOption?.visible()
            val optionsAdapter = TiKuOptionsAdapter()
            holder.rvOption?.linear()?.adapter(optionsAdapter)
            // The answer is passed as both of the first two arguments.
            optionsAdapter.setData(bean?.answer
                    ?: "",
                    bean?.answer ?:"",
                    1f,
                    false,
                    false,
                    false,
                    bean?.option,
                    bean?.latex_data ?: arrayListOf())
        } else {
            holder.rvOption?.gone()
        }

        // The explanation and its heading appear together only for non-type-2 items. The literal
        // "<img>" markers are stripped from the text.
        if(data.type != "2" && bean?.explainn?.checkNotEmpty() == true){
            holder.tvExplain?.text = bean?.explainn?.replace("<img>","")
            holder.tvExplain?.visible()
            holder.tvExplainTitle?.visible()
        }else{
            holder.tvExplain?.gone()
            holder.tvExplainTitle?.gone()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GuessRightViewHolder {
        val view =
                LayoutInflater.from(parent.context).inflate(R.layout.item_guess_right, parent, false)
        // The inflated params are replaced with MATCH_PARENT in both directions, so each item
        // fills the whole RecyclerView.
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT)
        return GuessRightViewHolder(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Views are looked up once per holder. Each field is nullable, so any view missing from the
     * layout is skipped during binding instead of crashing.
     */
    inner class GuessRightViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var layout1: LinearLayoutCompat? = itemView.findViewById(R.id.ll_i_g_r_layout_1)
        var layout2: LinearLayoutCompat? = itemView.findViewById(R.id.ll_i_g_r_layout_2)
        var tvTitle: TextView? = itemView.findViewById(R.id.tv_i_g_r_title)
        var ivImg: ImageView? = itemView.findViewById(R.id.iv_i_g_r_img)
        var ivImg2: RoundedImageView? = itemView.findViewById(R.id.iv_i_g_r_img_2)
        var rvOption: RecyclerView? = itemView.findViewById(R.id.rv_i_g_r_option)
        var tvExplain: TextView? = itemView.findViewById(R.id.tv_i_g_r_explain)
        var tvExplainTitle: TextView? = itemView.findViewById(R.id.tv_i_g_r_explain_title)
        var tvNum: TextView? = itemView.findViewById(R.id.tv_i_g_r_num)
    }

}
