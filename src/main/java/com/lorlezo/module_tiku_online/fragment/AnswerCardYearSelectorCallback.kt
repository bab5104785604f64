/*
 * Handles the year tabs of the answer card selector. A tab click opens a year dialog; in its
 * callback, the clicked tab's label and the matching selector title are rewritten from
 * TiKuOnLineHelper.homeSelectYear. Selecting a tab goes the other way and stores its title in the
 * helper as the home year. Both paths set fragment.yearText before calling updateData.
 */
package com.lorlezo.module_tiku_online.fragment

import android.widget.RadioButton
import android.widget.RadioGroup
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.widget.TiKuAnswerCardSelectorLayout

class AnswerCardYearSelectorCallback(private val fragment: AnswerCardFragment)
    : TiKuAnswerCardSelectorLayout.YearSelectorCallback{
    override fun onTabClick(
        answerCardSelectorList: List<TiKuAnswerCardSelectorLayout.AnswerCardSelector>?,
        position: Int,
        radioGroup: RadioGroup?
    ) {
        // Everything below runs inside the dialog's callback, so the helper's year is read only
        // when that callback fires.
        DialogHelper.showYearSelectDialog(fragment.mActivity, false) {
            radioGroup?.let { group ->
                val rbTab = group.getChildAt(position) as RadioButton
                // A null home year becomes "" before it is formatted.
                val year = TiKuOnLineHelper.homeSelectYear ?: ""
                rbTab.text = TiKuOnLineHelper.getYearStringByYear(year)
                // The title update is skipped when the list is null or too short, e.g. with size 2
                // and position 2.
                if(answerCardSelectorList != null && answerCardSelectorList.size > position){
                    answerCardSelectorList[position].title = TiKuOnLineHelper.getYearStringByYear(year)
                }
                group.check(position)
                fragment.yearText = TiKuOnLineHelper.getYearStringByYear(TiKuOnLineHelper.homeSelectYear ?: "")
                fragment.updateData()
            }
        }
    }

    override fun onTabSelect(title: String?) {
        fragment.yearText = title
        TiKuOnLineHelper.setHomeSelectYearStr(fragment.yearText)
        fragment.updateData()
    }
}
