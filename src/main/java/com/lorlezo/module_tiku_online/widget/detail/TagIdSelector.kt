/*
 * Function object that returns a TiKuQuestionTagBean's tags_id wherever a (TiKuQuestionTagBean) ->
 * String is expected.
 */
package com.lorlezo.module_tiku_online.widget.detail

import com.lorlezo.lib_model.bean.tiku.TiKuQuestionTagBean

object TagIdSelector : (TiKuQuestionTagBean) -> String {
    override fun invoke(it: TiKuQuestionTagBean): String {
        return it.tags_id
    }

}
