/*
 * Edits the signed-in user's profile. Most modify methods write one or two fields straight into
 * local user storage through UserUtils. The avatar upload, the SMS code and the verify code go
 * through RxJava requests that run on the io scheduler and deliver their results on the main
 * thread. refresh copies the current app type's user_profile entries into a local list and then
 * loads the work-time and education options into public lists. Every subscription is handed to
 * addDispose, and in this class only getVerifyCode calls mView.
 */
package com.lorlezo.module_my.presenter

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.linetiku.PerfectUserInfoBean
import com.lorlezo.lib_model.bean.login.MsgVerifyData
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.lib_model.util.Md5Util
import com.lorlezo.lib_model.util.MobileUtils
import com.lorlezo.lib_model.util.UUID10Utils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_my.contract.EditUserInfoContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

class EditUserInfoPresenter : BasePresenter<EditUserInfoContract.View>(),
    EditUserInfoContract.Presenter {

    /**
     * Shared model from AllModelSingleton; in this class only getWorkTime uses it.
     */
    private val mModel: TiKuLineModel = AllModelSingleton.getTiKuLineModel()


    /**
     * Filled only by refresh. Entries are appended and never cleared, so each refresh call adds
     * the same profile entries again.
     */
    private val userProfileList: ArrayList<String> = arrayListOf()

    /**
     * 验证码信息
     */
    var msgVerifyData: MsgVerifyData? = null

    override fun refresh() {
        // run executes only when getQuestionTab returns non-null, and a null user_profile adds
        // nothing.
        TiKuOnLineHelper.getQuestionTab(TiKuOnLineHelper.getCurrentAppType())?.run {
            userProfileList.addAll(this.user_profile ?: arrayListOf())
        }
        showItemInfo()
        getWorkTime()
    }

    private fun showItemInfo() {

    }

    /**
     * Public option lists filled by getWorkTime. Like userProfileList they are only appended to,
     * so repeated refresh calls accumulate duplicate entries.
     */
    var workTimeList: ArrayList<PerfectUserInfoBean> = arrayListOf()
    var educationList: ArrayList<PerfectUserInfoBean> = arrayListOf()
    /**
     * These request parameters are never reassigned in this class, so getWorkTime always sends
     * their initial values.
     */
    private var userID: String = ""
    private var appType: String = ""
    private var appID: String = ""
    private var time: String = "1"

    private fun getWorkTime() {
        // A null response, or a null work_time or edu_data, leaves the matching list untouched.
        // Errors are ignored, so both lists stay as they were.
        val disposable = mModel.getWorkTime(userID, appID, appType, time)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                it?.apply {
                    this.work_time?.run {
                        workTimeList.addAll(this)
                    }
                    this.edu_data?.run {
                        educationList.addAll(this)
                    }
                }

            }, {

            })
        // Registers the subscription with the base presenter so that it can be disposed along with
        // the presenter.
        addDispose(disposable)
    }



    /**
     * Like the other modify methods, this writes only to local user storage through UserUtils and
     * makes no request here.
     */
    override fun modifyUserColleges(id: String, name: String) {
        UserUtils.modifyUserInfo(collegesId = id, collegesName = name)
    }

    override fun modifyUserPostgraduate(id: String, name: String) {
        UserUtils.modifyUserInfo(postgraduateId = id, postgraduateName = name)
    }

    override fun modifyUserPostgraduateTime(time: String) {
        UserUtils.modifyUserInfo(postgraduateTime = time)
    }


    override fun modifyUserMajor(id: String, name: String) {
        UserUtils.modifyUserInfo(collegesMajorID = id, collegesMajorName = name)
    }

    /**
     * Requests an SMS code for the stored phone number. It sends the typed verifyCode along with
     * an MD5 of the value returned by getIpAddress.
     */
    override fun getMsgCode(verifyCode: String) {
        val disposable = AllModelSingleton.getTKUserModel()
            .getMsgVerifyCode(
                "2", MobileUtils.getMobileDesc(UserUtils.getUserPhone()),
                verifyCode,
                Md5Util.MD5Encode(UUID10Utils.getIpAddress()),
                UserUtils.getUserPhone()
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // A code of "0" shows the server message, and other codes show nothing. The
                // response is stored in msgVerifyData either way.
                if (it.code == "0") {
                    ToastUtils.showShort(it.message)
                }
                msgVerifyData = it
                //获取短信验证码
            }, { ToastUtils.showShort(WebManager.setThrowable(it)) })
        addDispose(disposable)
    }

    /**
     * On success the response goes to the view's verify dialog. On failure a toast shows
     * WebManager's text for the throwable.
     */
    override fun getVerifyCode() {
        val disposable = AllModelSingleton.getTKUserModel().getVerifyCode(
            UserUtils.getUserPhone()
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                mView.showVerifyDialog(it)
            }, {
                ToastUtils.showShort(WebManager.setThrowable(it))
            })
        addDispose(disposable)
    }

    /**
     * Uploads the file as a multipart body. A failure only writes a debug log, and the user sees
     * no message.
     */
    override fun modifyUserIcon(filePath: String) {

        val disposable = AllModelSingleton.getUploadModel()
            .modifyUserIcon(
                TiKuOnLineHelper.filesToMultipartBodyForAvatar(filePath)
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Stores the returned data, which is null when the response is null. It then posts
                // a plain string event for EventBus subscribers that listen for that string.
                UserUtils.putUserIcon(it?.data)
                EventBus.getDefault().post("modify_user_icon_success")
            }, {
                LogUtils.d("---------上传头像异常---->")
            })
        addDispose(disposable)
    }


    override fun modifyUserPostgraduateMajor(id: String, name: String) {
        UserUtils.modifyUserInfo(postgraduateMajorID = id, postgraduateMajorName = name)
    }

    /**
     * Only the name reaches storage, and id is not passed on.
     */
    override fun modifyUserXueli(id: String, name: String) {
        UserUtils.modifyUserInfo(xueLiName = name)
    }

    override fun modifyUserWorkTime(id: String, name: String) {
        UserUtils.modifyUserInfo(workTimeId = id, workTime = name)
    }

    override fun modifyUserWorkUnit(id: String, name: String) {
        UserUtils.modifyUserInfo(workUnitID = id, workUnit = name)
    }

    /**
     * Only the name is stored as hospital, and id is not passed on.
     */
    override fun modifyUserHospital(id: String, name: String) {
        UserUtils.modifyUserInfo(hospital = name)
    }

    override fun modifyUserWorkSection(id: String, name: String) {
        UserUtils.modifyUserInfo(workDepartmentID = id, workDepartment = name)
    }


}
