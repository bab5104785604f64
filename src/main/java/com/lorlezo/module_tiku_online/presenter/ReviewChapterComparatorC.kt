/*
 * Compares review beans by chapter_id parsed as an int, so "4" precedes "12".
 */
package com.lorlezo.module_tiku_online.presenter

import com.lorlezo.lib_model.bean.linetiku.RandomReviewBean
import java.util.Comparator

internal object ReviewChapterComparatorC : Comparator<RandomReviewBean> {
    override fun compare(bean1: RandomReviewBean?, bean2: RandomReviewBean?): Int {
        // A null second id is read as 0, so "7" against null gives 1. A null first id always
        // yields -1, even against another null.
        return if (bean1?.chapter_id != null) {
            Integer.parseInt(bean1.chapter_id).compareTo(
                if (bean2?.chapter_id != null)
                    Integer.parseInt(bean2.chapter_id)
                else
                    0
            )
        } else {
            -1
        }
    }
}
