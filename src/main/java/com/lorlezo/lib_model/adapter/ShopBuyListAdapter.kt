/*
 * Binds each purchased-item record into a list row: a numbered title with a category icon,
 * optional detail, description and location lines, a status badge, and an action button whose
 * label and click path depend on the record's type. When view holders are created, the adapter
 * builds a BuyJumpHelper from its context. The action button hands the record to that helper,
 * either for a question-bank check or for a logistics jump, then notifies the go-study listener.
 * Tapping elsewhere on the row forwards to the action button if it is visible, otherwise to the
 * to-order listener. setShowGoToButton hides or shows action buttons and rebinds every row.
 */
package com.lorlezo.lib_model.adapter

import android.graphics.drawable.Drawable
import android.text.Spanned
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.blankj.utilcode.util.SpanUtils
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.bean.find.ItemShopPropertyBean
import com.lorlezo.lib_model.extensions.applyNightMode
import com.lorlezo.lib_model.extensions.checkEmpty
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.BuyJumpHelper
import com.lorlezo.lib_model.util.SkinManagerUtils
import com.lorlezo.lib_model.widget.CenterImageSpan
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.wind.me.xskinloader.SkinManager

class ShopBuyListAdapter : BaseQuickAdapter<ItemShopPropertyBean, BaseViewHolder>(R.layout.pop_item_shop_buy_list, null) {

