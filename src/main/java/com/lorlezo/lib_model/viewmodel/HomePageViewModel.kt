/*
 * Holds home page state in an AndroidX ViewModel: LiveData fields carry tab, jump, refresh and ad
 * events to observers, while plain fields hold flags and ids that are read when needed. Every
 * field is a public var, so replacing a LiveData instance leaves observers on the old instance
 * without notifications.
 */
package com.lorlezo.lib_model.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.lorlezo.lib_model.bean.app.HomeJumpBean
import com.lorlezo.lib_model.bean.course.CourseHomeTabBean
import com.lorlezo.lib_model.bean.linetiku.ItemAdBean
import com.lorlezo.lib_model.bean.linetiku.TiKuOnlineTabInfo

/**
 *描述：首页
 */
class HomePageViewModel : ViewModel() {
    var homeCurrentPosition:MutableLiveData<Int> = MutableLiveData()
    var jump:MutableLiveData<HomeJumpBean> = MutableLiveData()
    /**
     * tab数据
     */
    var tabList:MutableLiveData<List<TiKuOnlineTabInfo>> = MutableLiveData()
    /**
     * apptype有变化
     */
    var appTypeChange:MutableLiveData<Boolean> = MutableLiveData()
    var currentAppId = ""
    var currentAppType=""
    /**
     * 主动刷新
     */
    var homeRefreshEvent:MutableLiveData<Int> = MutableLiveData()
    /**
     * web广告
     */
    var homeWebAdBean:MutableLiveData<ItemAdBean> = MutableLiveData()

    /**
     * 首页tab更多
     * 刷新数据
     */
    var tabMoreFirstClick:MutableLiveData<Boolean> = MutableLiveData()
    /**
     * 刷新所有列表 按钮显示处理
     */
    var homeRandomShow:MutableLiveData<Boolean> = MutableLiveData()
    var randomListScroll:MutableLiveData<Int> = MutableLiveData()

    /**
     * 题库首页要选中的科目 tab 和要打开的随机练习名
     */
    var tabChoosePosition:MutableLiveData<Int> = MutableLiveData()
    var currentRandName:MutableLiveData<String> = MutableLiveData()

    /**
     * Plain flags that notify no one, and nothing in this class resets them.
     */
    var courseTabChange = false
    var forumTabChange = false
    var shopTabChange = false
    var isShowTabRefreshLoading = false

    var currentCourseCateId = MutableLiveData<String>()
    /**
     * Declared as a read-only List, so callers replace the whole list rather than add to it.
     */
    var courseTabList:List<CourseHomeTabBean> = arrayListOf()
}
