/*
 * Fetches the user's own course list for the course home page and opens a tapped course as either
 * a group or a video list. Loading first checks connectivity. When offline, it shows an empty list
 * and a network-error view whose retry callback calls getGratisClassList again. Online results go
 * to mView on the main thread, and the subscription is registered with addDispose.
 */
package com.lorlezo.module_course.presenter

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.course.CourseClassBean
import com.lorlezo.lib_model.bean.course.ItemLiveBean
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.module_course.contract.CourseHomePageContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CourseHomePagePresenter : BasePresenter<CourseHomePageContract.View>(),
    CourseHomePageContract.Presenter {
    override fun refresh() {
       
    }

    var item: ItemLiveBean? = null
    override fun getGratisClassList() {
        if (NetworkUtils.isConnected()) {
            AllModelSingleton.getCourseModel().getMyClassList().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe({
                    mView.hideDialog()
                    // An empty result shows the no-course layout instead of an empty list.
                    if (it.size > 0) {
                        mView.showGratisClassList(it)
                    } else {
                        mView.showNoCourseLayout()
                    }
                }, {
                    // Errors also fall back to the no-course layout and show a short toast with
                    // the text WebManager builds from the throwable.
                    mView.showNoCourseLayout()
                    ToastUtils.showShort(WebManager.setThrowable(it))
                }).run { addDispose(this) }
        } else {
            mView.showGratisClassList(arrayListOf())
            mView.showLoadDataNetError {
                getGratisClassList()
            }
        }
    }

    override fun toDetails(item: CourseClassBean?) {
        // With a null item this comparison is false, so the else branch runs with a null cate_id.
        if (item?.is_course == "2") {
            // Groups open with is_my true, so CourseGroupPresenter requests them with "1" as the
            // user's own courses.
            ARouter.getInstance().build("/course/CourseGroupActivity")
                .withString("group_id", item.id)
                .withString("title", item.title)
                .withBoolean("is_my", true)
                .navigation()
        } else {
            ARouter.getInstance().build("/course/CourseVideoListActivity")
                .withString("cate_id", item?.id)
                .navigation()
        }
    }
}
