/*
 * Keeps the signed-in user's profile and session in one companion object: a cached EditUserBean
 * stored whole under "user_info", plus flat SharedPreferences keys that most getters read. Login
 * calls saveLoginInfoGlobal, which stores the bean; changeNowUserInfoForEvent then copies its
 * fields into the flat keys and picks the user id for the current app. modifyUserInfo takes the
 * same path after a server edit succeeds. Logout runs reset, which blanks those keys, drops the
 * cached bean, clears the per-user MMKV bucket and moves the question banks to the tourist list.
 * Getters read storage at call time, so they show only what the last copy step wrote.
 */
package com.lorlezo.lib_model.util

import cn.jiguang.verifysdk.api.JVerificationInterface

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ViewUtils
import com.lorlezo.lib_model.base.BaseApplication
import com.lorlezo.lib_model.bean.linetiku.EditUserBean
import com.lorlezo.lib_model.bean.login.ItemUserData
import com.lorlezo.lib_model.bean.tiku.OnlineUserAnswerCacheBean
import com.lorlezo.lib_model.extensions.set
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.emptyWithDefault
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.model.AllModelSingleton
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.mmkv.MMKV
import com.umeng.analytics.MobclickAgent

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus

/**
 * 保存用户个人信息 静态类
 */
class UserUtils {

