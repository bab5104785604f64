/*
 * Shows another user's profile within a circle, builds one comment tab per configured question
 * tab, and toggles following that user. `initData` stores the `Bundle` arguments, and `refresh`
 * starts `getInfo`. The success handler of `getInfo` caches the profile fields and then calls
 * `getTab` and `getOfficial`, which read those cached fields, so they must run after it.
 * `changeFollowStatus` flips the locally held `isFollow` and `followCount` on success instead of
 * reloading the profile.
 */
package com.lorlezo.lib_comment.presenter

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_comment.contract.UserHomepageContract
import com.lorlezo.lib_comment.fragment.CommentFragment
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.extensions.emptyWithDefault
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.UserUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class UserHomePagePresenter : BasePresenter<UserHomepageContract.View>(),
		UserHomepageContract.Presenter {
	var programKey = ""
	var appId: String? = ""
	var appType: String? = ""
	var toUserId = ""
	/**
	 * Starts from the fan count of the last profile load, then moves by one on each successful
	 * follow toggle.
	 */
	private var followCount = 0
	private val mLineModel = AllModelSingleton.getTiKuLineModel()
	/**
	 * Cleared on each `getTab` call, so repeated refreshes do not pile up fragments.
	 */
	private val mFragmentList: ArrayList<Fragment> = ArrayList()
	private var isFollow = false
	private var circleId = ""
	private var tabKey = ""
	private var userID = ""
	private var userIcon = ""
	private var isOfficial = ""
	private var collegesName = ""
	private var postgraduateName = ""
	private var nickName = ""
	private var bigUserId = ""

	override fun initData(bundle: Bundle?) {
		bundle?.let {
			// When a key is absent, `circleId` and `tabKey` keep their previous values, while
			// `toUserId` and `programKey` fall back to empty.
			it.getString("circle_id")?.apply { circleId = this }
			it.getString("tab_key")?.apply { tabKey = this }
			toUserId = it.getString("to_user_id") ?: ""
			appId = it.getString("app_id")?.detailAppId() ?: ""
			appType = it.getString("app_type")?.detailAppType() ?: ""
			programKey = it.getString("program_key") ?: ""
			// This is only a first value; `getInfo` overwrites it when the server returns a
			// `user_id`.
			userID = UserUtils.getUserIDByAppId(appId ?: "")
		}
	}

	override fun refresh() {
		getInfo()
	}

	override fun changeFollowStatus() {
		mView.showWaitDialog("")
		// The same request is sent whether following or unfollowing; the local state is flipped
		// only after it succeeds.
		addDispose(mLineModel.concernCircleUser(toUserId, "", "", programKey, appType ?: "", appId ?: "",
			UserUtils.getUserIDByAppId(appId ?: ""))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe({
					if (isFollow) {
						isFollow = false
						mView.setIsFollow("关注")
						followCount--
						mView.setFollowCount(if (followCount < 0) "0" else "$followCount")
						mView.hideDialog()
					} else {
						isFollow = true
						mView.setIsFollow("已关注")
						followCount++
						mView.setFollowCount("$followCount")
						mView.hideDialog()
					}
				}, {
					// On error, `isFollow` and `followCount` stay as they were, and the server
					// message is shown as a toast.
					ToastUtils.showShort(WebManager.setThrowable(it))
					mView.hideDialog()
				})
		)
	}

	private fun getInfo() {
		addDispose(mLineModel.getCircleUserInfo(
			toUserId, circleId, "", programKey, appId,
			appType, UserUtils.getUserIDByAppId(appId ?: "")
		)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe({
					// A null profile is skipped, and the empty error handler below leaves the view
					// unchanged on failure.
					it?.let { bean ->
						userIcon = bean.avatar
						isOfficial = bean.`is_official`
						// Picks the college text in three ways: an empty string for the larger
						// official level, the raw name for other official accounts, and otherwise
						// the name with a default put in when it is empty.
						collegesName = if (UserUtils.getIsOfficialLager(bean.`is_official`)) {
							""
						} else if (UserUtils.getIsOfficial(bean.`is_official`)) {
							bean.colleges_name
						} else {
							bean.colleges_name.emptyWithDefault("星辰考生")
						}
						postgraduateName = bean.postgraduate_name
						// Only the value "1" counts as following.
						isFollow = bean.attention_status == "1"
						nickName = bean.nickname
						bean.big_user_id?.let {
							bigUserId = it
						}
						bean.user_id?.let {
							userID = it
						}
						// The follow button is hidden on the current user's own page
						if (bigUserId == UserUtils.bigUserID ||
								userID == UserUtils.getUserIDByAppId(appId.detailAppId())) {
							mView.setShowFollow(false)
						} else {
							mView.setShowFollow(true)
						}
						followCount = if (!bean.fans_num.isNullOrEmpty()) {
							// For example, "12" becomes 12, and a null or empty value becomes 0.
							bean.fans_num.toInt()
						} else {
							0
						}
						mView.setFollowCount(followCount.toString())
						mView.setCommentCount(bean.comment_num ?: "0")
						// Both calls read the fields assigned above, so they must stay after those
						// assignments.
						getTab()
						getOfficial()
					}
				}) {}
		)
	}

	private fun getOfficial() {
		mView.setOfficialIcon(isOfficial)
		mView.setPostgraduateName(collegesName)
		mView.setUserNick(nickName)
		mView.setUserIcon(userIcon)
		if (isFollow) {
			mView.setIsFollow("取消关注")
		} else {
			mView.setIsFollow("关注")
		}
	}


	private fun getTab() {
		// Tabs come from the helper's current app type, not from this presenter's `appType`.
		val questionTab = TiKuOnLineHelper.getQuestionTab(TiKuOnLineHelper.currentAppType)
		val tabValue = ArrayList<String>()
		mFragmentList.clear()
		questionTab?.let { data ->
			data.question_tab?.forEach { tab ->
				if ("1" == tab.is_show) {
					// A tab is kept only if `is_show` is "1" and its type is neither "1" nor "8".
					// Each kept tab adds a title and a fragment at the same index.
					if ("1" != tab.type && "8" != tab.type) {
						tabValue.add(tab.value)
						mFragmentList.add(
							CommentFragment.newInstance(
								tab.key, "my", tab_type = tab.type, chapter_id = "",
							  appType =appType,appId = appId,toUserId =toUserId
							)
                        )
                    }
                }
            }
        }
		// The titles and fragments are parallel lists, matched by index.
		mView.setTabData(tabValue, mFragmentList)
	}
}
