/*
 * Binds one assignment entry of type HighClassAssignmentBean into a list row of view type 1. The
 * title starts with an icon drawn inline, and a side marker is tinted by status. The teacher
 * comment text and a horizontal strip of comment images appear only for status "1" with comment
 * content. Tapping the top area passes the bean to itemStatusClick.
 */
package com.lorlezo.module_tiku_online.adapter.high_class.provider

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.style.DynamicDrawableSpan
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SpanUtils
import com.lorlezo.lib_model.bean.tiku.HighClassAssignmentBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.emptyWithDefault
import com.lorlezo.lib_model.help.ImageShowUtils
import com.lorlezo.lib_model.util.SkinManagerUtils
import com.lorlezo.lib_model.widget.CenterImageSpan
import com.lorlezo.library.adapter.base.entity.node.BaseNode
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linearHor
import com.lorlezo.library.adapter.base.provider.BaseNodeProvider
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.adapter.high_class.HighZYImgAdapter
import com.wind.me.xskinloader.SkinManager

class HighWorkNodeProvider : BaseNodeProvider() {
    var itemStatusClick: ((HighClassAssignmentBean) -> Unit)? =
            null

    override val itemViewType: Int
        get() = 1


    override val layoutId: Int
        get() = R.layout.high_work_history_adapter

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        val bean = item as HighClassAssignmentBean
        bean.run {
            // is_new picks the "newest" icon over the plain work icon; the !! throws if the skin
            // lookup returns null.
            val res: Drawable = if (is_new) {
                SkinManagerUtils.getDrawable(
                        this@HighWorkNodeProvider.context,
                        R.drawable.icon_newest_1
                )!!
            } else {
                SkinManagerUtils.getDrawable(
                        this@HighWorkNodeProvider.context,
                        R.drawable.icon_work
                )!!
            }
            // An image span draws nothing useful until its drawable has bounds, so they are set to
            // the drawable's intrinsic size.
            res.setBounds(0, 0, res.intrinsicWidth, res.intrinsicHeight)
            // 图标占据标题开头的空格位置
            val verticalImageSpan = CenterImageSpan(res, DynamicDrawableSpan.ALIGN_BASELINE)
            // The first of the two leading spaces is later covered by the icon span, and the
            // second keeps a gap between the icon and the text. A null title becomes an empty
            // string before it goes to emptyWithDefault together with work_title.
            val textBuilder = SpanUtils()
                    .append("  ")
                    .append(emptyWithDefault(work_title, title ?: "")).create()

            // The span covers index 0 to 1, which is exactly the first space character.
            textBuilder.setSpan(verticalImageSpan, 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            helper.setText(R.id.tv_work_title, textBuilder)
            val tv_work_status = helper.getView<TextView>(R.id.tv_work_status)
            // The status label is the same text and color for every row; status only changes the
            // tint of tv_work_rigt below.
            tv_work_status.text = "去查看"
            tv_work_status.setTextColor(SkinManager.get().getColor(R.color.color_53bc8c))
            val view = helper.getView<TextView>(R.id.tv_work_rigt)
            if (status == "1") {
                view.backgroundTintList =
                        (ColorStateList.valueOf(SkinManager.get().getColor(R.color.color_53bc8c)))
            } else {
                view.backgroundTintList =
                        (ColorStateList.valueOf(SkinManager.get().getColor(R.color.gray_999999)))
            }
            if (status == "1") {
                // The comment block appears when there is text or images. With images but null
                // comments the label reads just "老师批语：".
                if (!comments.isNullOrEmpty() || !comments_img_url.isNullOrEmpty()) {
                    helper.setText(
                            R.id.tv_work_comment,
                            "老师批语：" + (comments ?: "")
                    )
                    helper.setGone(R.id.tv_work_comment, false)
                    helper.setGone(R.id.tv_work_line, false)
                    val comments_img_urlRecycle =
                            helper.getView<RecyclerView>(R.id.rv_work_imgs)
                    if (!comments_img_url.isNullOrEmpty()) {
                        helper.setGone(R.id.rv_work_imgs, false)
                        // Each bind builds a new HighZYImgAdapter on a horizontal layout, so the
                        // strip never keeps images from the row a recycled holder showed before.
                        val apply = comments_img_urlRecycle.linearHor()
                        val imgAdapter =
                                HighZYImgAdapter()
                        // Only taps on riv_z_y_img open the preview. The adapter's data is copied
                        // into an ArrayList and passed with the tapped position as the start
                        // index.
                        imgAdapter.setOnItemChildClickListener { adapter, view, position ->
                            if (view.id == R.id.riv_z_y_img) {
                                val data = java.util.ArrayList<String>()
                                data.addAll(imgAdapter.data)
                                ImageShowUtils.showPreviewImg(
                                        context,
                                        comments_img_urlRecycle,
                                        data,
                                        position,
                                        false
                                )
                            }
                        }
                        // The image list is handed to the adapter before the adapter is attached
                        // to the RecyclerView.
                        imgAdapter.setNewInstance(comments_img_url)
                        apply.adapter(imgAdapter)
                    } else {
                        helper.setGone(R.id.rv_work_imgs, true)
                    }

                } else {
                    // Each branch sets the line, the comment text and the image strip, because
                    // recycled holders keep the visibility from earlier rows.
                    helper.setGone(R.id.tv_work_line, true)
                    helper.setGone(R.id.tv_work_comment, true)
                    helper.setGone(R.id.rv_work_imgs, true)
                }
            } else {
                helper.setGone(R.id.tv_work_line, true)
                helper.setGone(R.id.tv_work_comment, true)
                helper.setGone(R.id.rv_work_imgs, true)
            }
            helper.getView<View>(R.id.ll_work_top).clickWithTrigger {
                itemStatusClick?.invoke(item)
            }
        }
    }

}