    /**
     * All state lives here and is static, so every screen sees the same cached bean and the same
     * preference keys; nothing is scoped to an instance of UserUtils.
     */
    companion object Static {

        /**
         * In-memory copy of the bean persisted under "user_info". Null means either not yet loaded
         * or cleared; getUserInfo reloads it lazily, and setUserInfo writes the cache and storage
         * together so the two match.
         */
        private var userInfo: EditUserBean? = null

        /** Property forms of the getters below, as many callers read them. */
        @get:JvmName("bigUserIDValue") val bigUserID get() = getBigUserID()
        /**
         * Each property gets an explicit JvmName because its default JVM getter, such as
         * getUserName, would have the same signature as the function it wraps and the class would
         * not compile.
         */
        @get:JvmName("userNameValue") val userName get() = getUserName()
        @get:JvmName("userIDValue") val userID get() = getUserID()
        @get:JvmName("userIconValue") val userIcon get() = getUserIcon()
        @get:JvmName("userWorkTimeValue") val userWorkTime get() = getUserWorkTime()
        @get:JvmName("userPostgraduateTimeValue") val userPostgraduateTime get() = getUserPostgraduateTime()
        @get:JvmName("bigIsOfficialValue") val bigIsOfficial get() = getBigIsOfficial()
        @get:JvmName("userXueLiNameValue") val userXueLiName get() = getUserXueLiName()
        @get:JvmName("userWorkUnitValue") val userWorkUnit get() = getUserWorkUnit()
        @get:JvmName("userPostgraduateNameValue") val userPostgraduateName get() = getUserPostgraduateName()
        @get:JvmName("userPostgraduateMajorNameValue") val userPostgraduateMajorName get() = getUserPostgraduateMajorName()
        @get:JvmName("userLastAppTypeValue") val userLastAppType get() = getUserLastAppType()
        @get:JvmName("userLastAppIdValue") val userLastAppId get() = getUserLastAppId()
        @get:JvmName("userHospitalValue") val userHospital get() = getUserHospital()
        @get:JvmName("userCollegesNameValue") val userCollegesName get() = getUserCollegesName()
        @get:JvmName("userCollegesMajorNameValue") val userCollegesMajorName get() = getUserCollegesMajorName()
        @get:JvmName("tokenValue") val token get() = getToken()
        @get:JvmName("secretValue") val secret get() = getSecret()
        @get:JvmName("isOnlyLoginValue") val isOnlyLogin get() = isOnlyLogin()

        /**
         * Needs both the persisted login flag and a loadable bean. When either is missing it opens
         * a login screen as a side effect before returning false, so call it only where a redirect
         * is wanted; isOnlyLogin is the silent check.
         */
        fun isLogin(): Boolean {
            return if (SharedPreferencesUtil.getInstance().getValue("is_login_700", false) && getUserInfo() != null) {
                true
            } else {
                // When the one-click verification SDK reports it cannot be used on this device,
                // the ordinary login page is routed to instead of the one-click page.
                if (!JVerificationInterface.checkVerifyEnable(BaseApplication.context())){
                    ARouter.getInstance().build("/lib_model/LoginActivity")
                        .navigation()
                }else{
                    //登录页面可以使用
                    ARouter.getInstance().build("/lib_model/LoginOneClickActivity")
                        .navigation()
                }

                false
            }
        }
        /**
         * Same test as isLogin but with no navigation. getUserIDByAppId depends on it so that a
         * logged-out state yields "0" without opening a screen.
         */
        fun isOnlyLogin(): Boolean {
            return if (SharedPreferencesUtil.getInstance().getValue("is_login_700", false) && getUserInfo() != null) {
                true
            } else {
                false
            }
        }
        /**
         * 登录成功之后保存全局信息
         */
        fun saveLoginInfoGlobal(phone: String, it : EditUserBean) {
            // The cache is dropped first so a stale bean cannot be read while the new values are
            // being written.
            userInfo = null
            // Two phone values are stored: the one read back by getUserPhone, and a second copy
            // under a separate key.
            SharedPreferencesUtil.getInstance().putValue("user_local_phone", it.getMobile_2())
            SharedPreferencesUtil.getInstance().putValue("user_local_phone_aes", it.getMobile())
            SharedPreferencesUtil.getInstance().putValue("is_login_700", true)
            SharedPreferencesUtil.getInstance().putValue("big_user_id", it.getBig_user_id())
            SharedPreferencesUtil.getInstance().putValue("is_new_user", it.is_new_user())
            SharedPreferencesUtil.getInstance().putValue("is_have_password", it.is_have_password())
            SharedPreferencesUtil.getInstance().putValue("app_id", it.getApp_id())
            SharedPreferencesUtil.getInstance().putValue("last_app_type", it.getApp_type())
            // The crash scene tag is set only when a big user id is present; the elvis guards only
            // the null case before toInt.
            if (it.getBig_user_id().checkNotEmpty()) {
                CrashReport.setUserSceneTag(BaseApplication.context(), (it.getBig_user_id() ?: "0").toInt())
            }
            TiKuOnLineHelper.setWrongRemoveCount(it.is_remove_wrong() ?: "")
            // The random-range status is stored in MMKV under a key that includes the big user id,
            // so each account keeps its own setting.
            SpMMKVUtil.getInstance().encode("random_select_syn"+it.getBig_user_id(),it.getRandom_range_status())
            // The bean must be stored before changeNowUserInfoForEvent runs, because that method
            // reads it back through getUserInfo and does nothing when it is null.
            setUserInfo(it)

            changeNowUserInfoForEvent(true)

        }

        /**
         * Clears only the login-related keys plus the cached and stored bean. It leaves
         * "is_login_700" and profile keys alone; reset and logOut handle those.
         */
        fun clearLoginInfoGlobal() {
            userInfo = null
            SharedPreferencesUtil.getInstance().putValue("user_local_phone", "")
            SharedPreferencesUtil.getInstance().putValue("is_new_user", "")
            SharedPreferencesUtil.getInstance().putValue("app_id", "")
            SharedPreferencesUtil.getInstance().putValue("last_app_type", "")
            setUserInfo(null)
        }

        /**
         * 是否是新用户
         */
        fun isNewUser(): Boolean {
            // Only an exact "1" counts. The default "0" and the "" written by clearLoginInfoGlobal
            // both give false.
            return SharedPreferencesUtil.getInstance().getValue("is_new_user", "0") == "1"
        }

        /**
         * 功能类型userID
         */
        fun getUserID(): String {
            // Resolves the id for the app id returned by detailAppId on an empty string, using the
            // per-app list in the cached bean.
            return getUserIDByAppId("".detailAppId())
        }

        /**
         * 大账号ID
         */
        fun getBigUserID(): String {
            // Defaults to "0" when the key is absent. The "" that reset writes is passed through
            // emptyWithDefault("0"), so callers such as getUserBucketMMKV get a non-empty id.
            return SharedPreferencesUtil.getInstance().getValue("big_user_id", "0").toString().emptyWithDefault("0")
        }

        fun getToken(): String {
            // Defaults to "0", which is also the value reset writes, so "0" is what a logged-out
            // session reads.
            return SharedPreferencesUtil.getInstance().getValue("token", "0").toString()
        }

        fun getSecret(): String {
            return SharedPreferencesUtil.getInstance().getValue("secret", "0").toString()
        }

        /**
         * 获取学校名称
         */
        fun getUserCollegesName(): String {
            return SharedPreferencesUtil.getInstance().getValue("colleges_name", "").toString()
        }

        /**
         * 获取学校ID
         */
        fun getUserCollegesId(): String {
            return SharedPreferencesUtil.getInstance().getValue("colleges_id", "").toString()
        }

        /**
         * 获取学校专业ID
         */
        fun getUserCollegesMajorID(): String {
            return SharedPreferencesUtil.getInstance().getValue("major_id", "")
                    .toString()
        }

        /**
         * 获取学校专业名称
         */
        fun getUserCollegesMajorName(): String {
            return SharedPreferencesUtil.getInstance().getValue("major_name", "")
                    .toString()
        }

        fun getUserPostgraduateId(): String {
            return SharedPreferencesUtil.getInstance().getValue("postgraduate_id", "").toString()
        }

        fun getUserPostgraduateName(): String {
            return SharedPreferencesUtil.getInstance().getValue("postgraduate_name", "")
                    .toString()
        }

        fun getUserPostgraduateMajorID(): String {
            return SharedPreferencesUtil.getInstance().getValue("postgraduate_major_id", "").toString()
        }

        fun getUserPostgraduateMajorName(): String {
            return SharedPreferencesUtil.getInstance().getValue("postgraduate_major_name", "").toString()
        }

        /**
         * 获取学历
         */
        fun getUserXueLiName(): String {
            return SharedPreferencesUtil.getInstance().getValue("postgraduate_xueli_name", "").toString()
        }

        fun getUserWorkTime(): String {
            return SharedPreferencesUtil.getInstance().getValue("work_time", "").toString()
        }

        fun getUserWorkTimeId(): String {
            return SharedPreferencesUtil.getInstance().getValue("work_time_id", "").toString()
        }

        fun getUserWorkDepartment(): String {
            return SharedPreferencesUtil.getInstance().getValue("work_department", "").toString()
        }

        fun getuserWorkDepartmentID(): String {
            return SharedPreferencesUtil.getInstance().getValue("work_department_id", "").toString()
        }

        fun getUserWorkSection(): String {
            return SharedPreferencesUtil.getInstance().getValue("work_section", "").toString()
        }

        fun getuserWorkSectionID(): String {
            return SharedPreferencesUtil.getInstance().getValue("work_section_id", "").toString()
        }

        fun getUserWorkHours(): String {
            // Reads the same keys as getUserWorkTime and getUserWorkTimeId, so the two pairs
            // always return the same values.
            return SharedPreferencesUtil.getInstance().getValue("work_time", "").toString()
        }

        fun getuserWorkHoursID(): String {
            return SharedPreferencesUtil.getInstance().getValue("work_time_id", "").toString()
        }

        fun getUserWorkUnit(): String {
            return SharedPreferencesUtil.getInstance().getValue("work_unit", "").toString()
        }

        fun getUserWorkUnitID(): String {
            return SharedPreferencesUtil.getInstance().getValue("work_unit_id", "").toString()
        }

        /**
         * 获取学校名称
         */
        fun getUserSchoolName(): String {
            return SharedPreferencesUtil.getInstance()
                    .getValue("postgraduate_school_name", "").toString()
        }

        /**
         * 获取用户手机号
         */
        fun getUserPhone(): String {
            return SharedPreferencesUtil.getInstance()
                    .getValue("user_local_phone", "").toString()
        }

        /**
         * 获取用户手机号
         */
        fun getUserPhoneTemp(): String {
            // Masks the middle of the stored phone, keeping the first 3 and last 4 characters:
            // "13800001234" gives "138****1234". An empty value returns "".
            val value = getUserPhone()
            return if (value.length > 0) {
                "${value.substring(0, 3)}****${value.substring(value.length - 4, value.length)}"
            } else {
                ""
            }
        }

        /**
         * 上次登录功能类型
         */
        fun getUserLastAppType(): String {
            return SharedPreferencesUtil.getInstance()
                    .getValue("last_app_type", "").toString()
        }

        /**
         * 上次登录 功能类型id
         */
        fun getUserLastAppId(): String {
            return SharedPreferencesUtil.getInstance()
                    .getValue("app_id", "").toString()
        }

        /**
         * 是否编辑过昵称
         */
        fun isEdit(): Boolean {
            // Only the string "1" counts as edited. The value comes from the bean's is_edit field,
            // copied in changeNowUserInfoForEvent.
            return "1" == SharedPreferencesUtil.getInstance()
                    .getValue("is_edit", "0").toString()
        }

        /**
         * 获取考研时间
         */
        fun getUserPostgraduateTime(): String {
            return SharedPreferencesUtil.getInstance()
                    .getValue("postgraduate_date", "").toString()
        }

        fun getUserName(): String {
            return SharedPreferencesUtil.getInstance().getValue("nickname", "").toString()
        }

        fun getUserIcon(): String {
            return SharedPreferencesUtil.getInstance().getValue("avatar", "").toString()
        }

        fun putUserIcon(url: String?) {
            // A null url is stored as "" so getUserIcon never returns null.
            SharedPreferencesUtil.getInstance().putValue("avatar", url ?: "")
        }

        fun getUserHospital(): String {
            return SharedPreferencesUtil.getInstance().getValue("hospital", "").toString()
        }
        fun getWorkHospital(): String {
            return SharedPreferencesUtil.getInstance().getValue("work_hospital", "").toString()
        }

        fun getUserPhoneDesc(): String {
            return ""
        }

        fun getIsOfficialStr(): String {
            // Reads the flag from the cached bean rather than from the "is_official" preference
            // key, and falls back to "0" when there is no bean or no flag.
            return UserUtils.getUserInfo()?.is_official() ?: "0"
        }

        fun getIsOfficialByType(officialType: String?): Boolean {
            // Types "1", "2" and "3" count as official; getOfficialName gives each a label and
            // returns null for any other value, including null.
            return officialType == "1" || officialType == "2" || officialType == "3"
        }
        fun getIsOfficialLager(officialType: String?): Boolean {
            return officialType == "1"
        }
        fun getOfficialName(officialType: String?): String? {
            return when (officialType) {
                "1" -> "官方账号"
                "2" -> "答疑学长"
                "3" -> "答疑学姐"
                else -> null
            }
        }
        fun getIsOfficial(appId: String): Boolean {
            // Returns at the first entry whose app id matches and that carries a flag, preferring
            // the entry's own flag over its info's. A matching entry with both flags null is
            // skipped, so a later entry with the same app id can still decide.
            val userInfo = UserUtils.getUserInfo()
            val list = userInfo?.getList() ?: ArrayList<ItemUserData>()
            list.forEach {
                if (it.getApp_id() == appId) {
                    if (it.is_official() != null) {
                        return it.is_official() == "1"
                    }else if (it.getInfo()?.is_official() != null) {
                        return it.getInfo()?.is_official() == "1"
                    }
                }
            }
            // No bean, no list, or no matching entry with a flag gives false.
            return false
        }
        fun getBigIsOfficial(): Boolean {
            val userInfo = UserUtils.getUserInfo()
            // Account-level flag on the bean itself, independent of any per-app entry checked by
            // getIsOfficial.
            return userInfo?.is_official() == "1"
        }

        /**
         * 获取 是否为代理
         */
        fun getIsAgent(): Boolean {
            val userInfo = UserUtils.getUserInfo()
            return userInfo?.is_agent() == "1"
        }

        /**
         * 获取是否可以邀请好友赚钱
         */
        fun getIsInviteFriendsAgent(): Boolean {
            val userInfo = UserUtils.getUserInfo()
            return userInfo?.is_invite_agent() == "1"
        }

        /**
         * 退出登录
         */
        fun logOut() {
            // The work is posted to the UI thread, so when logOut returns the login flag may not
            // yet be cleared.
            ViewUtils.runOnUiThread {
                // The flag is cleared before reset so that isOnlyLogin is already false while
                // reset runs and getUserIDByAppId returns "0".
                SharedPreferencesUtil.getInstance().putValue("is_login_700", false)
                JPushUtils.clearAlias(BaseApplication.context())
                MobclickAgent.onProfileSignOff()
                UserUtils.reset(null)
            }
        }

        /**
         * 退出登录
         */
        fun logOut(success : () -> Unit) {
            // Same steps as logOut() but hands success to reset. reset then calls success instead
            // of posting "ONLINE_REFRESH_TAB", so the caller owns the refresh.
            ViewUtils.runOnUiThread {
                SharedPreferencesUtil.getInstance().putValue("is_login_700",false)
                JPushUtils.clearAlias(BaseApplication.context())
                MobclickAgent.onProfileSignOff()
                UserUtils.reset(success)
            }
        }

        /**
         * 获取考研时间
         */
        fun getUserPostgraduateDateDown(): String {
            return SharedPreferencesUtil.getInstance()
                    .getValue(
                            "postgraduate_date",
                            ""
                    )
                    .toString()
        }

        /**
         * 切换当前登录用户的
         */
        fun changeNowUserInfo(appType: String) {
            // appType is not used; the user id is picked from TiKuOnLineHelper.getCurrentAppId
            // inside changeNowUserInfoForEvent, and the success event is always requested.
            changeNowUserInfoForEvent(true)
            LogUtils.d("xiaoming", "UserUtils.changeNowUserInfo","切换用户","userId",getUserID())
        }


        fun getUserInfo(): EditUserBean? {
            // Loads from storage only while the cache is null. If the stored object is missing or
            // of another type the cache stays null, and the next call tries again.
            if (userInfo == null) {
                try {
                    val obj = SharedPreferencesUtil.getInstance()
                            .getObject(
                                    "user_info"
                            )
                    userInfo = if (obj is EditUserBean) obj
                    else null
                } catch (e: Exception) {
                    // A failed read is only printed; the method then returns null, as it does when
                    // no bean is stored.
                    e.printStackTrace()
                }
            }
            return userInfo
        }

        /**
         * Keeps storage and cache in step. Passing null deletes "user_info" as well, so isLogin
         * and isOnlyLogin become false even while "is_login_700" is still true.
         */
        fun setUserInfo(bean: EditUserBean?) {
            if (bean != null) {
                SharedPreferencesUtil.getInstance()
                        .putObject("user_info",bean)
                userInfo = bean
            } else {
                LogUtils.d("xiaoming", this, "UserUtils.setUserInfo", "删除userInfo")
                SharedPreferencesUtil.getInstance()
                        .remove("user_info")
                userInfo = null
            }
        }

        fun getChapterRecord(
            tab_type: String
            , appType: String
        ): OnlineUserAnswerCacheBean? {
            // Records live in the MMKV bucket of the current big user id, so reset, which clears
            // that bucket, also drops them.
            val userBucketMMKV = getUserBucketMMKV(getBigUserID())
            // For appType "3" and tab_type "1" the key is "user_record_3_1". The key is never
            // empty, since it always starts with the "user_record_" prefix.
            val key = "user_record_" + appType + "_" + tab_type
            if (StringUtils.isEmpty(key)) {
                return null
            }
            try {
                // Any exception while reading or parsing the stored JSON string results in null
                // instead of propagating.
                return GsonUtils.fromJson(userBucketMMKV.decodeString(key), OnlineUserAnswerCacheBean::class.java)
            } catch (e: Exception) {
                return null
            }
        }

        fun setChapterRecord(
            tab_type: String
            , appType: String
            , record: OnlineUserAnswerCacheBean
        ) {
            val userBucketMMKV = getUserBucketMMKV(getBigUserID())
            val key = "user_record_" + appType + "_" + tab_type
            // Written through the imported set operator on MMKV; getChapterRecord decodes a JSON
            // string, so reading back relies on the record being stored in that form.
            userBucketMMKV[key] = record
        }

        fun getUserBucketMMKV(big_user_id: String): MMKV {
            // Each account has its own MMKV instance named "user_<id>". With the default big user
            // id "0", every logged-out session shares "user_0".
            return MMKV.mmkvWithID("user_$big_user_id")
        }

        fun getUserIDByAppId(app_id: String): String {
            // Returns "0" whenever there is no active login, whatever the app id.
            if (UserUtils.isOnlyLogin()) {
                val userInfo = UserUtils.getUserInfo()
                val list = userInfo?.getList() ?: ArrayList<ItemUserData>()
                // Only the first entry with a matching app id is used; a later duplicate is never
                // reached.
                list.forEach {
                    if (it.getApp_id() == app_id) {
                        // 优先取条目自身的user_id，其次取info中的user_id
                        val user_id = if (it.getUser_id().checkNullOrEmptyReturn0() != "0") {
                            it.getUser_id()
                        } else if (it.getInfo()?.getUser_id().checkNullOrEmptyReturn0() != "0") {
                            it.getInfo()?.getUser_id()
                        } else {
                            ""
                        }
                        return user_id.checkNullOrEmptyReturn0()
                    }
                }
            }
            // Also returned when the list is empty or no entry has this app id.
            return "0"
        }

        fun changeNowUserInfoForEvent(sendEvent: Boolean) {
            // Does nothing at all when there is no bean: no keys are written and no event is
            // posted.
            getUserInfo()?.let { userInfo ->
                SharedPreferencesUtil.getInstance().putValue("password", userInfo.getPassword())
                SharedPreferencesUtil.getInstance().putValue("nickname", userInfo.getNickname())
                SharedPreferencesUtil.getInstance().putValue("avatar", userInfo.getAvatar())
                SharedPreferencesUtil.getInstance().putValue("is_edit", userInfo.is_edit())
                SharedPreferencesUtil.getInstance().putValue("uuid", userInfo.getUuid())

                SharedPreferencesUtil.getInstance().putValue("colleges_id", userInfo.getColleges_id())
                SharedPreferencesUtil.getInstance().putValue("colleges_name", userInfo.getColleges_name())
                SharedPreferencesUtil.getInstance().putValue("major_id", userInfo.getMajor_id())
                SharedPreferencesUtil.getInstance().putValue("major_name", userInfo.getMajor_name())
                SharedPreferencesUtil.getInstance().putValue("postgraduate_date", userInfo.getTest_time())

                SharedPreferencesUtil.getInstance().putValue("postgraduate_id", userInfo.getPostgraduate_id())
                SharedPreferencesUtil.getInstance().putValue("postgraduate_major_id", userInfo.getPostgraduate_major_id())
                SharedPreferencesUtil.getInstance().putValue("postgraduate_major_name", userInfo.getPostgraduate_major_name())
                SharedPreferencesUtil.getInstance().putValue("postgraduate_name", userInfo.getPostgraduate_name())

                SharedPreferencesUtil.getInstance().putValue("work_time", userInfo.getWork_time())
                SharedPreferencesUtil.getInstance().putValue("postgraduate_xueli_name", userInfo.getEducation())
                SharedPreferencesUtil.getInstance().putValue("hospital", userInfo.getHospital())
                SharedPreferencesUtil.getInstance().putValue("work_unit",userInfo.getWork_unit_hospital())
                // This key is written but not read anywhere in this object; getIsOfficialStr and
                // getBigIsOfficial read the bean instead.
                SharedPreferencesUtil.getInstance().putValue("is_official",userInfo.is_official())
                SharedPreferencesUtil.getInstance().putValue("token", userInfo.getToken())
                CrashReport.setUserId(userInfo.getBig_user_id())
                // The user preference helper is reset on every copy, before the per-app id is
                // chosen.
                SharePreferencesUserUtil.getInstance().reset()
                userInfo.getList()?.forEach {
                    // Picks the entry for the app currently open, using the same user_id priority
                    // as getUserIDByAppId.
                    if (it.getApp_id() == TiKuOnLineHelper.getCurrentAppId()) {
                        val user_id = if (it.getUser_id().checkNullOrEmptyReturn0() != "0") {
                            it.getUser_id()
                        } else if (it.getInfo()?.getUser_id().checkNullOrEmptyReturn0() != "0") {
                            it.getInfo()?.getUser_id()
                        } else {
                            ""
                        }
                        // When no entry yields a non-empty id, "user_id" keeps its old value and
                        // no "modify_user_info_success" event is posted.
                        if (user_id.checkNotEmpty()) {
                            SharedPreferencesUtil.getInstance().putValue("user_id", user_id)
                            if (sendEvent) {
                                EventBus.getDefault().post("modify_user_info_success")
                            }
                            // A non-local return from the inline forEach ends the whole method, so
                            // only the first usable match is stored and at most one event is
                            // posted.
                            return
                        }
                    }
                }
            }
        }

        fun reset(success : (()->Unit)?) {
            // Captured before "big_user_id" is blanked, so the MMKV bucket of the account being
            // logged out is cleared instead of the default "user_0".
            val bigUserId = getBigUserID()
            SharedPreferencesUtil.getInstance().putValue("user_id", "")
            SharedPreferencesUtil.getInstance().putValue("big_user_id", "")
            // Crash reports stop carrying the account: the scene tag goes to 0 here and the user
            // id to "0" further down.
            CrashReport.setUserSceneTag(BaseApplication.context(), 0)
            // Token and secret go back to "0", the same defaults their getters use when the key is
            // absent.
            SharedPreferencesUtil.getInstance().putValue("token", "0")
            SharedPreferencesUtil.getInstance().putValue("secret", "0")
            SharedPreferencesUtil.getInstance().putValue("colleges_name", "")
            SharedPreferencesUtil.getInstance().putValue("colleges_id", "")
            SharedPreferencesUtil.getInstance().putValue("major_id", "")
            SharedPreferencesUtil.getInstance().putValue("major_name", "")
            SharedPreferencesUtil.getInstance().putValue("postgraduate_id", "")
            SharedPreferencesUtil.getInstance().putValue("postgraduate_name", "")

            SharedPreferencesUtil.getInstance().putValue("postgraduate_major_id", "")
            SharedPreferencesUtil.getInstance().putValue("postgraduate_major_name", "")

            SharedPreferencesUtil.getInstance().putValue("is_edit", "")
            SharedPreferencesUtil.getInstance().putValue("postgraduate_date", "")
            SharedPreferencesUtil.getInstance().putValue("nickname", "")
            SharedPreferencesUtil.getInstance().putValue("avatar", "")

            SharedPreferencesUtil.getInstance().putValue("postgraduate_xueli_name", "")
            SharedPreferencesUtil.getInstance().putValue("work_time", "")
            SharedPreferencesUtil.getInstance().putValue("postgraduate_school_name", "")

            SharedPreferencesUtil.getInstance().putValue("hospital", "")

            SharedPreferencesUtil.getInstance().putValue("work_department", "")
            SharedPreferencesUtil.getInstance().putValue("work_department_id", "")
            SharedPreferencesUtil.getInstance().putValue("work_section", "")
            SharedPreferencesUtil.getInstance().putValue("work_section_id", "")

            SharedPreferencesUtil.getInstance().putValue("work_unit", "")
            SharedPreferencesUtil.getInstance().putValue("work_unit_id", "")

            SharedPreferencesUtil.getInstance().putValue("last_app_type", "")
            
            SharedPreferencesUtil.getInstance().putValue("work_hospital", "")
            SharedPreferencesUtil.getInstance().putValue("password", "")
            SharedPreferencesUtil.getInstance().putValue("uuid", "")

            // Drops the bean from both cache and storage; clearLoginInfoGlobal below then blanks
            // phone, new-user, app id and last app type keys as well.
            UserUtils.setUserInfo(null)
            getUserBucketMMKV(bigUserId).clearAll()
            CrashReport.setUserId("0")
            clearLoginInfoGlobal()
            // When the tourist bank list is null or empty, the logged-out user's banks are copied
            // into it with type 1, so the tourist view is not left empty; an existing tourist list
            // is kept unchanged.
            val touristsTiKu = TiKuOnLineHelper.getTouristsTiKu()
            if(touristsTiKu == null || touristsTiKu.isEmpty()){
                val userTiKu = TiKuOnLineHelper.getUserTiKu()
                userTiKu.forEach {
                    it.setType(1)
                }
                TiKuOnLineHelper.setTouristsTiKu(userTiKu)
            }
            // The user's own bank list is deleted in every case, after any copy into the tourist
            // list has been made.
            TiKuOnLineHelper.deleteUserTiKu()
            // With a callback, the caller handles the refresh; without one, "ONLINE_REFRESH_TAB"
            // is posted on the default EventBus.
            if (success != null) {
                success.invoke()
            } else {
                EventBus.getDefault().post("ONLINE_REFRESH_TAB")
            }
        }


        /**
         * 修改用户信息
         */
        fun modifyUserInfo(
                icon: String = "",
                userName: String = "",
                sex: String = "",
                collegesId: String = UserUtils.getUserCollegesId(),
                collegesName: String = UserUtils.getUserCollegesName(),
                collegesMajorID: String = UserUtils.getUserCollegesMajorID(),
                collegesMajorName: String = UserUtils.getUserCollegesMajorName(),
                postgraduateId: String = UserUtils.getUserPostgraduateId(),
                postgraduateName: String = UserUtils.getUserPostgraduateName(),
                postgraduateTime: String = UserUtils.getUserPostgraduateTime(),
                tiKuType: String = TiKuOnLineHelper.getCurrentAppType() ?: "",
                postgraduateMajorID: String = UserUtils.getUserPostgraduateMajorID(),
                postgraduateMajorName: String = UserUtils.getUserPostgraduateMajorName(),
                xueLiName: String = UserUtils.getUserXueLiName(),
                workTime: String = getUserWorkTime(),
                workUnitID: String = getUserWorkUnitID(),
                workUnit: String = getUserWorkUnit(),
                workDepartmentID: String = getuserWorkDepartmentID(),
                workDepartment: String = getUserWorkDepartment(),
                workSectionID: String = getuserWorkSectionID(),
                workSection: String = getUserWorkSection(),
                workTimeId : String = UserUtils.getUserWorkTimeId(),
                hospital : String = getUserHospital(),
                work_hospital : String = getWorkHospital(),
                test_time: String = "0"
        ): Disposable {
            // Defaults read current preference values, so any field the caller omits is resent
            // unchanged. This overload defaults icon to "", while the one with a callback defaults
            // it to the stored avatar.
            return AllModelSingleton.getTKUserModel()
                    .editUserInfo(
                            icon,
                            userName,
                            sex,
                            collegesId, collegesName, collegesMajorID, collegesMajorName,
                            postgraduateId, postgraduateName, postgraduateTime, tiKuType, postgraduateMajorID, postgraduateMajorName, xueLiName,
                            workTime,workUnitID, workUnit,workDepartmentID,workDepartment,workSectionID,workSection,workTimeId,workTime,hospital,work_hospital,test_time
                    )
                    .subscribeOn(Schedulers.io())
                    .observeOn(
                            AndroidSchedulers.mainThread()
                    )
                    .subscribe({ bean ->
                               getUserInfo()?.let {
                                   // The response bean takes the per-app list from the cached
                                   // bean, so getUserIDByAppId and the id lookup keep working
                                   // after the bean is replaced.
                                   bean.setList(it.getList())
                               }
                               // Stored first so that changeNowUserInfo, which reads back through
                               // getUserInfo, copies the new values into the preference keys and
                               // posts "modify_user_info_success".
                               setUserInfo(bean)
                               changeNowUserInfo(TiKuOnLineHelper.getCurrentAppType()?:"")
                           }, {
                           })
        }

        /**
         * 修改用户信息
         */
        fun modifyUserInfo(
                icon: String = UserUtils.getUserIcon(),
                userName: String = "",
                sex: String = "",
                collegesId: String = UserUtils.getUserCollegesId(),
                collegesName: String = UserUtils.getUserCollegesName(),
                collegesMajorID: String = UserUtils.getUserCollegesMajorID(),
                collegesMajorName: String = UserUtils.getUserCollegesMajorName(),
                postgraduateId: String = UserUtils.getUserPostgraduateId(),
                postgraduateName: String = UserUtils.getUserPostgraduateName(),
                postgraduateTime: String = UserUtils.getUserPostgraduateTime(),
                tiKuType: String = TiKuOnLineHelper.getCurrentAppType() ?: "",
                postgraduateMajorID: String = UserUtils.getUserPostgraduateMajorID(),
                postgraduateMajorName: String = UserUtils.getUserPostgraduateMajorName(),
                xueLiName: String = UserUtils.getUserXueLiName(),
                workTime: String = getUserWorkTime(),
                workUnitID: String = getUserWorkUnitID(),
                workUnit: String = getUserWorkUnit(),
                workDepartmentID: String = getuserWorkDepartmentID(),
                workDepartment: String = getUserWorkDepartment(),
                workSectionID: String = getuserWorkSectionID(),
                workSection: String = getUserWorkSection(),
                workTimeId : String = UserUtils.getUserWorkTimeId(),
                hospital : String = getUserHospital(),
                work_hospital : String = getWorkHospital(),
        test_time: String = "0",
        success: (Boolean) -> Unit
        ): Disposable {
            // Same request and success path as the overload above; success receives true after the
            // new values are stored and copied, or false when the request fails.
            return AllModelSingleton.getTKUserModel()
                    .editUserInfo(
                            icon,
                            userName,
                            sex,
                            collegesId, collegesName, collegesMajorID, collegesMajorName,
                            postgraduateId, postgraduateName, postgraduateTime, tiKuType, postgraduateMajorID, postgraduateMajorName, xueLiName,
                            workTime,workUnitID, workUnit,workDepartmentID,workDepartment,workSectionID,workSection,workTimeId,workTime,hospital,work_hospital,test_time
                    )
                    .subscribeOn(Schedulers.io())
                    .observeOn(
                            AndroidSchedulers.mainThread()
                    )
                    .subscribe({ bean ->
                               getUserInfo()?.let {
                                   bean.setList(it.getList())
                               }
                               setUserInfo(bean)
                               changeNowUserInfo(TiKuOnLineHelper.getCurrentAppType()?:"")
                               // Called only after setUserInfo and changeNowUserInfo, so the
                               // callback already sees the updated getters.
                               success.invoke(true)
                           }, {
                               success.invoke(false)
                           }
                    )
        }

    }
}
