/*
 * Groups an optional info object with video and live lists.
 */
package com.lorlezo.lib_model.bean.course

class CourseBean {
	var info: CourseClassBean? = null
    /**
     * Both lists start empty and mutable rather than null.
     */
    var videoList:MutableList<ItemVideoBean> = mutableListOf()
    var liveList:MutableList<ItemLiveBean> =  mutableListOf()
}
