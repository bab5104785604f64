/*
 * Shows a two-level list of chapters and their words. Each word node goes to the child provider
 * and every other node goes to the parent provider, and the word callbacks are passed on to the
 * child provider.
 */
package com.lorlezo.module_tiku_online.adapter.english

import com.lorlezo.lib_model.bean.online.EnQuestionBean
import com.lorlezo.lib_model.bean.online.EnglishChapterBean
import com.lorlezo.library.adapter.base.BaseNodeAdapter
import com.lorlezo.library.adapter.base.entity.node.BaseNode

class EnglishNewWordAdapter(nodeList: MutableList<BaseNode>) : BaseNodeAdapter(nodeList) {

    companion object{
        var EXPAND_COLLAPSE_PAYLOAD = 120
            private set
    }
    val provider by lazy { EnglishNewWordParentProvider() }
    val childProvider by lazy { EnglishNewWordChildProvider() }


    override fun getItemType(data: List<BaseNode>, position: Int): Int {
        // Matches the itemViewType of the two providers: 2 for words and 1 for everything else.
        return if (data[position] is EnQuestionBean) 2 else 1
    }


    init {
        addNodeProvider(provider)
        addNodeProvider(childProvider)
    }

    /**
     * Sets isChecked on every word, which the child provider reads to show or hide the Chinese
     * meaning, then rebinds the whole list.
     */
    fun seeAllCN(isSee: Boolean) {
        data.forEach {
            // collapsed chapters don't list their words in data, so update them through the chapter
            if (it is EnglishChapterBean&&!it.isExpanded) {
                it.question_list.forEach { bean ->
                    bean.isChecked = isSee
                }
            }
            if(it is EnQuestionBean){
                it.isChecked = isSee
            }
        }
        notifyDataSetChanged()
    }

    fun setToQuestionClick(click:(question_id: String)->Unit){
        childProvider.setToQuestionClick(click)
    }

    fun setPlayAudioListener(lis: (en: String) -> Unit) {
        childProvider.setPlayAudioListener(lis)
    }
}
