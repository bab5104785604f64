/*
 * Binds recommended goods into cards: a rounded thumbnail, the name, a price whose first character
 * is drawn smaller, the sale text and at most one label image, with images dimmed in night mode. A
 * null record skips all binding, but the card layout still gets a ConvertClickListener built from
 * it.
 */
package com.lorlezo.lib_model.adapter

import android.text.Spannable
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.bean.find.Recommend
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.lib_model.util.NightModeUtil

class ShopDetailRecommentGoodsAdapter : BaseQuickAdapter<Recommend?, BaseViewHolder>(R.layout.adapter_shop_detail_recomment_goods) {

    override fun convert(helper: BaseViewHolder, item: Recommend?) {

        if (item != null) {
            val imageView = helper.getView<ImageView>(R.id.shop_detail_recomment_goodsImg)
            GlideApp.with(mContext)
                    .load(item.thumb_url)
                    .apply(GlideHelp.roundedCornersOptions())
                    .into(imageView)
            // Alpha is set in both branches, because recycled views keep their previous value.
            if (NightModeUtil.isNightMode()) {
                imageView.alpha = 0.5f
            } else {
                imageView.alpha = 1f
            }
            helper.setText(R.id.shop_detail_recomment_goodsName, item.goods_name)
            // For a price of two or more characters, only the first character is scaled to 60%;
            // for example, a four-character price keeps characters two to four at full size.
            val string = SpannableString(item.price_discount_range.toString())
            if (string.isNotEmpty() && string.length >= 2){
                string.setSpan(RelativeSizeSpan(0.6f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                helper.setText(R.id.shop_detail_recomment_price, string)
            }else{
                helper.setText(R.id.shop_detail_recomment_price, item.price_discount_range)
            }


            helper.setText(R.id.shop_detail_recomment_sale, item.sale)
            val mCurrentLayoutInflater = LayoutInflater.from(mContext)
            val mLable = helper.getView<LinearLayout>(R.id.shop_detail_recomment_lable)
            // Old labels are cleared first, so a recycled card does not stack labels from earlier
            // binds.
            mLable.removeAllViews()

            // Only the first label URL is shown, even when the list holds more.
            if (item.label_img_url.isNotEmpty()) {


                // The view is inflated without a parent, and its layout comes from lp when it is
                // added to the label row.
                val view = mCurrentLayoutInflater.inflate(R.layout.view_shop_lable_item, null)

                val lable = view.findViewById<View>(R.id.item_lable) as ImageView

                val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                lp.weight = 1f
                GlideApp.with(mContext)
                        .load(item.label_img_url[0])
                        .apply(GlideHelp.fitCenterOptions())
                        .into(lable)
                if (NightModeUtil.isNightMode()) {
                    lable.alpha = 0.5f
                } else {
                    lable.alpha = 1f
                }
                mLable.addView(view, lp)


            }
        }
        helper.getView<LinearLayout>(R.id.adapter_find_recomment_item_layout).setOnClickListener(ConvertClickListener(item))
    }
}
