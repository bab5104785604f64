/*
 * Declares the MVP contract for a video catalog. The presenter chooses a video from a list by
 * history (category and parent ids), by video id, as the next item, or as the first item, and the
 * view receives the chosen item through changePlayVideo.
 */
package com.lorlezo.module_course.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.course.ItemVideoBean

interface CatalogVideoListContract {
    interface View : IBaseView {
        fun changePlayVideo(item: ItemVideoBean)
    }

    interface Presenter : IPresenter<View> {
        fun findHistoryVideo(list:List<ItemVideoBean>, cat_id: String, parent_id: String)

        fun findVideoById(list:List<ItemVideoBean>, video_id: String, vod_time: String)

        fun playNextVideo(list:List<ItemVideoBean>, item: ItemVideoBean)

        fun changePlay(item: ItemVideoBean)

        fun playFirst(list:List<ItemVideoBean>)
    }
}
