/*
 * A stateless singleton maps the chosen mode tab label to a code for
 * TiKuOnLineHelper.setAnswerModel.
 */
package com.lorlezo.module_tiku_online.fragment

import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.widget.TiKuAnswerCardSelectorLayout

object AnswerModelSelectorCallback : TiKuAnswerCardSelectorLayout.SelectorCallback{
    override fun onTabSelect(position: Int, selectorBean: String?) {
        // The three listed labels give "1", "2" and "3"; any other label, or null, gives "0".
        TiKuOnLineHelper.setAnswerModel(when(selectorBean){
            "快刷模式" -> "1"
            "背题模式" -> "2"
            "测试模式" -> "3"
            else -> "0"
        })
    }
}
