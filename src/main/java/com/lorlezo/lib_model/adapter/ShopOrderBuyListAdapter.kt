/*
 * Shows a numbered list of purchased shop items, each with a category icon before its title,
 * optional detail lines, an action button and a status badge. convert binds each row: it picks the
 * icon from category_name, the button label and action from type, and the button's visibility from
 * showButton and status. A click anywhere on the row is forwarded to the button when the button is
 * visible, and otherwise goes to the to-order listener. getItemCount can cap the rows shown
 * through maxShowSize.
 */
package com.lorlezo.lib_model.adapter

import android.graphics.drawable.Drawable
import android.text.Spannable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.SpanUtils
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.bean.find.ItemShopPropertyBean
import com.lorlezo.lib_model.extensions.applyNightMode
import com.lorlezo.lib_model.extensions.checkEmpty
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.BuyJumpHelper
import com.lorlezo.lib_model.util.SkinManagerUtils
import com.lorlezo.lib_model.widget.CenterImageSpan
import com.lorlezo.lib_model.widget.RoundButton
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.wind.me.xskinloader.SkinManager

class ShopOrderBuyListAdapter : BaseQuickAdapter<ItemShopPropertyBean, BaseViewHolder>(R.layout.pop_item_shop_order_buy_list) {
    /**
     * -1 means no cap. Any value of 0 or more limits the item count, which never exceeds the
     * data size.
     */
    private var maxShowSize = -1
    /**
     * Read on every bind; setShowGoToButton also refreshes all rows, while assigning this field
     * directly does not.
     */
    var showButton = true
    /**
     * Set again each time a view holder is created from an AppCompatActivity context; if it stays
     * null, button clicks skip the jump but still call the go-study listener.
     */
    var buyJumpHelper: BuyJumpHelper? = null
    private var mGoStudyListener: ((ItemShopPropertyBean) -> Unit)? = null
    private var mToOrderListener: (() -> Unit)? = null


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        if (context is AppCompatActivity){
            buyJumpHelper = BuyJumpHelper(context as AppCompatActivity)
        }
        return super.onCreateViewHolder(parent, viewType)
    }

    fun setGoStudyClickListener( listener: ((ItemShopPropertyBean) -> Unit)?){
        mGoStudyListener = listener
    }
    fun setToOrderClickListener( listener: (() -> Unit)?){
        mToOrderListener = listener
    }

    fun setShowGoToButton(show:Boolean){
        showButton = show
        notifyDataSetChanged()
    }
    /**
     * Does not refresh the list, so the new cap applies from the next layout or notify.
     */
    fun setMaxShowSize(size: Int) {
        maxShowSize = size
    }

    override fun getItemCount(): Int {
        return if (maxShowSize > -1) {
            // For example a cap of 3 with 5 items gives 3 rows, and a cap of 3 with 2 items gives
            // 2.
            minOf(maxShowSize, super.getItemCount())
        } else {
            super.getItemCount()
        }
    }

    override fun convert(holder: BaseViewHolder, item: ItemShopPropertyBean) {
        // Row numbers start at 1 and follow the adapter position.
        holder.setText(R.id.tv_num,"${holder.layoutPosition + 1}")
        val utils = SpanUtils()
        var drawable: Drawable? = null
        // Category names not listed here get no icon, and the title is then plain text.
        when(item.category_name){
            "课程" -> drawable = SkinManagerUtils.getDrawable(context,R.drawable.ic_course_shop)
            "服务","咨询" -> drawable = SkinManagerUtils.getDrawable(context,R.drawable.ic_service_shop)
            "图书","纸质图书" -> drawable = SkinManagerUtils.getDrawable(context,R.drawable.ic_book_shop)
            "题库" -> drawable = SkinManagerUtils.getDrawable(context,R.drawable.ic_tiku_shop)
        }
        drawable?.apply {
            // The image span covers index 0 to 1, which is the first of the two spaces appended
            // next. The title then starts at index 3, after the second space and the one added
            // below.
            val bridge = 1
            // Bounds must be set before the drawable is wrapped in a span; without them it has no
            // size and nothing is drawn.
            setBounds(0, 0, intrinsicWidth, intrinsicHeight)
            val imageSpan = CenterImageSpan(this, bridge)
            utils.append("  ")
            utils.setSpans(imageSpan, 0, bridge, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            utils.append(" ")
        }
        utils.append(item.title?:"")
        holder.setText(R.id.tv_title,utils.create())
        holder.getView<TextView>(R.id.tv_to_study).applyNightMode()
        holder.setText(R.id.tv_details,item.show_title)
        // The details and instruction lines are hidden when checkEmpty reports their text as
        // empty.
        holder.setGone(R.id.tv_details,item.show_title.checkEmpty())
        holder.setText(R.id.tv_des,item.instruction)
        holder.setGone(R.id.tv_des,item.instruction.checkEmpty())
        // Types not listed are labelled and handled as go-study.
        var isGoStudy = true
        when(item.type){
            "go_vod" -> {
                isGoStudy = true
                holder.getView<RoundButton>(R.id.tv_to_study).text = "去学习"
            }
            "go_into" -> {
                isGoStudy = true
                holder.getView<TextView>(R.id.tv_to_study).text = "立即进入"
            }
            "go_study" -> {
                isGoStudy = true
                holder.getView<RoundButton>(R.id.tv_to_study).text = "去学习"
            }
            "delivery" -> {
                isGoStudy = false
                holder.getView<RoundButton>(R.id.tv_to_study).text = "查看物流"
            }
            else -> {
                holder.getView<TextView>(R.id.tv_to_study).text = "去学习"
            }
        }
        // Delivery rows show the button whatever their status, while go-study rows show it only
        // when status is "1". For example, a go_vod item with status "2" has a hidden button, so a
        // row click goes to the to-order listener.
        if (showButton&&("1" == item.status||!isGoStudy)){
            holder.getView<RoundButton>(R.id.tv_to_study).visible()
        } else{
            holder.getView<RoundButton>(R.id.tv_to_study).gone()
        }
        // Listeners are set again on every bind, so a recycled row always acts on the item it is
        // bound to now.
        holder.itemView.clickWithTrigger {
            if (holder.getView<RoundButton>(R.id.tv_to_study).visibility == View.VISIBLE){
                holder.getView<RoundButton>(R.id.tv_to_study).performClick()
            } else{
                mToOrderListener?.invoke()
            }
        }
        holder.getView<RoundButton>(R.id.tv_to_study).clickWithTrigger {
            // isGoStudy is captured for this bind: delivery items open the tracking jump with
            // and_url, and all other types go through the question-bank check.
            if (isGoStudy){
                buyJumpHelper?.checkHaveCurrentTiKu(item)
            } else{
                buyJumpHelper?.jumpWuLiu(item.and_url)
            }
            // Called after the jump in both cases, as long as the button was clicked.
            mGoStudyListener?.invoke(item)
        }
        // Both branches use the same background; only the title colour depends on whether status
        // is "1".
        if ("1" == item.status){
            SkinManager.get().setViewBackground(holder.getView(R.id.rl_con),R.color.white_ffffff)
            SkinManager.get().setTextViewColor(holder.getView(R.id.tv_title),R.color.color_333333)
        }else{
            SkinManager.get().setViewBackground(holder.getView(R.id.rl_con),R.color.white_ffffff)
            SkinManager.get().setTextViewColor(holder.getView(R.id.tv_title),R.color.color_666666)
        }
        // Status "1" and any status not listed hide the badge; "2", "3" and "4" each show their
        // own drawable.
        when (item.status) {
            "1" -> {
                holder.getView<ImageView>(R.id.iv_status_img).gone()
            }
            "2" -> {
                holder.getView<ImageView>(R.id.iv_status_img).visible()
                SkinManager.get().setImageDrawable(holder.getView(R.id.iv_status_img),R.drawable.icon_qkt_jump_close)
            }
            "3" -> {
                holder.getView<ImageView>(R.id.iv_status_img).visible()
                SkinManager.get().setImageDrawable(holder.getView(R.id.iv_status_img),R.drawable.icon_qkt_jump_outdate)
            }
            "4" -> {
                holder.getView<ImageView>(R.id.iv_status_img).visible()
                SkinManager.get().setImageDrawable(holder.getView(R.id.iv_status_img),R.drawable.icon_qkt_jump_refund)
            }
            else -> {
                holder.getView<ImageView>(R.id.iv_status_img).gone()
            }
        }
    }
}
