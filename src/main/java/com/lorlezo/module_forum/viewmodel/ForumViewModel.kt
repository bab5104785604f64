/*
 * Holds forum-screen state in a ViewModel: plain fields for the config, selected page, subject and
 * tab list, plus LiveData flags that tell observers whether to show search, scroll-to-top and
 * follow-all controls.
 */
package com.lorlezo.module_forum.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.lorlezo.lib_model.bean.Forum.ForumChildTabBean
import com.lorlezo.lib_model.bean.Forum.ForumConfigBean

import java.util.ArrayList

class ForumViewModel : ViewModel() {

    /**
     * Null until something assigns it, so every reader must handle the unset case.
     */
    var config: ForumConfigBean? = null
    /**
     * 当前所选中父级tab的position
     */
    var currentParentPage = 0
    /**
     * 当前选中科目的id
     */
    var appId = ""

    /**
     * 当前科目类型
     */
    var appType = ""

    /**
     * 当前所有分类tab
     */
    var forumAllTab: List<ForumChildTabBean> = ArrayList()

    /**
     * 控制是否显示搜索
     */
    val showSearch = MutableLiveData<Boolean>()
    /**
     * 控制是否显示滚动到顶部的按钮
     */
    val showScrollToTop = MutableLiveData<Boolean>()
    /**
     * 控制是否显示全部关注按钮
     */
    val showAttBtn = MutableLiveData<Boolean>()
}
