/*
 * Edits the nickname and avatar together. modifyUserIcon only remembers the chosen path and
 * previews it, and nothing is uploaded until modifyUserNickAndIcon accepts the nick. After
 * validation, modifyUserInfo first uploads the avatar when one was picked and saves the profile
 * only after that upload succeeds; otherwise it saves at once. The save writes the stored college,
 * postgraduate and major values back unchanged, so in effect only the nick changes. getUserInfo
 * fills the view from the stored icon and name.
 */
package com.lorlezo.module_my.presenter

import android.text.TextUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.SharedPreferencesUtil
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_my.contract.EditUserInfoSingleContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

class EditUserInfoSinglePresenter: BasePresenter<EditUserInfoSingleContract.View>(), EditUserInfoSingleContract.Presenter{

    override fun getUserInfo() {
        mView.setIcon(UserUtils.getUserIcon())
        mView.setNick(UserUtils.getUserName())
    }

    /**
     * Set by modifyUserIcon and read in modifyUserInfo. Nothing in this class resets it, so later
     * submissions upload the same path again.
     */
    private var userIconChanged = false

    private var userIconPath: String = ""

    override fun modifyUserNickAndIcon() {
        // Checks run in order and the first match wins: an empty nick, then an unchanged nick,
        // then more than 12 characters. For example, "abcdefghijklm" (13 characters) is rejected,
        // while a new 12-character nick passes. Because the unchanged check comes first, a new
        // avatar with the old nick is rejected and no upload happens.
        when {
            TextUtils.isEmpty(mView.getUserNickName()) -> {
                ToastUtils.showShort("请输入昵称")
            }
            UserUtils.getUserName() == mView.getUserNickName() -> ToastUtils.showShort("请修改昵称后提交")

            mView.getUserNickName().length > 12 -> {
                ToastUtils.showShort("昵称1-12个字符之间")
            }
            else -> {
                // Passes the stored values for every field except nick, so those fields are
                // written back as they were.
                modifyUserInfo(
                    nick = mView.getUserNickName(),
                    collegesID = UserUtils.getUserCollegesId(),
                    collegesName = UserUtils.getUserCollegesName(),
                    postgraduateID = UserUtils.getUserPostgraduateId(),
                    postgraduateName = UserUtils.getUserPostgraduateName(),
                    postgraduateTime = UserUtils.getUserPostgraduateTime(),
                    majorID = UserUtils.getUserCollegesMajorID(),
                    majorName = UserUtils.getUserCollegesMajorName(),
                    postgraduateMajorID = UserUtils.getUserPostgraduateMajorID(),
                    postgraduateMajorName = UserUtils.getUserPostgraduateMajorName()
                )
            }
        }
    }

    /**
     * Only records the path and previews the image. The upload waits until modifyUserNickAndIcon
     * accepts the nick.
     */
    override fun modifyUserIcon(imgPath: String) {
        userIconChanged = true
        userIconPath = imgPath
        mView.setIcon(imgPath)
    }

    private fun modifyUserInfo(
        nick: String,
        collegesID: String,
        collegesName: String,
        postgraduateID: String,
        postgraduateName: String,
        postgraduateTime: String,
        majorID: String,
        majorName: String,
        postgraduateMajorID: String,
        postgraduateMajorName: String
    ) {
        if (userIconChanged) {
            AllModelSingleton.getUploadModel().modifyUserIcon(
                TiKuOnLineHelper.filesToMultipartBodyForAvatar(
                    userIconPath
                )
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Saves the result under the "avatar" preference key directly, not through
                    // UserUtils.putUserIcon. It then posts the same success string that
                    // EditUserInfoPresenter uses.
                    SharedPreferencesUtil.getInstance().putValue("avatar", it?.data)
                    EventBus.getDefault().post("modify_user_icon_success")
                    LogUtils.d("---------上传头像完成------>")
                    // The profile is saved only after the upload succeeds. On failure a toast
                    // shows and the nick is not saved.
                    updateUserInfo(
                        nick,
                        collegesID,
                        collegesName,
                        postgraduateID,
                        postgraduateName,
                        postgraduateTime,
                        majorID,
                        majorName,
                        postgraduateMajorID,
                        postgraduateMajorName
                    )
                }, {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
        }else{
            updateUserInfo(
                nick,
                collegesID,
                collegesName,
                postgraduateID,
                postgraduateName,
                postgraduateTime,
                majorID,
                majorName,
                postgraduateMajorID,
                postgraduateMajorName
            )
        }
    }

    private fun updateUserInfo(
        nick: String,
        collegesID: String,
        collegesName: String,
        postgraduateID: String,
        postgraduateName: String,
        postgraduateTime: String,
        majorID: String,
        majorName: String,
        postgraduateMajorID: String,
        postgraduateMajorName: String
    ){
        // Maps the parameters onto UserUtils' names: nick goes to userName, and majorID and
        // majorName go to collegesMajorID and collegesMajorName.
        UserUtils.modifyUserInfo(
            userName = nick,
            collegesId = collegesID,
            collegesName = collegesName,
            collegesMajorID = majorID,
            collegesMajorName = majorName,
            postgraduateId = postgraduateID,
            postgraduateName = postgraduateName,
            postgraduateTime = postgraduateTime,
            postgraduateMajorID = postgraduateMajorID,
            postgraduateMajorName = postgraduateMajorName
        )
    }

    override fun commitUserInfo(){

    }


    override fun refresh(){

    }


}
