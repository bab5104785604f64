/*
 * Lets the user choose export layout options from five tag rows and shows a live preview of sample
 * questions in one, two or three text columns, then starts an export. The presenter supplies the
 * tag lists through showTags and the sample questions in tempQList. Each tag selection writes its
 * value back into a presenter field, and the preview is rebuilt from those fields. The export
 * button's tag holds 1 or 0 once permission is known and stays unset before that. Book exports
 * skip ExportHelper, while other exports go through it before the presenter is asked to export.
 */
package com.lorlezo.module_tiku_online.fragment

import android.widget.TextView
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.bean.linetiku.ReportTempQBean
import com.lorlezo.lib_model.bean.tiku.ExportFlowTag
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.ExportDownHelper
import com.lorlezo.lib_model.widget.ExportFlowLayout
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.contract.ExportQuestionContract
import com.lorlezo.module_tiku_online.helper.ExportHelper
import com.lorlezo.module_tiku_online.presenter.ExportQuestionPresenter
import kotlinx.android.synthetic.main.fragment_export_question.*

class ExportQuestionFragment : BasePresenterFragment<String, ExportQuestionContract.View, ExportQuestionContract.Presenter>(), ExportQuestionContract.View {

    // Created in initView, so it stays null until then, and every use goes through a safe call.
    var exportHelper:ExportHelper?=null
    // Typed as the concrete presenter so the fragment can read and write its tag fields, tempQList
    // and source flags directly.
    private var mPresenter = ExportQuestionPresenter()
    override fun getPresenter(): ExportQuestionPresenter {
        return mPresenter
    }
    override fun initLayoutId(): Int {
        return R.layout.fragment_export_question
    }

    // The book path marks the button ready at once; the other path waits for init2's callback, and
    // until it arrives the button tag stays unset.
    override fun initView() {
        exportHelper = ExportHelper(mActivity, mPresenter.fromType)
        if (mPresenter.isFromBook){
            tv_export.tag = 1
            tv_export.text = "立即导出"
        }else{
            // The callback's boolean picks the state: true gives tag 1 and the export label, false
            // gives tag 0 and the label that offers to open the export feature.
            exportHelper?.init2(mPresenter.appId,mPresenter.appType){
                if (it){
                    tv_export.tag = 1
                    tv_export.text = "立即导出"
                }else{
                    tv_export.tag = 0
                    tv_export.text = "立即开通【导出】功能"
                }
            }
        }
        tv_export.clickWithTrigger {
            // the tag stays unset until the export permission is known
            if (tv_export.tag == 1||tv_export.tag == 0){
                // Tags 0 and 1 both reach this branch, so for non-book exports any handling of a
                // missing permission is left to showExport.
                if (mPresenter.isFromBook){
                    mPresenter.requestBookExport()
                }else{
                    // requestTiKuExport only runs inside showExport's callback, after the helper
                    // has dealt with the tab given by tabKey.
                    exportHelper?.showExport(mPresenter.tabKey){
                        mPresenter.requestTiKuExport()
                    }
                }
            }else{
                ToastUtils.showShort("正在获取导出信息")
            }
        }
    }


    // The tag lists map in order to type, spacing, font, answer location and format. Format does
    // not change the preview, so its callback stores the value without redrawing.
    override fun showTags(tag1: MutableList<ExportFlowTag>, tag2: MutableList<ExportFlowTag>, tag3: MutableList<ExportFlowTag>, tag4: MutableList<ExportFlowTag>, tag5: MutableList<ExportFlowTag>) {
        efl_type.setData(tag1){
            mPresenter.tagType = it
            changeExportExample()
        }
        efl_distance.setData(tag2){
            mPresenter.tagDistance = it
            changeExportExample()
        }
        efl_font.setData(tag3){
            mPresenter.tagFont = it
            changeExportExample()
        }
        efl_location.setData(tag4){
            mPresenter.tagLocation = it
            changeExportExample()
        }
        efl_format.setData(tag5){
            mPresenter.tagFormat = it
        }
        // Default picks are index 0 in every row except font, which starts at index 1.
        efl_type.setCheckIndex(0)
        efl_distance.setCheckIndex(0)
        efl_font.setCheckIndex(1)
        efl_location.setCheckIndex(0)
        efl_format.setCheckIndex(0)
        // Redraws explicitly after the defaults are set, so the preview is built once here even if
        // setCheckIndex does not fire the selection callbacks.
        changeExportExample()
    }

    // Hands the URL and file name from the presenter to ExportDownHelper for download.
    override fun downPdf(url: String,name:String) {
        ExportDownHelper.downLoadFile(mActivity,url,name)
    }

    // Rebuilds the column text first, then scales it. Export sizes 16, 14 and 12 become preview
    // sizes 10, 8 and 6. Any other font value leaves the previous text size in place.
    private fun changeExportExample(){

        changeExportTypeStr()

        when(mPresenter.tagFont){
            "16"->{
                tv_column_1.textSize = 10f
                tv_column_2.textSize = 10f
                tv_column_3.textSize = 10f
            }
            "14"->{
                tv_column_1.textSize = 8f
                tv_column_2.textSize = 8f
                tv_column_3.textSize = 8f
            }
            "12"->{
                tv_column_1.textSize = 6f
                tv_column_2.textSize = 6f
                tv_column_3.textSize = 6f
            }
        }
    }

