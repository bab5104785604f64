/*
 * Binds each CourseClassBean to an item_course row of a BaseQuickAdapter list. convert loads the
 * rounded cover image and title, then branches on is_unlock. Unlocked items show the study button
 * and, when they are courses, an outlined hour tag. Locked items show a formatted price and up to
 * two flow rows of red and yellow tags, each built by an inline TagAdapter. Taps on the study
 * button are forwarded to the callback stored by setStudyClickListener.
 */
package com.lorlezo.module_course.adapter

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.SizeUtils
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.bean.course.CourseClassBean
import com.lorlezo.lib_model.extensions.applyNightMode
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.lib_model.util.FormatUtils
import com.lorlezo.lib_model.widget.RoundButton
import com.lorlezo.lib_model.widget.layout.XUILinearLayout
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_course.R
import com.wind.me.xskinloader.SkinManager
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout

class AllCourseItemAdapter : BaseQuickAdapter<CourseClassBean, BaseViewHolder>(R.layout.item_course) {

    /**
     * Stays null until setStudyClickListener runs, so a tap before then does nothing because of
     * the safe call.
     */
    private var toGoStudyClick:((CourseClassBean)->Unit)? = null

    /**
     *课程点击监听
     */
    fun setStudyClickListener(lis:(CourseClassBean)->Unit){
        toGoStudyClick = lis
    }

    /**
     * Rows are reused for other items, so each branch sets the visibility of every view it toggles
     * rather than relying on what the layout or a previous bind left behind.
     */
    override fun convert(holder: BaseViewHolder, item: CourseClassBean) {
        val rmxPriceImg = holder.getView<ImageView>(R.id.adapter_goods_img)
        GlideApp.with(context)
                .load(item.img_url)
                .apply(GlideHelp.roundedCornersOptions())
                .into(rmxPriceImg)
        rmxPriceImg.applyNightMode()
        holder.setText(R.id.adapter_goods_name,item.title)
        // Only the exact string "1" counts as unlocked; any other value, including null, takes the
        // price branch.
        if (item.is_unlock == "1"){
            holder.setGone(R.id.xll_study,false)
            holder.setGone(R.id.adapter_goods_price,true)
        }else{
            holder.setGone(R.id.xll_study,true)
            holder.setGone(R.id.adapter_goods_price,false)
            holder.setText(R.id.adapter_goods_price, FormatUtils.formatPrice(item.goods_price))
        }
        // The listener is replaced on every bind and captures this item, so a reused row reports
        // the item it currently shows.
        holder.getView<XUILinearLayout>(R.id.xll_study).clickWithTrigger {
            toGoStudyClick?.invoke(item)
        }
        // Hidden first so that a row reused from an unlocked course does not keep its hour tag;
        // only unlocked items whose is_course is "1" show it again below.
        holder.setGone(R.id.rb_a_g_hour,true)
        if (item.is_unlock == "1"){
            // Unlocked rows never show the red or yellow tag area.
            holder.setGone(R.id.ll_a_g_tag,true)
            if (item.is_course == "1") {
                val rbAGHour = holder.getView<RoundButton>(R.id.rb_a_g_hour)
                rbAGHour.text = item.hour_tags.toString()
                rbAGHour.setBtnSolidColor(SkinManager.get().getColor(R.color.transparent))
                rbAGHour.setStrokeWidthAndColor(1, SkinManager.get().getColor(R.color.gray_cccccc))
                rbAGHour.visible()
            }
        }else{
            // The tag area is shown if at least one of the two lists has entries; for example, red
            // empty and yellow with two tags shows the area with only the yellow row.
            if (!item.red_tags.isNullOrEmpty() || !item.yellow_tags.isNullOrEmpty()) {
                holder.setGone(R.id.ll_a_g_tag,false)
            }else{
                holder.setGone(R.id.ll_a_g_tag,true)
                // With both lists null or empty, binding ends here; the inner red and yellow rows
                // keep their earlier visibility, but their parent is hidden.
                return
            }
            if (!item.red_tags.isNullOrEmpty()) {
                val flowLayout = holder.getView<TagFlowLayout>(R.id.tfl_a_s_red)
                // Tags are display only, so taps on them do not select anything.
                flowLayout.setCanClick(false)
                // A new adapter is set on each bind, replacing the previous item's tags in a
                // reused row.
                flowLayout.adapter = object : TagAdapter<String>(item.red_tags) {
                    override fun getView(parent: FlowLayout, position: Int, t: String): View {
                        val tv = RoundButton(flowLayout.context)
                        val layoutParams = FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.WRAP_CONTENT,
                                FrameLayout.LayoutParams.WRAP_CONTENT)

                        flowLayout.setPadding(0, 0, 0, 0)
                        layoutParams.setMargins(0, SizeUtils.dp2px(7f), 15, 0)
                        tv.layoutParams = layoutParams
                        tv.text = t
                        tv.textSize = 10f
                        tv.setPadding(SizeUtils.dp2px(5f), SizeUtils.dp2px(2f), SizeUtils.dp2px(5f), SizeUtils.dp2px(2f))
                        tv.setTextColor(SkinManager.get().getColor(R.color.color_e85b46))
                        // Red tags are drawn as outlines: a 0.5dp stroke around a transparent
                        // fill.
                        tv.setStrokeWAndC(SizeUtils.dp2px(0.5f), SkinManager.get().getColor(R.color.color_e85b46))
                        tv.setBtnSolidColor(ColorUtils.getColor(R.color.transparent))
                        tv.setPressedRatio(0f).setCornerRadius(SizeUtils.dp2px(2f)).bundle()
                        return tv
                    }
                }
                holder.setGone(R.id.tfl_a_s_red,false)
            }else{
                holder.setGone(R.id.tfl_a_s_red,true)
            }
            if (!item.yellow_tags.isNullOrEmpty()) {
                val flowLayout = holder.getView<TagFlowLayout>(R.id.tfl_a_s_yellow)
                flowLayout.setCanClick(false)
                flowLayout.adapter = object : TagAdapter<String>(item.yellow_tags) {
                    override fun getView(parent: FlowLayout, position: Int, t: String): View {
                        val tv = RoundButton(flowLayout.context)
                        val layoutParams = FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.WRAP_CONTENT,
                                FrameLayout.LayoutParams.WRAP_CONTENT)

                        flowLayout.setPadding(0, 0, 0, 0)
                        layoutParams.setMargins(0, SizeUtils.dp2px(7f), 15, 0)
                        tv.layoutParams = layoutParams
                        // Yellow tag text is wrapped in curly quotation marks, unlike the red
                        // tags.
                        tv.text = "“$t”"
                        tv.textSize = 10f
                        tv.setPadding(SizeUtils.dp2px(5f), SizeUtils.dp2px(2f), SizeUtils.dp2px(5f), SizeUtils.dp2px(2f))
                        tv.setTextColor(SkinManager.get().getColor(R.color.color_fb8019))
                        // Yellow tags use a solid light fill and no stroke, which sets them apart
                        // from the outlined red tags.
                        tv.setBtnSolidColor(SkinManager.get().getColor(R.color.color_fef4eb))
                        tv.setCornerRadius(SizeUtils.dp2px(2f)).setPressedRatio(0f).bundle()
                        return tv
                    }
                }
                holder.setGone(R.id.tfl_a_s_yellow,false)
            }else{
                holder.setGone(R.id.tfl_a_s_yellow,true)
            }
        }
    }

}
