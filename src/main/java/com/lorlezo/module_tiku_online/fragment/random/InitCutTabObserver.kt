/*
 * Function object receiving the switch-bank RandFlowTag list, passable wherever a
 * (MutableList<RandFlowTag>) -> Unit callback fits.
 */
package com.lorlezo.module_tiku_online.fragment.random

import com.lorlezo.lib_model.bean.tiku.RandFlowTag

/**
 * @description 初始化切换题库Tab Observer
 */
internal object InitCutTabObserver : Function1<MutableList<RandFlowTag>, Unit> {
    override fun invoke(tags: MutableList<RandFlowTag>) {

    }
}
