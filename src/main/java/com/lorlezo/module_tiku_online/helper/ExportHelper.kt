/*
 * Wraps the export feature for the wrong-question, note and collection pages. It fetches export
 * settings for the page's tab key and decides whether an export button shows. Before exporting it
 * checks the daily limit, a server refusal flag and storage permission, and sends locked users
 * through an unlock dialog. One of init, init1 or init2 must succeed before showExport or
 * showExportNote can act, because both read the cached `data`. After an unlock request succeeds,
 * init runs again to refresh `data` before the flow continues. The helper observes the activity's
 * lifecycle and, on destroy, disposes the current subscription and unregisters itself.
 */
package com.lorlezo.module_tiku_online.helper

import android.annotation.SuppressLint
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.cardview.widget.CardView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_common.PermissionManager
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.lib_model.bean.online.ExportInfo
import com.lorlezo.lib_model.bean.online.ExportInfoBean
import com.lorlezo.lib_model.extensions.checkEmpty
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.lib_model.help.ExportDownHelper
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.help.UnlockHelper
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.widget.layout.XUIRelativeLayout
import com.lorlezo.module_tiku_online.R
import com.wind.me.xskinloader.SkinManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.Date

/**
 * 导出组件
 */
class ExportHelper(val context: AppCompatActivity, private val pageType:Int):LifecycleObserver {

    /**
     * Created on the first locked export attempt in showExport or showExportNote, then reused by
     * both.
     */
    private var unlockHelper: UnlockHelper? = null
    /**
     * Latest export settings from the server. It stays null until an init variant succeeds, and
     * while it is null showExport does nothing.
     */
    private var data: ExportInfoBean? = null

    /**
     * Each request overwrites this field, so onDestroy can only dispose the subscription stored
     * last.
     */
    private var disposable: Disposable? = null

    /**
     * Set to whether tiku_is_export equals "1" each time an init variant succeeds.
     */
    var isShowExportBtn:Boolean = false
    /**
     * Filled by init1 and init2, copied onto each fetched bean and passed to note export. Plain
     * init keeps whatever values were stored before, which are empty strings if neither ran.
     */
    private var appId = ""
    private var appType = ""
    /**
     * Stored only by init2. requestUnlock calls it after refreshing so the caller learns the new
     * unlock state.
     */
    private var unlockListener:((Boolean)->Unit)? = null

    init {
        // Registering here lets onDestroy run when the activity's lifecycle reaches ON_DESTROY.
        context.lifecycle.addObserver(this)
    }

    /**
     * Values for pageType. getTabKey maps them to request keys, and any other value is treated
     * like PAGE_TYPE_WRONG.
     */
    companion object{
        const val PAGE_TYPE_WRONG = 0
        const val PAGE_TYPE_NOTE = 1
        const val PAGE_TYPE_COLLECT = 2
    }

