package com.lorlezo.lib_model.adapter

import android.view.View
import com.lorlezo.lib_model.bean.find.Recommend
import com.lorlezo.lib_model.util.ARouterUtils

/**
 * Opens the detail page of a recommended goods item.
 */
class ConvertClickListener(private val item: Recommend?) : View.OnClickListener {
    override fun onClick(v: View?) {
        item ?: return
        ARouterUtils.goToShopDetailActivity(item.goods_id, 1)
    }
}
