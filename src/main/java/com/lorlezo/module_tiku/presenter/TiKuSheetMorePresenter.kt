/*
 * Loads a cached list of sheet "more" entries from the default MMKV store under the key
 * "sheet_list_more" and hands it to the view; refresh does nothing.
 */
package com.lorlezo.module_tiku.presenter

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.tiku.TiKuQuestionSheetMoreBean
import com.lorlezo.module_tiku.contract.TiKuSheetMoreContract
import com.tencent.mmkv.MMKV

class TiKuSheetMorePresenter : BasePresenter<TiKuSheetMoreContract.View>(),
    TiKuSheetMoreContract.Presenter {
    override fun refresh() {

    }

    override fun updateData() {
        val mmkv = MMKV.defaultMMKV()
        val data: List<TiKuQuestionSheetMoreBean>? = if (!StringUtils.isEmpty("sheet_list_more")) {
            try {
                // If reading or parsing throws, data becomes null, and a null result skips
                // updateDataView, so the view keeps whatever it showed before.
                val json = mmkv.decodeString("sheet_list_more")
                GsonUtils.fromJson<List<TiKuQuestionSheetMoreBean>>(
                    json,
                    GsonUtils.getListType(TiKuQuestionSheetMoreBean::class.java)
                )
            } catch (e: Exception) {
                null
            }
        } else {
            null
        }
        data?.let {
            mView?.updateDataView(it)
        }
    }
}
