/*
 * Holds two public boolean flags, both false at first, for callers to read and write. The refresh
 * and onEditClick methods are empty.
 */
package com.lorlezo.module_my.presenter

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.module_my.contract.VideoDownLoadingContract

class VideoDownLoadingPresenter : BasePresenter<VideoDownLoadingContract.View>(), VideoDownLoadingContract.Presenter {

    var isVideoEdit = false
    var isAllDown = false
    override fun refresh() {}

    override fun onEditClick() {}

}
