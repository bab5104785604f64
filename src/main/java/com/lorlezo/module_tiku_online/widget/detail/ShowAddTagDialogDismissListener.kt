/*
 * On dialog dismissal, copies the TagFlowLayout's selection into the ExplainLayout and then has it
 * add tags for the question, but only when a network connection is present.
 */
package com.lorlezo.module_tiku_online.widget.detail

import android.content.DialogInterface
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.aliyunplayer.util.NetWatchdog
import com.lorlezo.lib_model.base.BaseApplication
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.bean.tiku.TiKuQuestionTagBean
import com.zhy.view.flowlayout.TagFlowLayout

internal class ShowAddTagDialogDismissListener(val flowLayout: TagFlowLayout,
                                             val list: List<TiKuQuestionTagBean>,
                                             val tempChoiceList: List<TiKuQuestionTagBean>,
                                             val explainLayout: ExplainLayout,
                                             val bean: QuestionBean) : DialogInterface.OnDismissListener {
    public override fun onDismiss(dialog: DialogInterface) {
        // With no network, a toast is shown and the method returns, so neither setSelectList nor
        // addTagList runs and the selection is dropped.
        if (!NetWatchdog.hasNet(BaseApplication.context())) {
            ToastUtils.showShort("当前无网络，请检查网络设置")
            return
        }
        // Order matters: the selection is applied to the list first, and then addTagList receives
        // the same list along with tempChoiceList.
        explainLayout.setSelectList(flowLayout.getSelectedList(), list)
        explainLayout.addTagList(bean, tempChoiceList, list)
    }
}
