/*
 * Renders one answer-choice row per OptionBean. Each row shows "key. value" text that LatexUtil
 * lays out once the row's width is known, an optional image that opens a preview when tapped, and
 * a selection icon picked from isSelect and the current type. Call setData first to store type,
 * the font scale and the LaTeX list; it then hands over the options, so every bind sees those
 * values. applyFontSizeChange changes only the scale and redraws every row.
 */
package com.lorlezo.lib_model.adapter

import android.text.SpannableStringBuilder
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView

import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.bean.tiku.OptionBean
import com.lorlezo.lib_model.help.ConvertImgUtils
import com.lorlezo.lib_model.util.LatexUtil
import com.wind.me.xskinloader.SkinManager

/**
 * @Describe 选项列表adapter
 */
class MMTOptionsAdapter : BaseQuickAdapter<OptionBean, BaseViewHolder>(R.layout.item_mmt_ptions_listview) {

    /**
     * Handed unchanged to LatexUtil.formatText for every row; setData replaces the list.
     */
    private var latexList: MutableList<String> = mutableListOf()
    /**
     * The value 2 picks the "_5" selection icons; any other value uses the options icons.
     */
    private var type: Int = 1
    /**
     * Text scale factor applied to a 14sp base; 1.5 gives 21sp.
     */
    private var fontChange: Float = 0f

    /**
     * Fields are assigned before setNewData because that call rebinds rows, and convert reads them
     * during the rebind.
     */
    fun setData(type: Int, fontChange :Float, listOptions: List<OptionBean>, latexList: MutableList<String>) {
        this.type = type
        this.fontChange = fontChange
        this.latexList = latexList
        setNewData(listOptions)
    }

    override fun convert(helper: BaseViewHolder, bean: OptionBean?) {
        if (bean != null) {
            val view : TextView = helper.getView(R.id.item_tv_content)
            // Scales below 1, including the default 0, leave the text size as the view already had
            // it.
            if (fontChange >= 1){
                view.textSize = 14 * fontChange
            }
            // For example, key "B" and value "x+1" give "B. x+1", which is also the input to
            // formatText.
            val s = "${bean.key}. ${bean.value}"
            var content = SpannableStringBuilder(s)
            // 布局完成后按条目宽度排版公式
            helper.itemView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener{
                override fun onGlobalLayout() {
                    // The listener removes itself first, so it runs once per bind and not on every
                    // later layout.
                    helper.itemView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    // Available width is the item width minus 30dp; a 1080px row at density 3
                    // gives 1080 - 90 = 990px.
                    content = LatexUtil.formatText(mContext,s, content, latexList, helper.itemView.width - SizeUtils.dp2px(30f))
                    view.text = content
                }
            })
            // 加载小图
            if (!StringUtils.isEmpty(bean.`img`)) {
                val imgUrl__ = bean.img
                helper.getView<View>(R.id.iv_img).visibility = View.VISIBLE
                GlideApp.with(mContext)
                        .load(imgUrl__)
                        .into(helper.getView<ImageView>(R.id.iv_img))
                helper.getView<View>(R.id.iv_img).setOnClickListener {
                    ConvertImgUtils.showPreviewImg(mContext,it,imgUrl__,false)
                }
            } else {
                // Hiding the image on rows without one also clears an image left visible on a
                // recycled view.
                helper.getView<View>(R.id.iv_img).visibility = View.GONE
            }
            SkinManager.get().setTextViewColor(helper.getView<TextView>(R.id.item_tv_content), R.color.color_333333)
            // A null isSelect draws the same unselected icon as any value other than "1".
            if (null != bean.isSelect) {
                if (bean.isSelect == "1") {
                    if (type == 2){
                        SkinManager.get().setViewBackground(helper.getView<View>(R.id.item_img_select), R.drawable.icon_select_yes_5)
                    }else{
                        SkinManager.get().setViewBackground(helper.getView<View>(R.id.item_img_select), R.drawable.icon_options_select_yes_1)
                    }
                } else {
                    if (type == 2){
                        SkinManager.get().setViewBackground(helper.getView<View>(R.id.item_img_select), R.drawable.icon_select_no_5)
                    }else{
                        SkinManager.get().setViewBackground(helper.getView<View>(R.id.item_img_select), R.drawable.icon_options_select_no)
                    }
                }
            } else {
                if (type == 2){
                    SkinManager.get().setViewBackground(helper.getView<View>(R.id.item_img_select), R.drawable.icon_select_no_5)
                }else{
                    SkinManager.get().setViewBackground(helper.getView<View>(R.id.item_img_select), R.drawable.icon_options_select_no)
                }
            }
        }
    }

    /**
     * 改变字体大小
     */
    fun applyFontSizeChange(change: Float){
        fontChange = change
        notifyDataSetChanged()
    }
}
