/*
 * Picks which video in a nested catalog tree to play and hands it to the view. Each item is either
 * a video (isVideo()) or a group whose children sit in its list field, and recursive helpers
 * search that tree for a video by id, the first video, or the one after the current video. Every
 * choice goes through changePlay, which lets only unlocked or try-see items through. findVideoById
 * and findHistoryVideo both fall back to playFirst when nothing matches. The history lookup reads
 * local database rows keyed by the user, cate and chapter ids.
 */
package com.lorlezo.module_course.presenter

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.course.ItemVideoBean
import com.lorlezo.lib_model.greendao.gen.VideoCateHistoryBeanDao
import com.lorlezo.lib_model.help.SqLiteHelper
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_course.contract.CatalogVideoListContract

class CatalogVideoListPresenter : BasePresenter<CatalogVideoListContract.View>(),
    CatalogVideoListContract.Presenter {


    override fun refresh() {

    }

    override fun changePlay(item: ItemVideoBean) {
        // Playable only when is_unlock is exactly "1" or is_try_see is true; otherwise the view is
        // never told to switch and only a toast appears.
        if (item.is_unlock != "1" && !item.is_try_see) {
            ToastUtils.showShort("此视频不支持试看哦~")
        } else {
            mView.changePlayVideo(item)
        }
    }

    override fun findVideoById(list: List<ItemVideoBean>, videoId: String, progress: String) {
        // A non-empty progress is written into the found item's vod_speed before it is played, so
        // the item in the caller's list is changed in place.
        val bean = findVideo(list, videoId, progress)
        if (bean != null) {
            changePlay(bean)
        } else {
            playFirst(list)
        }
    }

    private fun findVideo(
        list: List<ItemVideoBean>,
        videoId: String,
        progress: String
    ): ItemVideoBean? {
        // Depth-first: an item is tested before its children, so with repeated ids the earliest
        // match in that order wins.
        list.forEach {
            val isVideo = it.isVideo()
            if (isVideo && it.id == videoId) {
                if (progress.isNotEmpty()) {
                    it.vod_speed = progress
                }
                return it
            }
            // The isNullOrEmpty() == false test skips both null and empty child lists; recursion
            // depth equals nesting depth.
            if (it.list?.isNullOrEmpty() == false) {
                val findVideo = findVideo(it.list ?: mutableListOf(), videoId, progress)
                if (findVideo != null) {
                    return findVideo
                }
            }
        }
        return null
    }

    override fun findHistoryVideo(list: List<ItemVideoBean>, cateId: String, parentId: String) {

        // Only the media_id of row 0 is used, and it is searched with an empty progress, so
        // vod_speed is left as it is.
        val videoHistoryBeanList = SqLiteHelper.getVideoCHBeanDao().queryBuilder()
            .where(
                VideoCateHistoryBeanDao.Properties.Big_user_id.eq(UserUtils.bigUserID),
                VideoCateHistoryBeanDao.Properties.Cate_id.eq(cateId),
                VideoCateHistoryBeanDao.Properties.Chapter_id.eq(parentId)
            ).list()
        var findVideo: ItemVideoBean? = null
        if (videoHistoryBeanList.size > 0) {
            val mediaId = videoHistoryBeanList[0].media_id
            findVideo = findVideo(list, mediaId, "")
        }
        // No history row, or a media_id not present in the tree, both end in playFirst.
        if (findVideo != null) {
            changePlay(findVideo)
        } else {
            playFirst(list)
        }
    }

    /**
     * If the tree holds no video at all, nothing is played and no message is shown.
     */
    override fun playFirst(list: List<ItemVideoBean>) {
        val findFirstVideo = findFirstVideo(list)
        if (findFirstVideo != null) {
            changePlay(findFirstVideo)
        }
    }

    /**
     * Returns the first video in depth-first order, e.g. [A:[a1], v2] gives a1.
     */
    private fun findFirstVideo(list: List<ItemVideoBean>): ItemVideoBean? {
        list.forEach {
            if (it.isVideo()) {
                return it
            }

            if (it.list?.isNullOrEmpty() == false) {
                val findFirstVideo = findFirstVideo(it.list ?: mutableListOf())
                if (findFirstVideo != null) {
                    return findFirstVideo
                }
            }

        }
        return null
    }

    override fun playNextVideo(list: List<ItemVideoBean>, item: ItemVideoBean) {
        val nextVideo = findNextVideo(list, item)
        // A null next video is treated as the end of the course and only shows a "playback
        // complete" toast.
        if (nextVideo == null) {
            ToastUtils.showShort("播放完成")
        } else {
            changePlay(nextVideo)
        }
    }

    /**
     * Current is matched only as a top-level video or as a direct video child of a top-level item;
     * a video nested deeper is never matched, so the result is null.
     */
    private fun findNextVideo(
        list: List<ItemVideoBean>,
        current: ItemVideoBean
    ): ItemVideoBean? {
        val listSize = list.size
        list.forEachIndexed { index, itemVideoBean ->
            if (itemVideoBean.isVideo() && itemVideoBean.id == current.id) {
                // Current is the last top-level item, so there is no next one.
                if(index >=list.size - 1){
                    return null
                }
                if(list[index + 1].isVideo()){
                    return list[index + 1]
                }
                // A following group is entered by its first-child chain, e.g. current v1 in [v1,
                // G:[H:[h1]]] gives h1; if that chain yields nothing the loop goes on, but current
                // is not matched again, so null results.
                val childNext = findChildNext(list[index + 1].list ?: mutableListOf())
                if (childNext != null) {
                    return childNext
                }
            }else{
                // Items whose list is null search an empty list and get -1, so they are passed
                // over.
                val findCurrentVideoIndex =
                    findCurrentVideoIndex(itemVideoBean.list?: mutableListOf(), current)
                if(findCurrentVideoIndex >= 0){
                    if(findCurrentVideoIndex < (itemVideoBean.list?.size ?: 0) - 1){
                        // Current has a later sibling in the same group, which is returned as it
                        // is, e.g. current a1 in A:[a1, a2] gives a2.
                        return itemVideoBean.list?.get(findCurrentVideoIndex + 1)
                    }else{
                        // Current was the last child, so take a later top-level video or the first
                        // video of a later top-level group. For example, current a2 in [A:[a1,a2], B:[b1]] gives b1.
                        for (i in (index + 1) until listSize){
                            if(list[i].isVideo()){
                                return list[i]
                            }
                            if(index < list.size - 1){
                                val childNext = findChildNext(list[i].list?:mutableListOf())
                                if (childNext != null) {
                                    return childNext
                                }
                            }
                        }
                    }
                }
            }
        }
        return null
    }

    /**
     * 从列表中找到current的下标，找不到返回-1
     */
    private fun findCurrentVideoIndex(list: List<ItemVideoBean>, current: ItemVideoBean):Int{
        list.forEachIndexed { index, itemVideoBean ->
            if (itemVideoBean.isVideo() && itemVideoBean.id == current.id){
                return index
            }
        }
        return -1
    }

    /**
     * 找到子菜单中的第一个视频
     */
    private fun findChildNext(list: MutableList<ItemVideoBean>): ItemVideoBean?{
        // Only the first child is followed at each level, e.g. [G:[], v] gives null because G is
        // empty and v is never reached.
        return when {
            list.isEmpty()->null
            list[0].isVideo() -> list[0]
            else -> findChildNext(list[0].list ?: mutableListOf())
        }
    }
}
