// Stand-in for android-startup's completion listener (not served by the registry).
package com.rousetime.android_startup

import com.rousetime.android_startup.model.CostTimesModel

fun interface StartupListener {
    fun onCompleted(totalMainThreadCostTime: Long, costTimesModels: List<CostTimesModel>)
}
