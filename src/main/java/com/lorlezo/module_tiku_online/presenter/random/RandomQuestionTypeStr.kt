package com.lorlezo.module_tiku_online.presenter.random

import com.lorlezo.lib_model.bean.tiku.RandFlowTag

/**
 * Maps a RandFlowTag to its result string and returns it as-is.
 */
object RandomQuestionTypeStr: (RandFlowTag) -> String {
    override fun invoke(p1: RandFlowTag): String {
        return p1.result
    }
}
