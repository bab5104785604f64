/*
 * Binds one product review row: avatar, shortened nickname, review text, an optional horizontal
 * strip of images and an optional reply whose body can be collapsed. The isFromShop flag, set
 * through setFromType, switches the row to a compact form, in which the time is hidden, the review
 * text is capped at two lines and image taps do nothing. The reply's expanded state lives on each
 * item in isShowContentType. A post-layout check reads it and the toggle's click listener flips
 * it, so both must agree that 0 is collapsed and 1 is expanded.
 */
package com.lorlezo.lib_model.adapter

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.bean.find.GoodsAppraiseNewDataItemData
import com.lorlezo.lib_model.extensions.applyNightMode
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.help.ConvertImgUtils
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.lib_model.help.ImageShowUtils
import com.makeramen.roundedimageview.RoundedImageView
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linearHor

class GoodsDetailCommentAdapter :
    BaseQuickAdapter<GoodsAppraiseNewDataItemData, BaseViewHolder>(R.layout.adapter_goods_detail_comment) {

    /**
     * Defaults to false, so rows bound before setFromType is called use the full form. Rows
     * already on screen keep their form until they are bound again.
     */
    private var isFromShop: Boolean = false
    fun setFromType(isFromShop: Boolean) {
        this.isFromShop = isFromShop
    }

    override fun convert(helper: BaseViewHolder, item: GoodsAppraiseNewDataItemData): Unit = with(helper) {
        // The arrows are loaded on every bind. They need explicit bounds because
        // setCompoundDrawables draws a drawable at its bounds, and without them the arrow would
        // have zero size.
        val downImg = mContext.resources.getDrawable(R.drawable.gray_down_icon)
        val upImg = mContext.resources.getDrawable(R.drawable.gray_up_icon)
        downImg?.setBounds(
            0, 0, downImg.minimumWidth, downImg.minimumHeight
        )
        upImg?.setBounds(
            0, 0, downImg.minimumWidth, downImg.minimumHeight
        )
        GlideApp.with(mContext).load(item.avatar).apply(GlideHelp.userIconOptions())
            .into(getView<ImageView>(R.id.goods_comment_user_icon))
        getView<View>(R.id.goods_comment_user_icon).applyNightMode()
        // A null nickname shows as empty. A 12-character name becomes its first 10 characters plus
        // "...".
        val nickname = item.nickname ?: ""
        if (nickname.length > 10) {
            setText(
                R.id.goods_comment_user_name, nickname.substring(0, 10) + "..."
            )
        } else {
            setText(R.id.goods_comment_user_name, nickname)
        }
        // setGone shows the view when its flag is true, so the time appears only outside the shop
        // form.
        setGone(R.id.shop_detail_all_comment_time, !isFromShop)
        getView<TextView>(R.id.shop_detail_all_comment_time).text = item.ctime
        if (isFromShop) {
            getView<TextView>(R.id.shop_detail_all_comment_content).maxLines = 2
        } else {
            getView<TextView>(R.id.shop_detail_all_comment_content).maxLines = Integer.MAX_VALUE
        }
        getView<TextView>(R.id.shop_detail_all_comment_content).text = item.content
        // The image adapter is rebuilt on every bind from item.img, so a recycled row never keeps
        // the previous item's images.
        if (item.img.isEmpty()) {
            getView<RecyclerView>(R.id.rv_img_list).visibility = View.GONE
        } else {
            getView<RecyclerView>(R.id.rv_img_list).visibility = View.VISIBLE
            getView<RecyclerView>(R.id.rv_img_list).linearHor().adapter(
                object : BaseQuickAdapter<String, BaseViewHolder>(
                    R.layout.item_image_view,
                    item.img
                ) {
                    override fun convert(helper: BaseViewHolder, item: String?) {
                        GlideApp.with(mContext)
                            .load(item)
                            .apply(GlideHelp.fitCenterOptions())
                            .into(helper.itemView as RoundedImageView)
                        if (item != null) {
                            // No tap handler is set for a null URL. In the shop form a tap is
                            // consumed without opening the viewer, which always starts at index 0.
                            helper.itemView.clickWithTrigger {
                                if (!isFromShop) {
                                    ImageShowUtils.showDotImgView((mContext as Activity), ConvertImgUtils.toImgListNoBig(helper.itemView, item), 0)
                                }
                            }
                        }
                    }
                })
        }
        // An empty reply hides both the reply block and the view above it. The reply fields below
        // are still filled in.
        if (item.content_reply.isEmpty()) {
            setGone(R.id.reply_layout, false)
            setGone(R.id.tv_reply_layout_up, false)
        } else {
            setGone(R.id.reply_layout, true)
            setGone(R.id.tv_reply_layout_up, true)
            getView<View>(R.id.reply_user_icon).applyNightMode()
        }
        setText(R.id.reply_time, item.ctime_reply)
        // maxLines and ellipsize are reset before the text is set, because a recycled row may
        // still carry the seven-line limit. Without the reset, lineCount would never exceed 7 and
        // the toggle would be lost.
        getView<TextView>(R.id.reply_content).maxLines = Integer.MAX_VALUE
        getView<TextView>(R.id.reply_content).ellipsize = null
        setText(R.id.reply_content, item.content_reply)
        // Replies longer than seven lines get a toggle. isShowContentType 1 means expanded and 0
        // collapsed. The state is kept on the item, so a recycled row shows the same state.
        getView<TextView>(R.id.reply_content).post {
            // lineCount is only valid after layout, hence post. If the row has been rebound to
            // another item before the callback runs, its text no longer matches this item and the
            // stale update is skipped.
            if (getView<TextView>(R.id.reply_content).text.toString() != item.content_reply.toString()) return@post
            if (getView<TextView>(R.id.reply_content).lineCount > 7) {
                if (item.isShowContentType == 1) {
                    //展开状态
                    getView<TextView>(R.id.show_all_reply_content).text = "收起"
                    getView<TextView>(R.id.show_all_reply_content).setCompoundDrawables(
                        null, null, upImg, null
                    )
                    getView<TextView>(R.id.reply_content).maxLines = Integer.MAX_VALUE
                    getView<TextView>(R.id.reply_content).ellipsize = null
                    getView<TextView>(R.id.show_all_reply_content).visibility = View.VISIBLE
                } else {
                    getView<TextView>(R.id.show_all_reply_content).visibility = View.VISIBLE
                    getView<TextView>(R.id.reply_content).maxLines = 7
                    getView<TextView>(R.id.reply_content).ellipsize = TextUtils.TruncateAt.END
                    getView<TextView>(R.id.show_all_reply_content).setCompoundDrawables(
                        null, null, downImg, null
                    )
                    getView<TextView>(R.id.show_all_reply_content).text = "查看更多"
                }
            } else {
                getView<TextView>(R.id.show_all_reply_content).visibility = View.GONE
                getView<TextView>(R.id.reply_content).maxLines = Integer.MAX_VALUE
                getView<TextView>(R.id.reply_content).ellipsize = null
                // A short reply always has its state forced back to collapsed, so a later tap
                // cannot start from a stale expanded value.
                item.isShowContentType = 0
            }
        }
        // The listener is replaced on every bind and captures this item. It flips the state on the
        // item rather than on the view, so the choice survives scrolling.
        getView<TextView>(R.id.show_all_reply_content).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(view: View?) {
                getView<TextView>(R.id.show_all_reply_content).text
                if (item.isShowContentType == 0) {
                    getView<TextView>(R.id.show_all_reply_content).text = "收起"
                    getView<TextView>(R.id.show_all_reply_content).setCompoundDrawables(
                        null, null, upImg, null
                    )
                    getView<TextView>(R.id.reply_content).maxLines = Integer.MAX_VALUE
                    getView<TextView>(R.id.reply_content).ellipsize = null
                    item.isShowContentType = 1
                } else {
                    getView<TextView>(R.id.show_all_reply_content).text = "查看更多"
                    getView<TextView>(R.id.reply_content).maxLines = 7
                    getView<TextView>(R.id.show_all_reply_content).setCompoundDrawables(
                        null, null, downImg, null
                    )
                    getView<TextView>(R.id.reply_content).ellipsize = TextUtils.TruncateAt.END
                    item.isShowContentType = 0
                }
            }
        })
        // The divider shows on every row except the last one in the adapter's data.
        setGone(R.id.tv_line, layoutPosition != data.lastIndex)
        // This only registers reply_layout for the adapter's child-click callback. Handling the
        // tap is left to whoever sets that listener.
        this.addOnClickListener(R.id.reply_layout)
    }
}
