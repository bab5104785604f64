/*
 * Presenter for the home screen. It builds the bottom tab entries, registers the push registration
 * id together with the user's online tiku list, routes opened push messages by their type, and
 * fetches play auth for video downloads. Each server call runs on the io scheduler and delivers on
 * the main thread, and every subscription is handed to addDispose. Results and navigation requests
 * go back through mView, so the view must be attached before any of these methods run.
 */
package com.lorlezo.lorlezo.presenter

import android.content.Intent
import cn.jpush.android.api.JPushInterface
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.flyco.tablayout.listener.CustomTabEntity
import com.google.gson.Gson
import com.lorlezo.aliyunplayer.bean.VideoVidAuth
import com.lorlezo.lorlezo.R
import com.lorlezo.lorlezo.contract.HomePageContract
import com.lorlezo.lib_model.VideoGlobal
import com.lorlezo.lib_model.base.BaseApplication
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.app.TabEntity
import com.lorlezo.lib_model.bean.download.AliyunDownloadMediaInfo
import com.lorlezo.lib_model.bean.personal.SystemMessageData
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.lib_model.util.SharedPreferencesUtil
import com.lorlezo.lib_model.util.SystemMessageJumpUtils
import com.lorlezo.lib_model.util.UserUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

class HomePagePresenter: BasePresenter<HomePageContract.View>(), HomePageContract.Presenter {

    /**
     * The five titles and the three icon arrays are read with the same index. They must stay equal
     * in length and order, or updateTabData goes out of bounds.
     */
    private val mTitles = arrayOf("题库", "课程", "论坛", "商城", "我")
    private val mIconSelectIds = intArrayOf(
        R.drawable.tiku_tab_selected_icon, R.drawable.course_selected_icon,
        R.drawable.forun_tab_selected_icon, R.drawable.find_tab_selected_icon,
        R.drawable.person_tab_selected_icon
    )
    private val mIconSelectIdsNight = intArrayOf(
        R.drawable.tiku_tab_selected_icon_night, R.drawable.course_selected_icon_night,
        R.drawable.forun_tab_selected_icon_night, R.drawable.find_tab_selected_icon_night,
        R.drawable.person_tab_selected_icon_night
    )
    private val mIconUnSelectIds = intArrayOf(
        R.drawable.tiku_tab_unselected_icon, R.drawable.course_tab_unselected_icon,
        R.drawable.forum_tab_unselected_icon, R.drawable.find_tab_unselect_icon,
        R.drawable.person_tab_unselected_icon
    )
    /**
     * A single list is reused: it is cleared and refilled on every update, so the view always
     * receives this same instance.
     */
    private val mTabEntities = ArrayList<CustomTabEntity>()

    override fun refresh() {
        updateTabData()
        mView.checkUpdate()
    }


    /**
     * Night mode changes only the selected icon of each tab, while the unselected icons stay the
     * same in both modes.
     */
    fun updateTabData(){
        mTabEntities.clear()
        val length = mTitles.size
        for (index in 0 until length) {
            if(NightModeUtil.isNightMode()){
                mTabEntities.add(
                    TabEntity(
                        mTitles[index],
                        mIconSelectIdsNight[index],
                        mIconUnSelectIds[index]
                    )
                )
            }else{
                mTabEntities.add(
                    TabEntity(
                        mTitles[index],
                        mIconSelectIds[index],
                        mIconUnSelectIds[index]
                    )
                )
            }
        }
        mView.setTabData(mTabEntities)
    }

