/*
 * Works on answer options. It picks a key other than a given answer, joins the selected option
 * keys into a comma-separated answer, marks options selected from such a string, and bumps a
 * question's locally kept right and wrong counts. getAnswer and mergerAnswer share the comma
 * format.
 */
package com.lorlezo.module_tiku_online.helper

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.lorlezo.lib_model.bean.tiku.OptionBean
import com.lorlezo.lib_model.bean.tiku.QuestionBean

object DetailUtils {

    /**
     * Returns the key of the first option that differs from answer, e.g. keys A, B, C with answer
     * "A" give "B". Returns "" when option or answer is null, or when every key equals answer.
     */
    fun getOneWrongAnswer(option: List<OptionBean>?, answer: String?): String {
        option?.let {
            it.forEach {
                answer?.let { otherStr ->
                    if (it.key != otherStr) {
                        return it.key
                    }
                }
            }
        }
        return ""
    }

    /**
     * An option counts as selected when isSelect is "1": options A and C selected give "A,C", and
     * none selected gives "".
     */
    fun getAnswer(listOptions: List<OptionBean>): String {
        val answerBuffer = StringBuffer()
        try {
            for (i in listOptions) {
                if ("1" == i.isSelect) {
                    answerBuffer.append(i.key + ",")
                }
            }
            var answer = answerBuffer.toString()
            if (answer.endsWith(",")) {
                answer = answer.substring(0, answerBuffer.length - 1)
            }
            return answer
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return answerBuffer.toString()
    }

    fun mergerAnswer(listOptions: List<OptionBean>,answer: String) {
        LogUtils.d("zhangsan","DetailUtils.mergerAnswer",answer)
        // Only sets isSelect to "1", so options that were already selected stay selected.
        if (answer.contains(",")) {
            with(answer.split(",")){
                listOptions.forEach{
                    val arr = this.firstOrNull { arrAnswer -> arrAnswer == it.key }
                    if (!StringUtils.isEmpty(arr)){
                        it.isSelect = "1"
                    }
                }
            }
        } else {
            listOptions.forEach{
                if (answer == it.key){
                    it.isSelect = "1"
                }
            }
        }
    }

    //添加本地正确数和错误数
    fun addAnswerCountLocal(bean:QuestionBean,right:Boolean){
        try {
            // All four values are parsed before any is written, so a non-numeric count throws here
            // and leaves the bean unchanged. A null count starts at 0, and "5" becomes "6".
            var right_count = bean.right_count?.toInt()?:0
            var wrong_count = bean.wrong_count?.toInt()?:0
            var user_right_count = bean.user_right_count?.toInt()?:0
            var user_wrong_count = bean.user_wrong_count?.toInt()?:0
            if(right){
                right_count++
                user_right_count++
            }else{
                wrong_count++
                user_wrong_count++
            }
            bean.right_count = right_count.toString()
            bean.wrong_count = wrong_count.toString()
            bean.user_right_count = user_right_count.toString()
            bean.user_wrong_count = user_wrong_count.toString()
        } catch (e: Exception) {
            e.printStackTrace()

        }
    }


}