    /**
     * Set only when the adapter's context is an AppCompatActivity; while it is null, button taps
     * skip the jump but still notify mGoStudyListener.
     */
    var buyJumpHelper: BuyJumpHelper? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // A new helper is assigned each time a holder is created, and the click lambdas read this
        // property when tapped, so every row uses the most recently created instance.
        if (context is AppCompatActivity) {
            buyJumpHelper = BuyJumpHelper(context as AppCompatActivity)
        }
        return super.onCreateViewHolder(parent, viewType)
    }

    /**
     * Called after the helper call on every action-button tap, with that row's record.
     */
    private var mGoStudyListener: ((ItemShopPropertyBean) -> Unit)? = null
    /**
     * Called when the row is tapped while its action button is not visible.
     */
    private var mToOrderListener: (() -> Unit)? = null

    fun setGoStudyClickListener(listener: ((ItemShopPropertyBean) -> Unit)?) {
        mGoStudyListener = listener
    }

    fun setToOrderClickListener(listener: (() -> Unit)?) {
        mToOrderListener = listener
    }

    /**
     * When false, convert hides the action button no matter the status or type.
     */
    var showButton = true

    fun setShowGoToButton(show: Boolean) {
        showButton = show
        // A full rebind is needed because button visibility is decided only inside convert.
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: ItemShopPropertyBean) {
        // The row number is 1-based from the layout position, so position 0 shows "1".
        holder.setText(R.id.tv_num, (holder.layoutPosition + 1).toString())
        val utils = SpanUtils()
        var drawable: Drawable? = null
        // Maps the category name to a leading icon; two categories share the book icon and two
        // share the service icon, and an unmatched name leaves drawable null, so the title is
        // plain text.
        when (item.category_name) {
            "咨询" -> {
                drawable = SkinManagerUtils.getDrawable(context, R.drawable.ic_service_shop)
            }
            "图书" -> {
                drawable = SkinManagerUtils.getDrawable(context, R.drawable.ic_book_shop)
            }
            "服务" -> {
                drawable = SkinManagerUtils.getDrawable(context, R.drawable.ic_service_shop)
            }
            "课程" -> {
                drawable = SkinManagerUtils.getDrawable(context, R.drawable.ic_course_shop)
            }
            "题库" -> {
                drawable = SkinManagerUtils.getDrawable(context, R.drawable.ic_tiku_shop)
            }
            "纸质图书" -> {
                drawable = SkinManagerUtils.getDrawable(context, R.drawable.ic_book_shop)
            }
        }
        if (drawable != null) {
            // The span draws the drawable within its bounds, and the intrinsic size keeps the icon
            // unscaled.
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            val span = CenterImageSpan(drawable, 1)
            // The icon span sits over the appended placeholder spaces, and one more space
            // separates it from the title.
            utils.append("  ").setSpans(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                .append(" ")
        }
        // A null title becomes empty, leaving only the icon if there is one.
        utils.append(item.title ?: "")

        holder.setText(R.id.tv_title, utils.create())
        holder.getView<TextView>(R.id.tv_to_study).applyNightMode()
        holder.setText(R.id.tv_details, item.show_title)
        // Detail and description lines collapse when their text is empty.
        holder.setGone(R.id.tv_details, item.show_title.checkEmpty())
        holder.setText(R.id.tv_des, item.instruction)
        holder.setGone(R.id.tv_des, item.instruction.checkEmpty())
        // The location and its divider line are shown or hidden together; the text is cleared when
        // hidden so a recycled row holds no earlier location.
        if (!item.centent.checkNotEmpty()) {
            holder.setGone(R.id.tv_location, true)
            holder.setGone(R.id.tv_line, true)
            holder.setText(R.id.tv_location, "")
        } else {
            holder.setGone(R.id.tv_location, false)
            holder.setGone(R.id.tv_line, false)
            holder.setText(R.id.tv_location, "位置: ${item.centent}")
        }
        // Only the "delivery" type turns the button into a logistics action; every other type,
        // including unknown ones, keeps the study path.
        var isGoStudy = true
        when (item.type) {
            "go_vod" -> {
                holder.getView<TextView>(R.id.tv_to_study).text = "去学习"
            }
            "go_into" -> {
                holder.getView<TextView>(R.id.tv_to_study).text = "立即进入"
            }
            "go_study" -> {
                holder.getView<TextView>(R.id.tv_to_study).text = "去学习"
            }
            "delivery" -> {
                holder.getView<TextView>(R.id.tv_to_study).text = "查看物流"
                isGoStudy = false
            }
            else -> {
                holder.getView<TextView>(R.id.tv_to_study).text = "去学习"
            }
        }

        if (!showButton) {
            holder.getView<TextView>(R.id.tv_to_study).gone()
        } else {
            // The button shows for status "1", or for delivery records whatever their status; for
            // example, status "3" with go_vod hides it, while status "3" with delivery shows it.
            if ("1" == item.status || !isGoStudy) {
                holder.getView<TextView>(R.id.tv_to_study).visible()
            } else {
                holder.getView<TextView>(R.id.tv_to_study).gone()
            }
        }
        // A row tap goes through the button's own handler when the button is visible, so both take
        // the same path.
        holder.itemView.clickWithTrigger {
            if (holder.getView<TextView>(R.id.tv_to_study).visibility == View.VISIBLE) {
                holder.getView<TextView>(R.id.tv_to_study).performClick()
            } else {
                mToOrderListener?.invoke()
            }
        }
        holder.getView<TextView>(R.id.tv_to_study).clickWithTrigger {
            // isGoStudy is captured from this bind, so the tap follows the type the row was last
            // bound with.
            if (isGoStudy) {
                buyJumpHelper?.checkHaveCurrentTiKu(item)
            } else {
                buyJumpHelper?.jumpWuLiu(item.and_url)
            }
            mGoStudyListener?.invoke(item)

        }

        // Both branches set the same white background; only the title and detail colours differ,
        // and they are darker for status "1".
        if ("1" == item.status) {
            SkinManager.get().setViewBackground(
                holder.getView(R.id.rl_con), R.color.white_ffffff
            )
            SkinManager.get().setTextViewColor(holder.getView(R.id.tv_title), R.color.color_333333)
            SkinManager.get().setTextViewColor(holder.getView(R.id.tv_details), R.color.color_666666)
        } else {
            SkinManager.get().setViewBackground(
                holder.getView(R.id.rl_con), R.color.white_ffffff
            )
            SkinManager.get().setTextViewColor(holder.getView(R.id.tv_title), R.color.color_666666)
            SkinManager.get().setTextViewColor(holder.getView(R.id.tv_details), R.color.color_999999)
        }
        // Status "1" and unknown values hide the badge, while "2", "3" and "4" each set their own
        // drawable through SkinManager.
        when (item.status) {
            "1" -> {
                holder.getView<View>(R.id.iv_status_img).gone()
            }
            "2" -> {
                holder.getView<View>(R.id.iv_status_img).visible()
                SkinManager.get().setImageDrawable(
                    holder.getView(R.id.iv_status_img), R.drawable.icon_qkt_jump_close
                )
            }
            "3" -> {
                holder.getView<View>(R.id.iv_status_img).visible()
                SkinManager.get().setImageDrawable(
                    holder.getView(R.id.iv_status_img), R.drawable.icon_qkt_jump_outdate
                )
            }
            "4" -> {
                holder.getView<View>(R.id.iv_status_img).visible()
                SkinManager.get().setImageDrawable(
                    holder.getView(R.id.iv_status_img), R.drawable.icon_qkt_jump_refund
                )
            }
            else -> {
                holder.getView<View>(R.id.iv_status_img).gone()
            }
        }
    }
}