    /**
     * 上传极光Token至服务器
     */
    override fun serviceJPushTag() {
        if (BaseApplication.instance != null) {
            val userOnLineTikuList = TiKuOnLineHelper.getUserTiKu()
            // When the user has no online tiku, whether null or empty, nothing is uploaded.
            if (userOnLineTikuList != null && userOnLineTikuList.isNotEmpty()) {
                val registrationID =
                    JPushInterface.getRegistrationID(BaseApplication.instance!!.application)
                val typeList = ArrayList<String>()
                val onLineTiKuList = ArrayList<String>()
                userOnLineTikuList.forEach {
                    typeList.add(it.app_type)
                    onLineTiKuList.add(it.app_id)
                }
                // The ids and the types are joined in the same order, so the nth entry of each
                // string belongs to the same tiku.
                val idString = onLineTiKuList.joinToString(",") { it }
                val typeString = typeList.joinToString(",") { it }
                val cacheID = SharedPreferencesUtil.getInstance()
                    .getValue("newRegistrationID", "")
                // The cache key is the plain concatenation of ids, types and registration id. For
                // example, "3,7" + "1,2" + "abc" gives "3,71,2abc". An upload happens only when
                // this key differs from the stored one.
                if (cacheID != idString + typeString + registrationID) {
                    val disposable = AllModelSingleton.getTiKuLineModel().saveRegistrationId(idString, typeString, registrationID)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            {
                                // The key is stored only on success, so a failed upload is retried
                                // on the next call, while the error handler drops the failure.
                                SharedPreferencesUtil.getInstance()
                                    .putValue("newRegistrationID", idString + typeString + registrationID)
                            }, {

                            })
                    addDispose(disposable)
                }
            }
        }
    }

    override fun handleOpenJPushMessage(pushJson: String?) {
        LogUtils.d("pushJson",pushJson)
        // A null or empty payload is ignored before parsing.
        if(pushJson == null || pushJson == ""){
            return
        }
        val json = JSONObject(pushJson)
        // The type is read as a string, and optString yields "" when it is missing. Such a payload
        // falls to the else branch and opens the message screen.
        when (json.optString("type")) {
            "1" -> {//顶号
                // Only a logged-in user is logged out. After logout the kicked-out screen opens in
                // a new task, and the home activity closes only if no tourist tiku is left.
                if(UserUtils.isOnlyLogin()){
                    UserUtils.logOut {
                        ARouter.getInstance().build("/app/BeKnockedDownActivity")
                            .withString("message", json.optString("message"))
                            .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .navigation()
                        val touristsTiKu = TiKuOnLineHelper.getTouristsTiKu()
                        if (touristsTiKu == null || touristsTiKu.isEmpty()) {
                            mView.finishActivity()
                        }
                    }
                }
            }
            "2", "9", "10", "11", "12", "13", "14", "15", "30", "60" -> {
                ARouter.getInstance().build("/my/MessageActivity").navigation()
            }
            "20" -> {
                //不跳转
            }
            "7" -> {
                // The whole push payload is parsed a second time as SystemMessageData.
                val bean = Gson().fromJson(pushJson, SystemMessageData::class.java)
                val url = bean?.link?.and_url ?: ""
                val ltype = bean?.ltype ?: ""
                // A missing link or and_url leaves url as "", so the system-message jump handles
                // the bean.
                if (url.isNullOrEmpty()) {
                    SystemMessageJumpUtils.goToJumpSystemActivity(bean)
                } else {
                    // ltype "1" -> "3", "2" -> "1", sonst "2"
                    val jumpType = when (ltype) {
                        "1" -> "3"
                        "2" -> "1"
                        else -> "2"
                    }
                    // The view receives the Android URL together with the mapped jump type.
                    mView.pushJumpNavigate(url, jumpType)
                }
            }
            else -> {
                ARouter.getInstance().build("/my/MessageActivity").navigation()
            }
        }
    }


    /**
     * The play auth is also stored in VideoGlobal.mPlayAuth. The VideoVidAuth takes its media id
     * from the download info, its vid from the server's video meta, and its region from
     * VideoGlobal. A failure only shows a toast.
     */
    override fun getDownVidAuth(info: AliyunDownloadMediaInfo) {
        val disposable = AllModelSingleton.getCourseModel().getPlayAuth(info.vid)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ vidAuthBean ->
                VideoGlobal.mPlayAuth = vidAuthBean.playAuth
                val vidAuth = VideoVidAuth()
                vidAuth.mediaId = info.mediaId
                vidAuth.vid = vidAuthBean.videoMeta.videoId
                vidAuth.playAuth = vidAuthBean.playAuth
                vidAuth.region = VideoGlobal.mRegion
                mView.downVideoByVidAuth(vidAuth, info)
            }, { ToastUtils.showShort("获取视频链接失败") })
        addDispose(disposable)
    }

    override fun verificationUserToken() {
        // The token request runs only for a logged-in user, and no callback is attached to its
        // result.
        if(UserUtils.isOnlyLogin()){
            val disposable = AllModelSingleton.getTiKuLineModel().getUserToken()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe()
            addDispose(disposable)
        }
    }


    override fun getUpdateVersion() {
    }

    override fun getImageDialog() {
    }
}
