// Stand-in for android-startup's timing record (not served by the registry): one startup's name, thread and run time.
package com.rousetime.android_startup.model

data class CostTimesModel(val name: String, val callOnMainThread: Boolean, val startTime: Long, val endTime: Long)
