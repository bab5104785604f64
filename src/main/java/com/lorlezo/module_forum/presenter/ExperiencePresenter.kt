/*
 * Loads the experience categories for one app, regroups them into letter buckets, and hands them
 * to the view. initData reads the app id and type from the launch bundle, and it has to run before
 * getCategory because the request uses those values. getCategory does the grouping in doOnNext on
 * the io thread. Then, on the main thread, it adds a favourites entry, raises the count and pushes
 * both the default list and the regrouped bean to the view.
 */
package com.lorlezo.module_forum.presenter

import android.os.Bundle

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.Forum.CategoryBean
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_my.contract.ExperienceContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class ExperiencePresenter : BasePresenter<ExperienceContract.View>(),
        ExperienceContract.Presenter {

    override fun refresh() {

    }

    /**
     * Shared line model taken from AllModelSingleton. getCategory issues its request through it.
     */
    var lineModel: TiKuLineModel = AllModelSingleton.getTiKuLineModel()

    var appId: String = ""
    var appType: String = ""
    var currentCategoryId = "-1"
    override fun initData(bundle: Bundle?) {
        appId = bundle?.getString("app_id").detailAppId()
        appType = bundle?.getString("app_type").detailAppType()
    }

    override fun getCategory() {
        val disposable = lineModel.getExperienceCategory(appId, appType, UserUtils.getUserIDByAppId(appId))
                .doOnNext(Consumer { bean ->
                    // Sort categories and tags into alphabetical letter groups
                    var templ = arrayListOf("ABCDEF", "GHIJK", "LMNOPQ", "RSTUV", "WXYZ")
                    // Each default category gets the bucket that contains its initials as
                    // group_title, so initials "H" gets "GHIJK". If no bucket contains them, the
                    // initials themselves become the title.
                    bean.default_cate.forEach {
                        var initails = templ.firstOrNull { temp ->
                            temp.contains(it.initials)
                        }
                        if (initails != null) {
                            it.group_title = initails
                        } else {
                            it.group_title = it.initials
                        }
                    }
                    var arrayList = arrayListOf<CategoryBean.CateListBean>()
                    // Builds one CateListBean per bucket, in bucket order. A cate_list entry joins
                    // a bucket when its tags_title is a substring of the bucket string, so "M"
                    // joins "LMNOPQ". All of that entry's tags are then relabelled with the
                    // bucket's title.
                    templ.forEach { title ->
                        var catelistbean = CategoryBean.CateListBean()
                        catelistbean.tags_title = title
                        val tags_arr = arrayListOf<CategoryBean.CateListBean.TagsArrBean>()
                        bean.cate_list.forEach { child ->
                            if (child.tags_title in title) {
                                child.tags_arr.forEach { tagD ->
                                    tagD.group_title = title
                                    tags_arr.add(tagD)
                                }
                            }
                        }
                        catelistbean.tags_arr = tags_arr
                        // Buckets that collected no tags are left out, so the view only sees
                        // letter groups that have content.
                        if (catelistbean.tags_arr != null && catelistbean.tags_arr.isNotEmpty()) {
                            arrayList.add(catelistbean)
                        }
                    }
                    // Replaces the server's cate_list with the regrouped list, so any entry whose
                    // tags_title matches no bucket is dropped.
                    bean.cate_list = arrayList
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { bean ->
                    if (bean.default_cate.size > 0) {
                        // This entry is only added when default_cate is non-empty, which also
                        // keeps the add at index 1 within range. It is placed after the first
                        // item, with type "3" and the bucket "ABCDEF".
                        val cateBean = CategoryBean.DefaultCateBean()
                        cateBean.title = "我的收藏"
                        cateBean.type = "3"
                        cateBean.initials = "D"
                        cateBean.group_title = "ABCDEF"
                        bean.default_cate.add(1, cateBean)
                        // The count is read as a number through checkNullOrEmptyReturn0 and raised
                        // by one to include the inserted entry, so "5" becomes "6".
                        bean.count = (checkNullOrEmptyReturn0(bean.count).toInt()+1).toString()
                        mView.showData(bean.default_cate)
                    }
                    // Called on every successful response, whether or not the default list was
                    // shown.
                    mView.showCateData(bean)
                }, Consumer {

                })
        // Registers the subscription with the base presenter through addDispose.
        addDispose(disposable)
    }

}
