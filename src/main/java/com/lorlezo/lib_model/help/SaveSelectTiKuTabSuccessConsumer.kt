/*
 * On a successful tab save, stores the app id and bank strings, rebuilds the user's bank tabs from
 * oneself_list, then reports true.
 */
package com.lorlezo.lib_model.help

import com.lorlezo.lib_model.bean.linetiku.TiKuOnLineGroupListBean
import com.lorlezo.lib_model.util.TransUtils

import io.reactivex.functions.Consumer

class SaveSelectTiKuTabSuccessConsumer<T>(private val appIdStr: String,
                                      private val tikuStr: String,
                                      private val result: (Boolean) -> Unit) : Consumer<TiKuOnLineGroupListBean> {
    override fun accept(bean: TiKuOnLineGroupListBean) {
        TiKuOnLineHelper.putRegistrationID(appIdStr, tikuStr)
        // The 2 passed to getTabInfoBeanList is the same as on the add-new success path.
        TiKuOnLineHelper.setUserTiKu(TransUtils.getTabInfoBeanList(bean.oneself_list, 2))
        // The callback runs only after both stores have been made.
        result.invoke(true)}
}
