/*
 * Holds a tree of chapter groups and a selected subset with a selection-change LiveData;
 * getListByPid searches the tree depth-first by id, and getAllSelectNum adds up checked nodes at
 * every level.
 */
package com.lorlezo.module_tiku_online.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.lorlezo.lib_model.bean.linetiku.TiKuOnLineGroupBean

class TiKuOnlineChooseViewModel : ViewModel() {
    /**
     * JVM accessor names are changed so they do not clash with getList and setList below, which
     * have the same JVM signatures.
     */
    @get:JvmName("listValue") @set:JvmName("listValue")
    var list: MutableList<TiKuOnLineGroupBean> = arrayListOf()
    @get:JvmName("selectListValue")
    var selectList: MutableList<TiKuOnLineGroupBean> = arrayListOf()

    fun getList() = list
    fun setList(data: List<TiKuOnLineGroupBean>) {
        // Stores a new mutable copy, so later edits to the passed list do not reach this one.
        list = data.toMutableList()
    }
    fun getSelectList() = selectList
    var tikuSelectChange = MutableLiveData<Boolean>()


    /**
     * Returns the children of the first match in depth-first order, even when they are null; a
     * null chapterList or no match gives null.
     */
    fun getListByPid(pid: String, chapterList: List<TiKuOnLineGroupBean>?):List<TiKuOnLineGroupBean>?{
        if (chapterList == null) return null
        chapterList.let {
            for (chapter in chapterList) {
                if (chapter.id == pid) {
                    return chapter.list
                } else {
                    if (chapter.list != null && chapter.list.isNotEmpty()) {
                        val list =
                            getListByPid(pid, chapter.list)
                        if (list != null) {
                            return list
                        }
                    }
                }
            }
        }
        return null
    }

    fun getAllSelectNum(): Int {
        var num = 0
        list.let {
            for (chapterone in list) {
                num += getChildrenSelectNum(chapterone)
            }
        }
        return num
    }

    /**
     * Counts the item itself when checked plus every checked descendant, e.g. a checked parent
     * with one of two children checked gives 2.
     */
    fun getChildrenSelectNum(item: TiKuOnLineGroupBean ): Int {
        var num = 0
        if (item.isCheck){
            num=1
        }
        if (item.list!=null && item.list.isNotEmpty()){
            item.list.let {
                for (bean in item.list) {
                    num += getChildrenSelectNum(bean)
                }
            }
        }
        return num
    }
}
