package com.lorlezo.lib_model.util

import com.lorlezo.lib_model.Event.EventEnum
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * Handles what the pages of posts report through their "android" JavaScript bridge, as events
 * the hosting screen acts on.
 */
object JavaScriptUtils {

    /** An image was tapped: data is {"imgs": [url, ...], "index": n}; the preview opens at n. */
    fun imgGet(data: String?) {
        try {
            val json = JSONObject(data ?: return)
            val array = json.optJSONArray("imgs") ?: return
            val urls = MutableList(array.length()) { array.getString(it) }
            EventBus.getDefault().post(EventEnum.EXPERIENCE_IMG_CLICK.apply {
                value = urls
                value2 = json.optString("index", "0")
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** A link was tapped: data is the url to open. */
    fun getJumpUrl(data: String?) {
        if (data.isNullOrEmpty()) return
        EventBus.getDefault().post(EventEnum.JUMP_CIRCLE_CLICK.apply {
            value = mutableListOf(data)
            value2 = ""
        })
    }
}
