/*
 * Handles a successful add response: stores the joined ids and types, rebuilds the user's bank
 * tabs from the bean's oneself_list, broadcasts a tab refresh, then switches to appType.
 */
package com.lorlezo.lib_model.help

import com.lorlezo.lib_model.bean.linetiku.TiKuOnLineGroupListBean
import com.lorlezo.lib_model.util.TransUtils

import io.reactivex.functions.Consumer

import org.greenrobot.eventbus.EventBus

class AddNewTiKuSuccessConsumer<T>(private val appIdsStr: ArrayList<String>,
                               private val appTypesStr: ArrayList<String>,
                               private val appType: String,
                               private val result: (Boolean) -> Unit) : Consumer<TiKuOnLineGroupListBean> {
    override fun accept(bean: TiKuOnLineGroupListBean) {
        // Both lists are comma-joined in order, e.g. ids ["3", "7"] become "3,7".
        TiKuOnLineHelper.putRegistrationID(appIdsStr.joinToString(",") { i -> i.toString() },
                appTypesStr.joinToString(",") { i -> i.toString() })
        TiKuOnLineHelper.setUserTiKu(TransUtils.getTabInfoBeanList(bean.oneself_list, 2))
        EventBus.getDefault().post("ONLINE_REFRESH_TAB")
        // The callback is handed on here rather than invoked, unlike the save-tab success path.
        TiKuOnLineHelper.changeTiKuByAppType(appType, result)}
}