    // tagType "2" lays out questions 0..3 and 4..5 in two columns, "3" lays out 0..3, 4..7 and 8
    // in three columns, and anything else lays out 0..3 in one column. tempQList therefore needs
    // at least 6, 9 or 4 entries, or indexing throws.
    private fun changeExportTypeStr(){
        when(mPresenter.tagType){
            "2"->{
                val span2 = SpanUtils()
                // Each question block is its title, the answer in parentheses when tagLocation is
                // "2" or empty parentheses otherwise, one line per option, and a blank line.
                for (i in 0..3){
                    val tb = mPresenter.tempQList[i]
                    span2.append(tb.title)
                    if (mPresenter.tagLocation == "2"){
                        span2.append("(${tb.answer})")
                    }else{
                        span2.append("( )")
                    }
                    span2.append("\n")
                    tb.option.let {
                        for (opt in it){
                            span2.append(opt).append("\n")
                        }
                    }
                    span2.append("\n")
                    // Spacing "2" adds a second blank line after each question; other values keep
                    // one.
                    if (mPresenter.tagDistance == "2"){
                        span2.append("\n")
                    }
                }
                // The second column holds only questions 4 and 5 in the two-column layout.
                val span3 = SpanUtils()
                for (i in 4..5){
                    val tb = mPresenter.tempQList[i]
                    span3.append(tb.title)
                    if (mPresenter.tagLocation == "2"){
                        span3.append("(${tb.answer})")
                    }else{
                        span3.append("( )")
                    }
                    span3.append("\n")
                    tb.option.let {
                        for (opt in it){
                            span3.append(opt).append("\n")
                        }
                    }
                    span3.append("\n")
                    if (mPresenter.tagDistance == "2"){
                        span3.append("\n")
                    }
                }
                // When tagLocation is "1", the answer key goes at the end of the last column and
                // lists every previewed question numbered from 1, here 1 to 6.
                if (mPresenter.tagLocation == "1"){
                    span3.append("参考答案").append("\n")
                    for (i in 0..5){
                        span3.append("${i+1}.").append(mPresenter.tempQList[i].answer).append("\n")
                    }
                }
                tv_column_1.text = span2.create()
                tv_column_2.text = span3.create()
                // The third column and its divider are hidden so a previous three-column preview
                // does not linger.
                tv_line_column_2.visible()
                tv_line_column_3.gone()
                tv_column_2.visible()
                tv_column_3.gone()
            }
            "3"->{
                val span2 = SpanUtils()
                for (i in 0..3){
                    val tb = mPresenter.tempQList[i]
                    span2.append(tb.title)
                    if (mPresenter.tagLocation == "2"){
                        span2.append("(${tb.answer})")
                    }else{
                        span2.append("( )")
                    }
                    span2.append("\n")
                    tb.option.let {
                        for (opt in it){
                            span2.append(opt).append("\n")
                        }
                    }
                    span2.append("\n")
                    if (mPresenter.tagDistance == "2"){
                        span2.append("\n")
                    }
                }
                val span3 = SpanUtils()
                // The middle column takes four questions in the three-column layout, indices 4 to
                // 7.
                for (i in 4..7){
                    val tb = mPresenter.tempQList[i]
                    span3.append(tb.title)
                    if (mPresenter.tagLocation == "2"){
                        span3.append("(${tb.answer})")
                    }else{
                        span3.append("( )")
                    }
                    span3.append("\n")
                    tb.option.let {
                        for (opt in it){
                            span3.append(opt).append("\n")
                        }
                    }
                    span3.append("\n")
                    if (mPresenter.tagDistance == "2"){
                        span3.append("\n")
                    }
                }
                // The third column shows only question 8, built the same way as the loop blocks.
                val span4 = SpanUtils()
                val tb = mPresenter.tempQList[8]
                span4.append(tb.title)
                if (mPresenter.tagLocation == "2"){
                    span4.append("(${tb.answer})")
                }else{
                    span4.append("( )")
                }
                span4.append("\n")
                tb.option.let {
                    for (opt in it){
                        span4.append(opt).append("\n")
                    }
                }
                span4.append("\n")
                if (mPresenter.tagDistance == "2"){
                    span4.append("\n")
                }
                // The answer key covers all nine previewed questions, numbered 1 to 9.
                if (mPresenter.tagLocation == "1"){
                    span4.append("参考答案").append("\n")
                    for (i in 0..8){
                        span4.append("${i+1}.").append(mPresenter.tempQList[i].answer).append("\n")
                    }
                }
                tv_column_1.text = span2.create()
                tv_column_2.text = span3.create()
                tv_column_3.text = span4.create()
                // All three columns and both dividers are shown for this layout.
                tv_line_column_2.visible()
                tv_line_column_3.visible()
                tv_column_2.visible()
                tv_column_3.visible()
            }
            else->{
                // Handles type "1" and any other value, including null, as the single-column
                // layout.
                val span2 = SpanUtils()
                for (i in 0..3){
                    val tb = mPresenter.tempQList[i]
                    span2.append(tb.title)
                    if (mPresenter.tagLocation == "2"){
                        span2.append("(${tb.answer})")
                    }else{
                        span2.append("( )")
                    }
                    span2.append("\n")
                    tb.option.let {
                        for (opt in it){
                            span2.append(opt).append("\n")
                        }
                    }
                    span2.append("\n")
                    if (mPresenter.tagDistance == "2"){
                        span2.append("\n")
                    }
                }
                // The single-column answer key lists questions 1 to 4.
                if (mPresenter.tagLocation == "1"){
                    span2.append("参考答案").append("\n")
                    for (i in 0..3){
                        span2.append("${i+1}.").append(mPresenter.tempQList[i].answer).append("\n")
                    }
                }
                tv_column_1.text = span2.create()
                // Hides both extra columns and dividers left over from a wider layout.
                tv_line_column_2.gone()
                tv_line_column_3.gone()
                tv_column_2.gone()
                tv_column_3.gone()
            }
        }
    }
}
