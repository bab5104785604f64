package com.lorlezo.lib_model.help

import androidx.appcompat.app.AppCompatActivity

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.bean.find.ItemShopPropertyBean
import com.lorlezo.lib_model.util.ADJumpUtils

/**
 * Jumps from a bought item to where it is studied, or to its delivery tracking.
 */
class BuyJumpHelper(private val activity: AppCompatActivity) {

    /**
     * Studying needs a question bank chosen first; the item's link then opens its content.
     */
    fun checkHaveCurrentTiKu(item: ItemShopPropertyBean) {
        if (TiKuOnLineHelper.getCurrentTiKu() == null) {
            ToastUtils.showShort("请先选择题库")
            return
        }
        ADJumpUtils.jumpActivityNew(item.and_url, "1", activity)
    }

    fun jumpWuLiu(url: String?) {
        ADJumpUtils.jumpActivityNew(url ?: "", "1", activity)
    }
}
