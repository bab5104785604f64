/*
 * Loads the paged class list for a course home tab and opens live rooms. getData resets paging on
 * request, returns early once noMoreData is set, and otherwise requests the page held by pageInfo.
 * The result handler decides whether more pages exist, routes the data to showClass or
 * showMoreClass, and then advances pageInfo. toLive logs into a live room through the DWLive SDK
 * behind a wait dialog, and both callbacks switch to the UI thread before touching the view.
 */
package com.lorlezo.module_course.presenter

import com.bokecc.sdk.mobile.live.DWLive
import com.bokecc.sdk.mobile.live.DWLiveLoginListener
import com.bokecc.sdk.mobile.live.Exception.DWLiveException
import com.bokecc.sdk.mobile.live.pojo.LoginInfo
import com.bokecc.sdk.mobile.live.pojo.PublishInfo
import com.bokecc.sdk.mobile.live.pojo.RoomInfo
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo
import com.bokecc.sdk.mobile.live.pojo.Viewer
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.PageInfo
import com.lorlezo.lib_model.bean.course.CourseClassBean
import com.lorlezo.lib_model.bean.course.CourseHomeTabBean
import com.lorlezo.lib_model.bean.course.ItemFreeOrBoutiqueCourse
import com.lorlezo.lib_model.extensions.uiThread
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_course.contract.CourseFreeOrBoutiqueContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CourseFreeOrBoutiquePresenter : BasePresenter<CourseFreeOrBoutiqueContract.View>(),
        CourseFreeOrBoutiqueContract.Presenter {

    private var noMoreData = false
    var pageInfo = PageInfo()
    override fun refresh() {

    }


    override fun getData(bean: CourseHomeTabBean, resetPage: Boolean) {
        // Clearing both pageInfo and noMoreData lets a refresh fetch again after the end of the
        // list was reached.
        if (resetPage) {
            pageInfo.reset()
            noMoreData = false
        }
        // After a short page, further load-more calls only end the view's load-more state and make
        // no request.
        if (noMoreData) {
            mView.finishLoadMore()
            return
        }
        getFreeOrBoutiqueList(
                bean.id,
                pageInfo.page.toString(),
                pageInfo.pageSize.toString()
        )
    }

    override fun getFreeOrBoutiqueList(big_cate_id: String, page: String, pageSize: String) {
        val mDisposable = AllModelSingleton.courseModel.getClassList(
                big_cate_id,
                page, pageSize
        ).subscribeOn(Schedulers
                .io()
        )
                .observeOn(AndroidSchedulers
                        .mainThread()
                )
                .subscribe({ dataList: List<CourseClassBean> ->
                    noMoreData = dataList.size < pageSize.toInt()
                    // A page shorter than pageSize marks the end, e.g. pageSize 10 with 7 returned
                    // gives hasMore false. isFirst is checked before nextPage, so it still
                    // describes the page just loaded.
                    if (pageInfo.isFirst()) {
                        mView.showClass(dataList, !noMoreData)
                    } else {
                        mView.showMoreClass(dataList, !noMoreData)
                    }
                    // The page advances only on success, so after a failed request the same page
                    // is asked for again.
                    pageInfo.nextPage()
                }, {
                    // On error only the load-more state is ended; noMoreData and the page stay as
                    // they were.
                    mView.finishLoadMore()
                })
        this.addDispose(mDisposable)
    }

    override fun toLive(item: ItemFreeOrBoutiqueCourse?) {
        val info = LoginInfo()
        // With a null item the room id is null.
        info.roomId = item?.rooms_id
        info.userId = "YOUR_CC_USER_ID"
        info.viewerName = UserUtils.userName
        mView.showWaitDialog("正在加载直播间...")
        DWLive.getInstance().startLogin(info, object : DWLiveLoginListener {
            override fun onLogin(templateInfo: TemplateInfo, viewer: Viewer, roomInfo: RoomInfo, publishInfo: PublishInfo) {
                // The login callbacks are wrapped in uiThread, so the view calls run on the UI
                // thread.
                uiThread {
                    mView.showLive()
                    mView.hideWaitDialog()
                }
            }

            override fun onException(e: DWLiveException) {
                uiThread {
                    // On failure a toast is shown and the dialog is hidden, but showLive is never
                    // called.
                    mView.showToast("未获取直播间信息")
                    mView.hideWaitDialog()
                }
            }
        })
    }
}
