/*
 * Loads one course group's contents page by page through the course model and sends a tapped item
 * to a nested group, its video list or its shop detail page. initData must run first, because
 * every list request uses the group id and the my-course flag it reads from the bundle.
 * getCourseList starts again at page one, and getMoreCourseList goes on from currentPage. Both
 * move the page forward only when a full page of 10 comes back. Results and failures reach the
 * view on the main thread, and each subscription is passed to addDispose.
 */
package com.lorlezo.module_course.presenter

import android.os.Bundle
import com.alibaba.android.arouter.launcher.ARouter
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.course.CourseClassBean
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.ARouterUtils
import com.cyrolia.module_my.contract.CourseGroupContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CourseGroupPresenter : BasePresenter<CourseGroupContract.View>(), CourseGroupContract.Presenter {
    override fun refresh() {
       
    }

    private var isMyCourse = false
    private var groupId: String = ""
    /**
     * Holds the page to request next. It starts at 1, getCourseList resets it to 1, and both
     * loaders advance it.
     */
    private var currentPage = 1

    override fun initData(bundle: Bundle?) {
        // A missing bundle or key leaves the group id as "" and isMyCourse false, so requests then
        // send "" and "0".
        groupId = bundle?.getString("group_id") ?: ""
        isMyCourse = bundle?.getBoolean("is_my") ?: false
    }


    override fun getCourseList() {
        currentPage = 1
        // The second argument is "1" for the user's own courses and "0" otherwise, and the page
        // size is fixed at 10.
        AllModelSingleton.getCourseModel().getCourseGroupList(groupId, if (isMyCourse) "1" else "0", currentPage,10)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // A result of 10 or more items counts as a full page. With 10 items on page 1, the
                // next page becomes 2 and the view is told more may follow. With 7 items, the page
                // stays 1 and hasMore is false.
                if (it.size >= 10) {
                    currentPage++
                }
                mView.showCourseList(it, it.size >= 10)
            }, {
                // On error the view receives an empty list and hasMore false.
                mView.showCourseList(arrayListOf(), false)
            }).run { addDispose(this) }
    }

    override fun getMoreCourseList() {
        AllModelSingleton.getCourseModel().getCourseGroupList(groupId, if (isMyCourse) "1" else "0", currentPage,10)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.size >= 10) {
                    currentPage++
                }
                mView.showMoreCourseList(it, it.size >= 10)
            }, {
                // A failed load-more also passes an empty list and false, and currentPage is left
                // unchanged.
                mView.showMoreCourseList(arrayListOf(), false)
            }).run { addDispose(this) }
    }

    override fun goNext(item: CourseClassBean) {
        // is_course "2" marks a nested group, which opens as another CourseGroupActivity with this
        // item's id and title. is_my is not passed, so that screen's initData reads false.
        if (item.is_course == "2") {
            ARouter.getInstance().build("/course/CourseGroupActivity")
                .withString("group_id", item.id)
                .withString("title", item.title)
                .navigation()
        }else{
            // Only is_unlock "1" goes straight to the video list. Any other value, null included,
            // opens the shop detail page for item.service_id.
            if(item.is_unlock == "1"){
                ARouter.getInstance().build("/course/CourseVideoListActivity")
                    .withString("cate_id", item.id)
                    .withString("from", "homePage")
                    .navigation()
            }else{
                ARouterUtils.goToShopDetailActivity(item.service_id,1,"".detailAppId(),"".detailAppType())
            }

        }
    }
}