    /**
     * Loads settings on the io scheduler and delivers them on the main thread. The unlock methods
     * also call it to refresh. On failure the error is only printed and the listener is never
     * called.
     */
    fun init(listener:(show:Boolean)->Unit){
        disposable = AllModelSingleton.tiKuLineModel.getExportInfo(getTabKey())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    it.appId = appId
                    it.appType = appType
                    data = it
                    isShowExportBtn = "1" == it.tiku_is_export
                    listener("1" == data?.tiku_is_export )
                },{
                    it.printStackTrace()
                })
    }

    /**
     * Same fetch as init, but it first stores the app ids and hands the listener the export_info
     * list along with visibility.
     */
    fun init1(appId:String,appType:String,listener:(show:Boolean,list: List<ExportInfo>?)->Unit){
        this.appId = appId
        this.appType = appType
        disposable = AllModelSingleton.tiKuLineModel.getExportInfo(getTabKey())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    it.appId = appId
                    it.appType = appType
                    data = it
                    isShowExportBtn = "1" == data?.tiku_is_export
                    listener(isShowExportBtn, it.export_info)
                },{
                    it.printStackTrace()
                })
    }

    /**
     * Reports the unlock state instead of button visibility, and keeps the listener for
     * requestUnlock to call later.
     */
    fun init2(appId:String,appType:String,listener:(isUnLock:Boolean)->Unit){
        this.appId = appId
        this.appType = appType
        disposable = AllModelSingleton.tiKuLineModel.getExportInfo(getTabKey())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    it.appId = appId
                    it.appType = appType
                    data = it
                    isShowExportBtn = "1" == data?.tiku_is_export
                    // Saved only on success, so if this fetch fails, requestUnlock has no listener
                    // to notify.
                    this.unlockListener = listener
                    listener(it.is_unlock=="1")
                },{
                    it.printStackTrace()
                })
    }

    /**
     * The checks run in order: empty key, remaining count, then refusal. The first one that fails
     * shows a toast and stops. Only then is storage permission requested.
     */
    fun showExport(key:String?,toExport:()->Unit){
        var surplusNum = 0
        try {
            // surplus_num arrives as a string. Null gives 0, and an unparsable value throws, is
            // caught and leaves 0, so both end at the daily-limit toast. "3" gives 3 and passes.
            surplusNum = data?.surplus_num?.let { Integer.parseInt(it) } ?: 0
        }catch (e:Exception){
            e.printStackTrace()
        }
        data?.let {
            if (key.checkEmpty()){
                ToastUtils.showShort("获取当前tab失败")
                return@let
            }
            if (surplusNum<=0){
                ToastUtils.showShort("您今日导出次数已达上限，请明日再来吧")
                return@let
            }
            if ("1"==it.refused_export){
                ToastUtils.showShort(it.wrong_rate_title)
                return@let
            }

            PermissionManager.storage(context, {
                // With permission granted, an unlocked bean exports at once. Otherwise the unlock
                // dialog is set up from the bean and from whether is_pay equals "1".
                if (it.is_unlock == "1"){
                    toExport()
                }else{
                    if (unlockHelper == null){
                        unlockHelper = run {
                            UnlockHelper(
                                context
                            )
                        }
                    }
                    unlockHelper?.init(it,it.is_pay=="1")?.listener(object : UnlockHelper.Callback{
                        override fun onShareSuccess() {
                            // The share route sends "1" and the market route sends "40" as the
                            // unlock type to requestUnlock.
                            requestUnlock("1",toExport)
                        }

                        override fun onMarketSuccess() {
                            requestUnlock("40",toExport)
                        }
                    })?.showUnlock()
                }
            }, {
                // If permission is denied, an explanation dialog appears and its button only
                // dismisses it.
                DialogHelper.showNeedPermissionDialog2(context, context.resources.getString(R.string.permission_4)) {
                    it.dismiss()
                }
            })
        }
    }

    @SuppressLint("CheckResult")
    fun showExportNote(tabKey:String,currentTabName: String?,submitExportIds: String){
        // Builds the format-choice dialog for exporting notes, styled with skin colours, with the
        // tab name highlighted in the title.
        CustomDialog.show(context,R.layout.dialog_export_note){ dialog, customView ->
            val cvContent = customView.findViewById<CardView>(R.id.cv_content)
            val tvTitle = customView.findViewById<TextView>(R.id.tv_title)
            val llPdf = customView.findViewById<LinearLayout>(R.id.ll_pdf)
            val llWord = customView.findViewById<LinearLayout>(R.id.ll_word)
            val cbPdf = customView.findViewById<AppCompatCheckBox>(R.id.cb_pdf)
            val cbWord = customView.findViewById<AppCompatCheckBox>(R.id.cb_word)
            val xrlReport = customView.findViewById<XUIRelativeLayout>(R.id.xrl_report)
            val tvReport = customView.findViewById<TextView>(R.id.tv_report)
            val ivClose = customView.findViewById<ImageView>(R.id.iv_close)

            cvContent.setCardBackgroundColor(SkinManager.get().getColor(R.color.white_ffffff))

            tvTitle.text = SpanUtils()
                    .append("即将为您导出【")
                    .append(currentTabName?:"")
                    .setForegroundColor(SkinManager.get().getColor(R.color.blue_3982f7))
                    .append("】下，您选中章节的笔记。请选择导出文件格式")
                    .create()


            llPdf.clickWithTrigger {
                cbPdf.isChecked = !cbPdf.isChecked
            }
            llWord.clickWithTrigger {
                cbWord.isChecked = !cbWord.isChecked
            }
            // Checking one box clears the other, but unchecking changes nothing. Both can end up
            // unchecked, and the submit button rejects that case.
            cbPdf.setOnCheckedChangeListener { buttonView, isChecked ->
                if (isChecked) cbWord.isChecked = false
            }
            cbWord.setOnCheckedChangeListener { buttonView, isChecked ->
                if (isChecked) cbPdf.isChecked = false
            }

            xrlReport.clickWithTrigger {
                // Word wins if both boxes are checked. An empty type means no format was chosen.
                val type = if (cbWord.isChecked) "word" else if (cbPdf.isChecked) "pdf" else ""
                when {
                    type.isEmpty() -> {
                        ToastUtils.showShort("请选择导出类型")
                    }
                    // When unlocked, the dialog closes and the export request is sent. When
                    // locked, it closes and the unlock dialog opens, and requestNoteUnlock later
                    // reopens this dialog.
                    data?.is_unlock == "1" ->{
                        dialog.doDismiss()
                        requestNoteExport(tabKey,type,submitExportIds,appId,appType,currentTabName)
                    }
                    else ->{
                        dialog.doDismiss()
                        // If data is still null here, the dialog just closes and nothing else
                        // happens.
                        data?.let { data->
                            if (unlockHelper == null){
                                unlockHelper = run {
                                    UnlockHelper(
                                        context
                                    )
                                }
                            }
                            unlockHelper?.init(data,data.is_pay=="1")?.listener(object : UnlockHelper.Callback{
                                override fun onShareSuccess() {
                                    requestNoteUnlock("1",tabKey,currentTabName,submitExportIds)
                                }

                                override fun onMarketSuccess() {
                                    requestNoteUnlock("40",tabKey,currentTabName,submitExportIds)
                                }
                            })?.showUnlock()
                        }

                    }
                }
            }

            ivClose.clickWithTrigger {
                dialog.doDismiss()
            }

            // The label reflects the unlock state at the moment the dialog is built. With data
            // null it shows the unlock wording.
            if (data?.is_unlock != "1"){
                tvReport.text = "立即开通【导出】功能"
            }else{
                tvReport.text = "立即导出"
            }
        }.setCancelable(true)

    }


    /**
     * Gives the key used by getExportInfo and unlockExport. Note export sends the literal "note"
     * as its export type instead.
     */
    private fun getTabKey():String{
        return when(pageType){
            PAGE_TYPE_NOTE -> {
                "note"
            }
            PAGE_TYPE_COLLECT -> {
                "coll"
            }
            else -> "wrong"
        }
    }

    /**
     * Requires the activity to be a BaseFragmentActivity, because the cast is unchecked and used
     * for the wait dialog.
     */
    private fun requestNoteExport(tabKey: String,fileType: String,submitExportIds: String,
                                  appId: String, appType: String,
                                  currentTabName: String?) {
        (context as BaseFragmentActivity).showWaitDialog("加载中")
        var exportChapterId:String? = null
        var exportChapterOrder:String? = null
        var exportSectionTag:String? = null
        // submitExportIds fills exactly one id slot: "year" sets the section tag,
        // "disorder_chapter" sets the chapter order, and any other tab sets the chapter id. The
        // other two stay null.
        when (tabKey){
            "year" ->{
                exportSectionTag = submitExportIds
            }
            "disorder_chapter" ->{
                exportChapterOrder = submitExportIds
            }
            else ->{
                exportChapterId = submitExportIds
            }
        }
        // Positional arguments: export kind "note", the tab, the three id slots, the file type,
        // and the app ids. All other slots are blank.
        disposable = AllModelSingleton.tiKuLineModel.requestTiKuExport("note",tabKey,
                exportChapterId,exportChapterOrder,exportSectionTag,
                "","","",
                fileType,"","","",
                "","","","",
                appId,appType
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    context.hideDialog()
                    // The returned string is handed to the downloader, and an empty result only
                    // shows a toast.
                    if (it.checkNotEmpty()){
                        val list = ArrayList<String>()
                        // The file name joins its parts with "-": an optional short title, "我的笔记",
                        // the tab name if not null, and today's yyyyMMdd date. For example, title
                        // "X" and tab "T" give "X-我的笔记-T-" followed by eight digits.
                        TiKuOnLineHelper.getTiKuTabInfo(appType)?.let { info ->
                            info.short_title?.let { shortTitle ->
                                if (shortTitle.checkNotEmpty())
                                    list.add(shortTitle)
                            }
                        }
                        list.add("我的笔记")
                        currentTabName?.let { it1 -> list.add(it1) }
                        list.add(TimeUtils.date2String(Date(),"yyyyMMdd"))
                        ExportDownHelper.downLoadFile(context,it,list.joinToString("-"))
                    }else{
                        ToastUtils.showShort("下载地址为空")
                    }
                },{
                    context.hideDialog()
                    ToastUtils.showShort(WebManager.setThrowable(it))
                    it.printStackTrace()
                })
    }

    /**
     * After unlocking, it re-fetches through init, which reuses the stored app ids, and then
     * reopens the note dialog so the button reflects the new state.
     */
    private fun requestNoteUnlock(shareType:String,key:String,currentTabName: String?,submitExportIds: String) {
        (context as BaseFragmentActivity).showWaitDialog("加载中")
        // The unlock request uses the page's key from getTabKey, not the note tab key passed in.
        disposable = AllModelSingleton.tiKuLineModel.unlockExport(getTabKey(),shareType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    context.hideDialog()
                    init {
                        showExportNote(key,currentTabName,submitExportIds)
                    }
                },{
                    context.hideDialog()
                    ToastUtils.showShort(WebManager.setThrowable(it))
                    it.printStackTrace()
                })
    }

    /**
     * After unlocking and refreshing, it reports the new is_unlock value to unlockListener and
     * runs toExport whether or not that value became "1".
     */
    private fun requestUnlock(shareType:String,toExport:()->Unit) {
        (context as BaseFragmentActivity).showWaitDialog("加载中")
        disposable = AllModelSingleton.tiKuLineModel.unlockExport(getTabKey(),shareType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    context.hideDialog()
                    // Nothing here runs if the refresh fails, because init only prints errors.
                    init {
                        unlockListener?.invoke(data?.is_unlock == "1")
                        toExport()
                    }
                },{
                    context.hideDialog()
                    ToastUtils.showShort(WebManager.setThrowable(it))
                    it.printStackTrace()
                })
    }

    /**
     * Disposes only the subscription currently stored and stops observing, so a later lifecycle
     * change does not call back.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy(owner: LifecycleOwner) {
        LogUtils.d("devlog", "unlock", "组件生命周期ON_DESTROY")
        disposable?.dispose()
        context.lifecycle.removeObserver(this)
    }
}
