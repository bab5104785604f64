package com.lorlezo.lib_model.util

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.Patterns
import android.view.View
import android.webkit.URLUtil
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.bokecc.sdk.mobile.live.DWLive
import com.bokecc.sdk.mobile.live.DWLiveLoginListener
import com.bokecc.sdk.mobile.live.Exception.DWLiveException
import com.bokecc.sdk.mobile.live.pojo.LoginInfo
import com.bokecc.sdk.mobile.live.pojo.PublishInfo
import com.bokecc.sdk.mobile.live.pojo.RoomInfo
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo
import com.bokecc.sdk.mobile.live.pojo.Viewer
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.kongzue.dialog.util.BaseDialog
import com.kongzue.dialog.v3.CustomDialog
import com.kongzue.dialog.v3.WaitDialog
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.Event.EventMessage
import com.lorlezo.lib_model.Event.EventMessageCode
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.lib_model.extensions.checkEmpty
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.model.AllModelSingleton
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import java.net.URI

object ADJumpUtils {
    /**
     * Entry point for an ad link: url is the link, type selects how it is handled ("1" in-app URI,
     * "2" in-app WebView, "3" external or WeChat), and context is used for starting activities and
     * system services. Any other type value does nothing.
     */
    fun jumpActivityNew(url: String, type: String, context: Context) {
        if (url.isEmpty()) {
            return
        }
        // A url beginning with "{" is dropped before any parsing, so only URI-shaped strings reach
        // the branches below.
        if (url.startsWith("{")) {
            return
        }
        val paramsUrl = url.replace("\\s".toRegex(), "")
        when (type) {
            "1" -> {
                // java.net.URI.getQuery returns the decoded query, so percent-escapes are already
                // resolved when the query is split on "&" and "=" below.
                val uri = URI(paramsUrl)
                LogUtils.d("zhangsan", this, "ADJumpUtils.jumpActivityNew","schema",uri.scheme)
                LogUtils.d("zhangsan", this, "ADJumpUtils.jumpActivityNew","host",uri.host)
                LogUtils.d("zhangsan", this, "ADJumpUtils.jumpActivityNew","query",uri.query)
                /**处理微信小程序跳转*/
                if ("weixin" == uri.scheme) {
                    handleWxEvent(context, paramsUrl)
                    return
                }
                // Past the WeChat check, only the lorlezo scheme is acted on; every other scheme
                // returns silently.
                if ("lorlezo" != uri.scheme) {
                    return
                }
                // Every in-app action reads its inputs from the query, so a link with no query
                // does nothing, even when its host is known.
                if (uri.query.checkEmpty()) {
                    return
                }
                val queryMap = LinkedHashMap<String, String>()
                if (uri.query.checkNotEmpty()) {
                    // Each pair is split on every "=", and only the first two pieces are kept;
                    // "a=b" gives a→b, a bare "a" is skipped, and "a=b=c" stores a→b. A repeated
                    // key keeps its last value.
                    for (param in uri.query.split("&")) {
                        val keyValues = param.split("=")
                        if (keyValues.size > 1) {
                            queryMap[keyValues[0]] = keyValues[1]
                        }
                    }
                }
                LogUtils.d("zhangsan", this, "ADJumpUtils.jumpActivityNew","queryMap",queryMap.toString())
                val paramsMap = LinkedHashMap<String, Any>()
                for (entry in queryMap.entries) {
                    val value = entry.value
                    // A value's prefix picks its type: "_int_5" becomes Int 5, "_long_9" Long 9,
                    // "_float_1.5" Float 1.5, and "_boolean_1" Boolean true (any other suffix
                    // gives false). Values without a prefix stay Strings. These types later pick
                    // the matching Postcard.withX call in getRouter.
                    when {
                        value.startsWith("_int_") -> {
                            var intValue = 0
                            // A suffix that fails to parse, such as "_int_abc", is logged and
                            // stored as the default 0 (or 0L / 0f), so the key is still passed on.
                            try {
                                intValue =
                                    value.replace("_int_", "").toInt()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            paramsMap[entry.key] = intValue
                        }
                        value.startsWith("_boolean_") -> {
                            var boolValue = false
                            try {
                                boolValue =
                                    value.replace("_boolean_", "") == "1"
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            paramsMap[entry.key] = boolValue
                        }
                        value.startsWith("_long_") -> {
                            var longValue = 0L
                            try {
                                longValue =
                                    value.replace("_long_", "").toLong()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            paramsMap[entry.key] = longValue
                        }
                        value.startsWith("_float_") -> {
                            var floatValue = 0f
                            try {
                                floatValue =
                                    value.replace("_float_", "").toFloat()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            paramsMap[entry.key] = floatValue
                        }
                        else -> {
                            paramsMap[entry.key] = value
                        }
                    }
                }
                // Only the plain String "1" triggers the check: is_login=1 stops the jump when the
                // user is not logged in, while is_login=_boolean_1 is stored as true and passes
                // through. i_s below is checked the same way.
                if (paramsMap["is_login"] == "1") {
                    if (!UserUtils.isLogin()) {
                        return
                    }
                }
                if (paramsMap["i_s"] == "1") {
                    if (!UserUtils.isLogin()) {
                        return
                    }
                }
                // The host names the action: CourseLive, Event or Router. Any other host, or a
                // missing one, ends the call.
                val host = uri.host ?: return
                when (host) {
                    "CourseLive" -> {
                        // rooms_id must be a String value; a "_int_"-prefixed id would be an Int,
                        // the cast would give null, and the login would be skipped.
                        val roomsId = paramsMap["rooms_id"] as? String
                        if (roomsId.checkNotEmpty()) {
                            val cloudLoginInfo = LoginInfo()
                            cloudLoginInfo.roomId = roomsId
                            cloudLoginInfo.userId = "YOUR_CC_USER_ID"
                            cloudLoginInfo.viewerName = UserUtils.userName
                            // The wait dialog is shown only when the context is a
                            // BaseFragmentActivity, but both callbacks call the static
                            // WaitDialog.dismiss(), whatever the context.
                            if (context is BaseFragmentActivity) {
                                context.showWaitDialog("加载中")
                            }
                            DWLive.getInstance()
                                .startLogin(
                                    cloudLoginInfo,
                                    object : DWLiveLoginListener {
                                        override fun onLogin(
                                            templateInfo: TemplateInfo?,
                                            viewer: Viewer?,
                                            roomInfo: RoomInfo?,
                                            publishInfo: PublishInfo?
                                        ) {
                                            WaitDialog.dismiss()
                                        }

                                        // A failed live login shows the exception message, or an
                                        // empty toast when the exception or its message is null.
                                        override fun onException(e: DWLiveException?) {
                                            WaitDialog.dismiss()
                                            ToastUtils.showShort(e?.message ?: "")
                                        }
                                    }
                                )
                        }
                    }
                    "Event" -> {
                        // handleEvent runs first. Only when it returns false is event_code posted
                        // on the default EventBus as a bare String, so subscribers for that String
                        // type get any code not consumed there, including known codes whose checks
                        // failed.
                        val event = handleEvent(paramsMap)
                        if (!event) {
                            val eventCode = paramsMap["event_code"] as? String
                            if (eventCode.checkNotEmpty()) {
                                EventBus.getDefault().post(eventCode)
                            }
                        }
                    }
                    "Router" -> {
                        val className = paramsMap["class_name"] as? String
                        // The purchase page is reached through ARouterUtils with service_id and
                        // is_shop rather than through getRouter, so the other query params and the
                        // app_id/app_type defaults are not attached.
                        if (className == "/course/CourseBuyActivity") {
                            val goodsNo = paramsMap["service_id"] as? String
                            val isShop = paramsMap["is_shop"] as? String
                            ARouterUtils.goToShopDetailActivity(
                                goodsNo,
                                isShop.checkNullOrEmptyReturn0().toInt()
                            )
                        } else if (className == "/module_tiku/TiKuSheetDetailsActivity") {
                            val sheet_type = paramsMap["sheet_type"] as? String
                            // sheet_type "80" sends the same parameter set to the
                            // TestSheetDetailsActivity route instead; any other sheet_type keeps
                            // the TiKuSheetDetailsActivity route.
                            if (sheet_type == "80") {
                                val router =
                                    getRouter(
                                        "/module_tiku/TestSheetDetailsActivity",
                                        paramsMap
                                    )
                                router.navigation()
                            } else {
                                val router = getRouter(className, paramsMap)
                                router.navigation()
                            }

                        } else if (className.checkNotEmpty()) {
                            // Any other non-empty class_name is used directly as the ARouter path,
                            // with every remaining query param passed as an extra.
                            val router = getRouter(className!!, paramsMap)
                            router.navigation()
                        }
                    }
                }
            }
            "2" -> {
                // Type "2" opens the raw url in the app's WebView route, under a fixed title, when
                // it matches either the platform URL pattern or URLUtil's validity check.
                if (Patterns.WEB_URL.matcher(url).matches() || URLUtil.isValidUrl(url)) {
                    ARouter.getInstance().build("/module_model/WebViewActivity")
                        .withString("web_view_title", "示例应用")
                        .withString("web_view_url", url)
                        .navigation()
                }
            }
            "3" -> {
                if (Patterns.WEB_URL.matcher(url).matches() || URLUtil.isValidUrl(url)) {
                    //判断是 http 或 https
                    val intent = Intent()
                    // Type "3" hands a valid URL to whatever activity handles ACTION_VIEW; when
                    // none is installed, the ActivityNotFoundException is swallowed and nothing is
                    // shown.
                    intent.action = "android.intent.action.VIEW"
                    val content_url = Uri.parse(url)
                    intent.data = content_url
                    try {
                        context.startActivity(intent)
                    } catch (ignored: ActivityNotFoundException) {
                    }
                } else if (url.startsWith("weixin://?")) {
                    val array = url.split("?")
                    if (array.size > 1) {
                        val wxNumber = array[1]
                        val clipboard =
                            context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        val clip = ClipData.newPlainText("Label", wxNumber)
                        clipboard.setPrimaryClip(clip)
                        ToastUtils.showShort("已复制微信号到剪切板")
                        try {
                            val intent = Intent(Intent.ACTION_MAIN)
                            // Targets WeChat's launcher activity by explicit component; NEW_TASK
                            // lets this start even from a non-Activity context, and a missing app
                            // gives a toast instead of a crash.
                            val cmp = ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI")
                            intent.addCategory(Intent.CATEGORY_LAUNCHER)
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            intent.component = cmp
                            context.startActivity(intent)
                        } catch (ignored: ActivityNotFoundException) {
                            ToastUtils.showShort("未安装微信")
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds an ARouter Postcard for className from the typed params, may switch the current
     * question bank to the link's app_type, and makes sure app_id and app_type extras are present.
     * The caller calls navigation() on the result.
     */
    private fun getRouter(className: String, paramsMap: LinkedHashMap<String, Any>): Postcard {
        val postcard = ARouter.getInstance().build(className)
        for (entry in paramsMap.entries) {
            // class_name is the route itself and is_login was only a gate, so neither is forwarded
            // as an extra; i_s and every other key are forwarded.
            if (entry.key == "class_name" || entry.key == "is_login") {

            } else {
                val value = entry.value
                val key = entry.key
                // The five cases match exactly the types the parser in jumpActivityNew can
                // produce, so each param becomes an extra of its own type.
                when (value) {
                    is String -> {
                        postcard.withString(key, value)
                    }
                    is Int -> {
                        postcard.withInt(key, value)

                    }
                    is Long -> {
                        postcard.withLong(key, value)
                    }
                    is Float -> {
                        postcard.withFloat(key, value)
                    }
                    is Boolean -> {
                        postcard.withBoolean(key, value)
                    }
                }
            }
        }
        // A String app_type that differs from the current one starts a bank switch; the postcard
        // is returned right away, and the callback's refresh work is not awaited.
        val appType = paramsMap["app_type"] as? String ?: ""
        if(appType.checkNotEmpty() && appType != TiKuOnLineHelper.getCurrentAppType()){
            // After the switch, the callback refreshes the exam time and share info for the new
            // type, sets it and the bank's app id as the current tab, fetches the exam time again
            // if the bank has none, and posts reset_ad_dialog with the new app_type.
            TiKuOnLineHelper.changeTiKuByAppType(appType) {
                ExamTimeUtils.getExamTime()
                GetShareInfoUtils.getShareInfo(appType)
                TiKuOnLineHelper.setCurrentTabApptype(appType)
                TiKuOnLineHelper.setCurrentTabAppId(TiKuOnLineHelper.getCurrentTiKuAppId())
                if(TiKuOnLineHelper.getCurrentTiKuExamTime().checkEmpty()){
                    ExamTimeUtils.getExamTime()
                }
                //发送当前题库
                EventBus.getDefault().post(
                    EventMessage(
                        ResultMessageCode.reset_ad_dialog,
                        appType
                    )
                )
            }
        }
        // A String app_id or app_type from the link was already added by the loop above, so these
        // defaults from TiKuOnLineHelper only fill in links that lack those keys.
        if(!postcard.extras.containsKey("app_id")){
            postcard.withString("app_id",TiKuOnLineHelper.getCurrentAppId())
        }
        if(!postcard.extras.containsKey("app_type")){
            postcard.withString("app_type",TiKuOnLineHelper.getCurrentAppType())
        }
        return postcard
    }

    /**
     * Handles the event_code values it knows and returns true when the event was consumed. It
     * returns false for unknown codes, a missing code, or failed checks, which lets
     * jumpActivityNew post the raw code instead.
     */
    private fun handleEvent(paramsMap: LinkedHashMap<String, Any>): Boolean {
        val eventCode = paramsMap["event_code"] as? String
        if (eventCode.checkNotEmpty()) {
            when (eventCode) {
                "jump_tiku_home", "jump_tiku_home_loading", "jump_rand_loading" -> {
                    var tiku_str = paramsMap["app_type"] as? String
                    var app_id = paramsMap["app_id"] as? String
                    var tab_key = paramsMap["tab_key"] as? String
                    var rand_name = paramsMap["rand_name"] as? String
                    // The bank-home events need a String app_type; without one the method returns
                    // false.
                    if (tiku_str.checkNotEmpty()) {
                        if(tiku_str.checkNotEmpty() && eventCode == "jump_rand_loading"){
                            ARouter.getInstance().build("/online/RandomActivity").withString("app_id",app_id).withString("app_type",tiku_str).navigation()
                        }else{
                           // For the non-random codes, the app_type must resolve to tab info and
                           // must appear in the bank list for the current mode: the user's banks
                           // when isOnlyLogin() is true, the tourist banks otherwise. If either
                           // check fails, false is returned.
                           var tabinfo = TiKuOnLineHelper.getTiKuTabInfo(tiku_str!!)
                            if (tabinfo != null) {
                                //确保这个题库存在
                                val appTypes = if(UserUtils.isOnlyLogin()){
                                    TiKuOnLineHelper.getUserTiKu()
                                }else{
                                    TiKuOnLineHelper.getTouristsTiKu()
                                }
                                var isExists = false
                                for (tabInfoItem in appTypes){
                                    if(tabInfoItem.app_type == tabinfo.app_type){
                                        isExists = true
                                        break
                                    }
                                }
                                if(isExists){
                                    if(eventCode == "jump_rand_loading"){
                                        ARouter.getInstance().build("/online/RandomActivity").withString("app_id",tabinfo.app_id).withString("app_type",tabinfo.app_type).navigation()
                                        return true
                                    }else{
                                        // The target tab (type, app id and an optional tab_key) is
                                        // stored in TiKuOnLineHelper before the event code String
                                        // is posted, so subscribers read the new tab when they
                                        // react.
                                        TiKuOnLineHelper.setCurrentTabApptype(tabinfo.app_type)
                                        TiKuOnLineHelper.setCurrentTabAppId( tabinfo.app_id)
                                        if(tab_key.checkNotEmpty()){
                                            TiKuOnLineHelper.setCurrentTabTabKey(tab_key)
                                        }
                                        if(eventCode == "jump_rand_loading"){
                                            TiKuOnLineHelper.setJumpRandName(rand_name)
                                        }
                                        EventBus.getDefault().post(
                                            eventCode
                                        )
                                    }
                                    return true
                                }else{
                                    return false
                                }
                            } else {
                                return false
                            }
                        }
                    } else {
                        return false
                    }

                    return true
                }
                "jump_forum_tab" -> {
                    // The forum event always returns true. It posts FORUM_TAB with app_type (empty
                    // if absent) and cate_id in msg1, then opens the home page route.
                    var tiku_str = paramsMap["app_type"] as? String
                    var tab_key = paramsMap["cate_id"] as? String
                    var message = EventMessage(EventMessageCode.FORUM_TAB,tiku_str ?:"")
                    message.msg1 = tab_key ?:""
                    EventBus.getDefault().post(
                        message
                    )
                    ARouter.getInstance().build("/app/HomePageActivity").navigation()
                    return true
                }
                "jump_shop_list" -> {
                    // With a non-empty app_type, that type is used for SHOP_TAB; otherwise the
                    // current app type is used. If the current type is null, false is returned.
                    // cate_id goes in msg1 only when present.
                    var tiku_str = paramsMap["app_type"] as? String
                    var tab_key = paramsMap["cate_id"] as? String
                    if (tiku_str.checkNotEmpty()) {
                        tiku_str?.let {
                            val eventMessage = EventMessage(EventMessageCode.SHOP_TAB,it)
                            tab_key?.let {tabKey ->
                                eventMessage.msg1 = tabKey
                            }
                            EventBus.getDefault().post(
                                eventMessage
                            )
                            ARouter.getInstance().build("/app/HomePageActivity").navigation()
                            return true
                        } ?: return false
                    } else {
                        TiKuOnLineHelper.getCurrentAppType()?.let {
                            val eventMessage = EventMessage(EventMessageCode.SHOP_TAB,it)
                            tab_key?.let {tab_key ->
                                eventMessage.msg1 = tab_key
                            }
                            EventBus.getDefault().post(
                                eventMessage
                            )
                            ARouter.getInstance().build("/app/HomePageActivity").navigation()
                            return true
                        }?:return false

                    }
                }
                "jump_course_video_list_loading" -> {
                    // These loading events return true even when their required id is missing and
                    // no navigation happens, so the raw code is not posted as a fallback.
                    val cate_id = paramsMap["cate_id"] as? String
                    if (cate_id.checkNotEmpty()) {
                        ARouter.getInstance().build("/course/CourseVideoListActivity")
                            .withString("cate_id", cate_id).navigation()
                    }
                    return true
                }
                "jump_sheet_detail_loading" -> {
                    // Navigation needs both sheet_id and sheet_type; is_level defaults to "0", and
                    // app_id or app_type may be null.
                    val sheet_id = paramsMap["sheet_id"] as? String
                    val sheet_type = paramsMap["sheet_type"] as? String
                    val sheet_name = paramsMap["sheet_name"] as? String
                    val isLevel = paramsMap["is_level"] as? String
                    val app_type = paramsMap["app_type"] as? String
                    val app_id = paramsMap["app_id"] as? String
                    if (sheet_id.checkNotEmpty() && sheet_type.checkNotEmpty()) {
                        ARouterUtils.goSheetDetail(sheet_id,sheet_type,app_id,app_type,isLevel?:"0")
                    }
                    return true
                }
                "jump_sheet_group_loading" -> {
                    // The group page reads category_id, not cate_id, and forwards app_id and
                    // app_type as given, null included.
                    val cate_id = paramsMap["category_id"] as? String
                    val app_type = paramsMap["app_type"] as? String
                    val app_id = paramsMap["app_id"] as? String
                    if (cate_id.checkNotEmpty()) {
                        ARouter.getInstance().build("/online/MockaoGroupActivity")
                            .withString("category_id", cate_id)
                            .withString("app_id", app_id)
                            .withString("app_type", app_type)
                            .navigation()
                    }
                    return true
                }

                else -> {
                    return false
                }

            }
        }
        return false
    }

    /**
     * 处理跳转微信小程序的跳转
     */
    private fun handleWxEvent(context: Context, url: String) {
        val api = WXAPIFactory.createWXAPI(
            context,
            Util.getAppKey(context, Util.APPKEYTYPE.WX_KEY)
        )
        val req = WXLaunchMiniProgram.Req()
        val uri = URI(url)
        if (uri.query.checkEmpty()) {
            return
        }
        val queryMap = LinkedHashMap<String, String>()
        LogUtils.d("zhangsan", this, "ADJumpUtils.jumpActivityNew","queryMap",queryMap.toString())
        for (param in uri.query.split("&")) {
            // limit = 2 keeps any "=" inside the value: "path=p?k=v" stores path → "p?k=v".
            val keyValues = param.split("=", limit = 2)
            if (keyValues.size > 1) {
                queryMap[keyValues[0]] = keyValues[1]
            }
        }
        // Without app_id nothing is sent. path is optional, and the release build of the mini
        // program is always requested.
        if (queryMap["app_id"].checkNotEmpty()) {
            req.userName = queryMap["app_id"]
            if (queryMap["path"].checkNotEmpty()) {
                req.path = queryMap["path"]
            }
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE
            api.sendReq(req)
        }
    }

    /**
     * Binds the dialog_ad_goto layout. Its fields keep the values fetched for one ad so the
     * image's click handler can act on them later.
     */
    private class GoToDialogBinder(
        private val context: AppCompatActivity,
        private val imgUrl: String?,
        private val type: String?,
        private val copyText: String?,
        private val t_id: String?,
        private val qqGroupKey: String?,
        private val miniKey: String?,
        private val miniPath: String?
    ) : CustomDialog.OnBindView {
        override fun onBind(dialog: CustomDialog?, v: View?) {
            val dialog_img = v?.findViewById<ImageView>(R.id.dialog_img)
            if (dialog_img != null) {
                load(context, dialog_img, imgUrl)
                // The click action follows type: "1" and "5" copy copyText to the clipboard, "2"
                // opens the QQ group for qqGroupKey, "3" opens a QQ chat using copyText as the
                // number, and "4" launches the mini program. A null or other type does nothing.
                dialog_img.setOnClickListener {

                    type?.let {
                        when (it) {
                            "1" -> {
                                ToastUtils.showShort("已复制整份试卷达成码到剪切板")
                                val clipboard =
                                    context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                                clipboard.setPrimaryClip(ClipData.newPlainText("Label", copyText))
                            }
                            "2" -> {
                                joinQQGroup(
                                    context,
                                    qqGroupKey
                                )
                            }
                            "3" -> {
                                joinQQ(
                                    context,
                                    copyText
                                )
                            }
                            "4" -> {
                                joinWxMini(
                                    context,
                                    miniKey,
                                    miniPath
                                )
                            }
                            "5" -> {
                                //整份试卷书签码
                                ToastUtils.showShort("已复制整份试卷书签码到剪切板")
                                val clipboard =
                                    context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                                clipboard.setPrimaryClip(ClipData.newPlainText("Label", copyText))
                            }
                            else -> {}
                        }
                    }

                    // The open count is reported after every image click, whatever the type; the
                    // dialog stays open.
                    addOpenAdDialogNumber(t_id)
                }
            }
            // Only the close button dismisses the dialog.
            val btnClose = v?.findViewById<ImageButton>(R.id.btnClose)
            if (btnClose != null) {
                btnClose.setOnClickListener {
                    dialog?.doDismiss()
                }
            }
        }

    }

    /**
     * Fetches ad dialog data for jumpType (with the teacher group and QQ group ids, empty when
     * null) and shows it. A null or empty jumpType returns before the wait dialog appears.
     */
    fun showAdDialog(context: AppCompatActivity, jumpType: String?, teacherGroupId: String?,qqgroup_id: String?) {
        if (jumpType.checkEmpty()) {
            return
        }
        WaitDialog.show(context, "加载中")
        // The request runs on the io scheduler and delivers on the main thread, where dialogs can
        // be shown. Errors only close the wait dialog.
        val disposable = AllModelSingleton.getTiKuLineModel()?.getAdDialogInfo(jumpType!!,teacherGroupId ?: "",qqgroup_id ?: "")?.subscribeOn(Schedulers.io())?.observeOn(
            AndroidSchedulers.mainThread())?.subscribe({
                WaitDialog.dismiss()
                // The activity may have started finishing while the request ran; showing a dialog
                // on it then is skipped.
                if (!context.isFinishing) {
                    showGoToDialog(context, it.type, it.img_url, it.copy_text, it.qq_group_key, it.mini_key, it.mini_path, it.t_id)
                }
            }, {
                WaitDialog.dismiss()
            }
        )
        if (disposable != null) {
            // Disposing on ON_DESTROY drops a pending result, so the callback cannot touch a
            // destroyed activity.
            context.lifecycle.addObserver(object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        disposable.dispose()
                    }
                }
            })
        }
    }

    /**
     * The dialog is shown only when there is an image URL, because the image is its only content.
     * It is laid out full width and wrapped to its content height.
     */
    internal fun showGoToDialog(context: AppCompatActivity, type: String?, imgUrl: String?, copyText: String?,qqGroupKey: String?,miniKey: String?,miniPath: String?,t_id: String?) {
        if (imgUrl.checkEmpty()) {
            return
        }
        CustomDialog.show(
            context,
            R.layout.dialog_ad_goto,
            GoToDialogBinder(context,imgUrl,type,copyText,t_id,qqGroupKey,miniKey,miniPath)
        )
            .setAlign(BaseDialog.ALIGN.DEFAULT)
            .setCustomLayoutParams(
                RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
                )
            )
    }

    /**
     * Reports one open of the ad identified by t_id. The result is ignored, and errors are only
     * printed.
     */
    internal fun addOpenAdDialogNumber(t_id: String?) {
        if(t_id.checkEmpty()){
            return
        }
        AllModelSingleton.getTiKuLineModel()?.addAdDialogOpenNum(t_id!!)?.subscribeOn(Schedulers.io())
            ?.observeOn(
                AndroidSchedulers.mainThread()
            )?.subscribe(
                { },
                { it.printStackTrace() }
            )
    }

    /**
     * Same launch as handleWxEvent, but with app_id and path passed directly; a missing app_id
     * sends nothing.
     */
    internal fun joinWxMini(context: Context,app_id: String?,path: String?){
        val api = WXAPIFactory.createWXAPI(
            context,
            Util.getAppKey(context, Util.APPKEYTYPE.WX_KEY)
        )
        val req = WXLaunchMiniProgram.Req()
        if(app_id.checkNotEmpty()){
            req.userName = app_id
            if(path.checkNotEmpty()){
                req.path = path
            }
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE
            api.sendReq(req)
        }

    }

    /**
     * Loads imgUrl into the image with fitCenter, high priority and automatic disk caching,
     * falling back to the platform error icon when loading fails.
     */
    internal fun load(context: Context,image : ImageView,imgUrl: String?){
        val options: RequestOptions =  RequestOptions()
            .fitCenter()
            .error(android.R.drawable.stat_notify_error)
            .priority(Priority.HIGH)
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
        GlideApp.with(context)
            .load(imgUrl)
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>?,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning false from both callbacks leaves Glide's default handling in
                    // place, so the target still gets the loaded image or the error drawable.
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any?,
                    target: Target<Drawable>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    return false
                }
            })
            .apply(options)
            .into(image)
    }

    /**
     * Opens QQ's group-join handler with keyWord appended to the fixed URI, and returns whether
     * the activity started. Any exception gives a toast and false.
     */
    internal fun joinQQGroup(context: Context,keyWord: String?): Boolean {
        val intent = Intent()
        intent.data = Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D$keyWord")
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return try {
            context.startActivity(intent)
            true
        } catch (e: Exception) {
            // 未安装手Q或安装的版本不支持
            ToastUtils.showShort("请检查是否安装QQ")
            false
        }
    }

    /**
     * Starts a QQ chat with qqNum through the mqqwpa scheme. Any failure to start prints the stack
     * trace and shows a toast.
     */
    internal fun joinQQ(context: Context,qqNum : String?) {
        try {
            val url = "mqqwpa://im/chat?chat_type=wpa&uin=$qqNum"
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (ignored: Exception) {
            ignored.printStackTrace()
            ToastUtils.showShort("请检查是否安装QQ")
        }
    }

    /**
     * Returns the value of the first "&"-separated piece containing "jump_type" that has an "=";
     * e.g. "a=1&jump_type=2" gives "2". A null or empty url, or no such piece, yields the default
     * "1".
     */
    fun getJumpType(url: String?) : String{
        if(url.isNullOrEmpty()){
            return "1"
        }
        val fileUris = url.split("&")
        for (fileUri in fileUris) {
            if(fileUri.contains("jump_type")){
                val uri = fileUri.split("=")
                if (uri.size > 1) {
                    return uri[1]
                }
            }
        }
        return "1"
    }


}
