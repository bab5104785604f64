/*
 * Holds search-screen state in a ViewModel: the three string fields start empty, and each
 * MutableLiveData starts with no value, so its observers receive nothing until a value is set.
 */
package com.lorlezo.module_forum.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.lorlezo.lib_model.bean.Forum.CircleSearchHotBean
import com.lorlezo.lib_model.bean.Forum.ForumChildTabBean

class ForumSearchViewModel : ViewModel() {

    /**
     * 考试类型id
     */
    var configId = ""
    /**
     * 开通权限的科目类型，最后考试类型或者考试类型
     */
    var appId = ""

    /**
     * app类型，可能是目录版本
     */
    var appType = ""

    /**
     * 当前所有分类tab
     */
    var childTab = MutableLiveData<List<ForumChildTabBean>>()
    //历史搜索
    var searchHistory = MutableLiveData<List<String>>()
    //热门搜索词
    var searchHot = MutableLiveData<List<CircleSearchHotBean>>()
    //点击搜索
    var search = MutableLiveData<String>()
    /**
     * Separate from search, so code observing text as it changes and code observing submitted
     * searches are notified independently.
     */
    var queryTextChange = MutableLiveData<String>()

}
