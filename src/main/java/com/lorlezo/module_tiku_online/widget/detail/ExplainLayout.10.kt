package com.lorlezo.module_tiku_online.widget.detail

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.DynamicDrawableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.RelativeLayout
import androidx.lifecycle.LifecycleObserver
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.bean.tiku.QuestionImgBean
import com.lorlezo.lib_model.bean.tiku.TiKuQuestionTagBean
import com.lorlezo.lib_model.help.ConvertImgUtils
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.LatexUtil
import com.lorlezo.lib_model.widget.ExplainImageSpan
import com.lorlezo.module_tiku_online.R
import com.trello.rxlifecycle2.LifecycleProvider
import com.wind.me.xskinloader.SkinManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.HashMap
import java.util.regex.Pattern

// Relative layout that displays a question's explanation text.
class ExplainLayout : RelativeLayout, LifecycleObserver {

    private var bean: QuestionBean? = null
    private var mContext: Context? = null
    private var isHavePictureIcon = false

    private val compositeDisposable = CompositeDisposable()
    private val questionImgBeanHashMap = HashMap<String, QuestionImgBean>()
    var sheetType = ""

    internal fun addTagList(bean: QuestionBean, tempList: List<TiKuQuestionTagBean>, list: List<TiKuQuestionTagBean>) {
        // Only tags whose is_choice is "1" count as selected; their ids are joined with "," and
        // sent as one string.
        val choiceList = list.filter { it.is_choice == "1" }
        val tags = choiceList.joinToString(",") { it.tags_id}
        // The tag call is skipped when the selection has not changed. For example, stored ids 3,7
        // and chosen ids 7,3 give tags "7,3", the sizes match and both ids are found, so nothing
        // is sent.
        var isUpdate = tempList.size != choiceList.size
        if (!isUpdate && tempList.isNotEmpty() && choiceList.isNotEmpty()) {
            for (temp in tempList) {
                if (!tags.contains(temp.tags_id)) {
                    isUpdate = true
                    break
                }
            }
        }
        if (!isUpdate) {
            return
        }
        (mContext as? LifecycleProvider<*>)?.let {
            ((if (bean.tab_type == "100" || bean.tab_type == "8") {
                AllModelSingleton.iiKuLineModel.setSheetDetailTag(bean.app_id, bean.questionTiType, bean.user_id, bean.question_id, tags, sheetType)
            } else {
                AllModelSingleton.iiKuLineModel.setDetailTag(bean.app_id, bean.questionTiType, bean.tab_key, bean.user_id, bean.question_id, tags)
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(it.bindToLifecycle<Any>()).subscribe({
                // On success the tag layout is rebuilt from the same bean.
                initTagLayout(bean)
            }, {
                ToastUtils.showShort("连接失败，请稍后重试")
            })).apply {
                val disposable =  this
                compositeDisposable.add(disposable)
            }
        }
    }

    internal fun getSpanBuilderAnswer(bean: QuestionBean, position: Int, latexMaxWidth: Int): SpannableStringBuilder {
        val answer = bean.explainn
        val spanBuilder = SpannableStringBuilder(answer)
        val pImg = Pattern.compile("<img>")
        val matcherImg = pImg.matcher(answer)
        // imgPosition numbers the "<img>" markers from 0 in text order, so a tap can open the
        // matching image in the fetched list.
        var imgPosition = 0
        while (matcherImg.find()) {
            matcherImg.start(0).takeIf { it >= 0 }?.let {
                matcherImg.end(0).takeIf { it >= 0 }?.let {
                    val d = SkinManager.get().getDrawable(R.drawable.icon_daan_default)
                    d?.setBounds(0, 0, d.intrinsicWidth, d.intrinsicHeight)
                    // This throws if the skin has no such drawable.
                    val span = ExplainImageSpan(d!!, DynamicDrawableSpan.ALIGN_BASELINE)
                    spanBuilder.setSpan(span, matcherImg.start(0), matcherImg.end(0), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)//一定要保证span是一个新的对象，不然所有的图片都会变为一样的
                    // The last argument is the image type that showImg reads: 1 picks
                    // recovery_img, 2 picks restore_img, and any other value, such as 3 here,
                    // picks explain_img.
                    spanBuilder.setSpan(MSpan(position, imgPosition, bean.question_id, false,3), matcherImg.start(0), matcherImg.end(0), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    imgPosition++
                }
            }
        }
        // Explanation text skips the blue page-number colouring and gets only bold and LaTeX
        // formatting.
        return getFontSet(answer, spanBuilder, latexMaxWidth, true)
    }

    private fun getQuestionImg(view: View, position: Int, imgPosition: Int, imageType: Int, questionId: String) {
        bean?.let {
            // A null result is treated like a failed request and only shows the toast.
            compositeDisposable.add(AllModelSingleton.iiKuLineModel.getQuestionImg(it.app_id, it.questionTiType, it.tab_key, it.user_id, questionId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        if (it != null) {
                            // The result is cached under the position as a string; showImg reads
                            // it back with the same key.
                            questionImgBeanHashMap[position.toString() + ""] = it
                            showImg(view, position, imgPosition, imageType)
                        } else {
                            ToastUtils.showShort("连接失败，请稍后重试")
                        }
                    }, {
                        ToastUtils.showShort("连接失败，请稍后重试")
                    }))
        }
    }

    private fun showImg(view: View, position: Int, imgPosition: Int, imageType: Int) {
        // This must only run after getQuestionImg has stored an entry for this position, because
        // the !! below throws when none exists.
        val questionImgBean = questionImgBeanHashMap[position.toString() + ""]
        val imgArray: List<String>? = when (imageType) {
            1 -> {
                questionImgBean!!.recovery_img
            }
            2 -> {
                questionImgBean!!.restore_img
            }
            else -> {
                questionImgBean!!.explain_img
            }
        }
        // A null or empty image list opens nothing.
        if (imgArray != null && imgArray.isNotEmpty()) {
            try {
                ConvertImgUtils.showPreviewDownImg(mContext, view, imgArray, imgPosition)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun getFontSet(text: String, spanBuilder: SpannableStringBuilder, latexMaxWidth: Int, isExplain: Boolean = false): SpannableStringBuilder {
        if (!isExplain) {
            // Page references such as "（P35）", with full-width brackets, are coloured blue.
            val pEPlaceNumber = Pattern.compile("([\\（]P)([\\d+]|[\\d+][0-9a-zA-Z\u4E00-\u9FA5\\~\\～\\-\\－]+)([\\）])")
            val matcherNumber = pEPlaceNumber.matcher(text)
            while (matcherNumber.find()) {
                val spanNo = ForegroundColorSpan(SkinManager.get().getColor(R.color.blue_3982f7))
                // SPAN_EXCLUSIVE_INCLUSIVE makes text inserted right after the match take the same
                // colour.
                spanBuilder.setSpan(spanNo, matcherNumber.start(0), matcherNumber.end(0), Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            }
            val pENoPlaceNumber = Pattern.compile("([\\（][u4e00-\u9FA5]+)([0-9\u4E00-\u9FA5,.，。;；]+)(P)([\\d+]|[\\d+][0-9a-zA-Z\u4E00-\u9FA5\\~\\～\\-\\－]+)([\\）])")
            val matcherPEnoArea = pENoPlaceNumber.matcher(text)
            while (matcherPEnoArea.find()) {
                val spanNo = ForegroundColorSpan(SkinManager.get().getColor(R.color.blue_3982f7))
                spanBuilder.setSpan(spanNo, matcherPEnoArea.start(0), matcherPEnoArea.end(0), Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            }
        }
        // A full-width bracket that starts with the letters A–O and is followed by Chinese text,
        // such as "（A型）", is made bold.
        val pFont = Pattern.compile("([\\（][a-oA-O]+)([\u4E00-\u9FA5]|[\u4E00-\u9FA5]+[a-oA-O0-9\u4E00-\u9FA5,.，。;；[ ]]+)([\\）])")
        val matcherFont = pFont.matcher(text)
        while (matcherFont.find()) {
            val styleSpan = StyleSpan(Typeface.BOLD)
            // All offsets come from text, so every span has to be set while spanBuilder still
            // holds exactly that text, before any call that edits it.
            spanBuilder.setSpan(styleSpan, matcherFont.start(0), matcherFont.end(0), Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        }
        // LaTeX data comes from the stored bean field, not from the bean that was passed in.
        return LatexUtil.formatText(getContext(),text,spanBuilder, bean?.latex_data,latexMaxWidth)
    }


    internal fun getSpanBuilderSource(bean: QuestionBean, position: Int, latexMaxWidth: Int): SpannableStringBuilder {
        val source = bean.source
        val spanBuilder = SpannableStringBuilder(source)
        val pImg = Pattern.compile("<img>")
        val matcherImg = pImg.matcher(source)
        var imgPosition = 0
        while (matcherImg.find()) {
            matcherImg.start(0).takeIf { it >= 0 }?.let {
                matcherImg.end(0).takeIf { it >= 0 }?.let {
                    val d = SkinManager.get().getDrawable(R.drawable.icon_daan_default)
                    d?.setBounds(0, 0, d.intrinsicWidth, d.intrinsicHeight)
                    val span = ExplainImageSpan(d!!, DynamicDrawableSpan.ALIGN_BASELINE)
                    spanBuilder.setSpan(span, matcherImg.start(0), matcherImg.end(0), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)//一定要保证span是一个新的对象，不然所有的图片都会变为一样的
                    spanBuilder.setSpan(MSpan(position, imgPosition, bean.question_id, false,1), matcherImg.start(0), matcherImg.end(0), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    imgPosition++
                }
            }
        }
        return getFontSet(source, spanBuilder, latexMaxWidth)
    }

    internal fun getSpanBuilder9(bean: QuestionBean, position: Int, latexMaxWidth: Int): SpannableStringBuilder {
        val recovery = bean.recovery
        val spanBuilder = SpannableStringBuilder(recovery)
        val pImg = Pattern.compile("<img>")
        val matcherImg = pImg.matcher(recovery)
        var imgPosition = 0
        while (matcherImg.find()) {
            matcherImg.start(0).takeIf { it >= 0 }?.let {
                matcherImg.end(0).takeIf { it >= 0 }?.let {
                    val d = SkinManager.get().getDrawable(R.drawable.icon_daan_default)
                    d?.setBounds(0, 0, d.intrinsicWidth, d.intrinsicHeight)
                    // Only the recovery and restoren builders set this flag when they find a
                    // marker; it is never cleared here.
                    isHavePictureIcon = true
                    val span = ExplainImageSpan(d!!, DynamicDrawableSpan.ALIGN_BASELINE)
                    spanBuilder.setSpan(span, matcherImg.start(0), matcherImg.end(0), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)//一定要保证span是一个新的对象，不然所有的图片都会变为一样的
                    spanBuilder.setSpan(MSpan(position, imgPosition, bean.question_id, false,1), matcherImg.start(0), matcherImg.end(0), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    imgPosition++
                }
            }
        }
        return getFontSet(recovery, spanBuilder, latexMaxWidth)
    }

    internal fun getSpanBuilder8(bean: QuestionBean, position: Int, latexMaxWidth: Int): SpannableStringBuilder {
        val restoren = bean.restoren
        val spanBuilder = SpannableStringBuilder(restoren)
        val pImg = Pattern.compile("<img>")
        val matcherImg = pImg.matcher(restoren)
        var imgPosition = 0
        while (matcherImg.find()) {
            matcherImg.start(0).takeIf { it >= 0 }?.let {
                matcherImg.end(0).takeIf { it >= 0 }?.let {
                    val d = SkinManager.get().getDrawable(R.drawable.icon_daan_default)
                    d?.setBounds(0, 0, d.intrinsicWidth, d.intrinsicHeight)
                    isHavePictureIcon = true
                    val span = ExplainImageSpan(d!!, DynamicDrawableSpan.ALIGN_BASELINE)
                    spanBuilder.setSpan(span, matcherImg.start(0), matcherImg.end(0), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)//一定要保证span是一个新的对象，不然所有的图片都会变为一样的
                    spanBuilder.setSpan(MSpan(position, imgPosition, bean.question_id, false,2), matcherImg.start(0), matcherImg.end(0), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    imgPosition++
                }
            }
        }
        return getFontSet(restoren, spanBuilder, latexMaxWidth)
    }


}
