/*
 * Shows the signed-in user's profile fields as read from UserUtils and lets each one be changed.
 * Taps open picker screens through ARouter, a date picker, a photo picker followed by a 1:1 crop,
 * or a nickname fragment inside the host activity. Picked values come back through
 * onActivityResult, which mostly branches on the result code, writes the new text into the
 * matching view and saves it with UserUtils.modifyUserInfo. Row visibility is set from outside
 * through the setGone methods of EditUserInfoContract.View, and string tags arriving in
 * receiveEvent re-run initData. The two school rows share one picker screen, so currentSchoolTtype
 * and fromSchoolType must be set before selectSchool runs for the answer to land in the right row.
 */
package com.lorlezo.module_my.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.text.TextUtils
import android.view.View

import com.alibaba.android.arouter.launcher.ARouter
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.bean.login.VerifyCodeData
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.help.ConvertImgUtils
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.lib_model.help.ImageShowUtils
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.util.Util
import com.lorlezo.lib_model.widget.CircleImageView
import com.lorlezo.module_my.R
import com.lorlezo.module_my.activity.EditUserInfoActivity
import com.lorlezo.module_my.contract.EditUserInfoContract
import com.lorlezo.module_my.presenter.EditUserInfoPresenter
import com.wind.me.xskinloader.SkinManager
import com.yalantis.ucrop.UCrop
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.internal.utils.PathUtils

import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar

import kotlin.jvm.internal.Ref

import kotlinx.android.synthetic.main.fragment_edit_user_info.*

import org.greenrobot.eventbus.EventBus

class EditUserInfoFragment : BasePresenterFragment<String, EditUserInfoContract.View,
        EditUserInfoContract.Presenter>(), EditUserInfoContract.View {

    /**
     * Public because EducationSelectResult reads and updates this presenter's educationList
     * directly.
     */
    var mPresenter = EditUserInfoPresenter()

    override fun getPresenter(): EditUserInfoPresenter = mPresenter

    override fun initLayoutId(): Int = R.layout.fragment_edit_user_info

    override fun initView() {
        super.initView()
        addListener()
    }

    /**
     * Sent as the from_school_type extra by selectSchool; each school row's click handler sets it
     * together with currentSchoolTtype before opening the picker.
     */
    private var fromSchoolType = ""//button，上一个点的是院校还是意向

    /**
     * Read in onActivityResult when result code 200 arrives: 0 writes the colleges row and its
     * fields, any other value writes the postgraduate school row and its fields.
     */
    private var currentSchoolTtype = 0 // 0:院校  1:意向学校

    private fun addListener() {
        // Education and work-time taps go to separate handler objects that are given this
        // fragment, instead of inline lambdas.
        edit_user_info_xueli.clickWithTrigger(EducationClickHandler(this@EditUserInfoFragment))
        edit_user_info_time.clickWithTrigger(TimeClickHandler(this@EditUserInfoFragment))
        edit_user_info_colleges_layout.clickWithTrigger {
            currentSchoolTtype = 0
            fromSchoolType = "user_school"
            selectSchool()
        }
        edit_user_info_school_layout.clickWithTrigger {
            currentSchoolTtype = 1
            fromSchoolType = "target_school"
            selectSchool()
        }
        edit_user_info_colleges_major_layout.clickWithTrigger {
            // Both major rows open the same screen with request code 200; the from_type_ values
            // 202 here and 203 for the postgraduate row are also the result codes onActivityResult
            // handles for the two majors.
            ARouter.getInstance().build("/online/SelectMajorActivity").withInt("from_type_",202).navigation(mActivity,200)
        }
        edit_user_info_yiyuan.clickWithTrigger {
            // The hospital choice is read back in onActivityResult under result code 201, not by
            // this request code.
            ARouter.getInstance().build("/my/SelectWorkPlaceProvinceActivity").navigation(mActivity,200)
        }
        edit_user_info_gongzuodanwei.clickWithTrigger {
            // Passes the employer name currently shown; the answer is read back under result code
            // 204.
            ARouter.getInstance().build("/online/EmployerActivity").withString("employer_name",user_gongzuodanwein_name.text.toString()).navigation(mActivity, 204)
        }
        edit_user_info_postgraduate_major_layout.clickWithTrigger {
            ARouter.getInstance().build("/online/SelectMajorActivity").withInt("from_type_",203).navigation(mActivity,200)
        }
        edit_user_info_postgraduate_time_layout.clickWithTrigger {
            showExamTimeDialog()
        }
        edit_user_info_user_icon.clickWithTrigger {
            // The preview opens only when a stored icon URL exists, starting at index 0 of the
            // one-image list.
            if (!TextUtils.isEmpty(UserUtils.getUserIcon())) {
                ImageShowUtils.showDotImgView(mActivity, ConvertImgUtils.toImgList(edit_user_info_user_icon, UserUtils.getUserIcon()), 0)
            }
        }
        // Allows one photo; onActivityResult handles the picker result under request code 1201 and
        // sends it on to cropping.
        edit_user_head_img_layout.clickWithTrigger { ImageShowUtils.selectPhotos(mActivity, 1, true) }
        edit_user_pwd_layout.clickWithTrigger { ARouter.getInstance().build("/my/ModifyUserPwdActivity").withString("user_local_phone",UserUtils.getUserPhone()).navigation() }
        // The cast requires the host to be EditUserInfoActivity; any other host throws
        // ClassCastException here.
        edit_user_info_nick_layout.clickWithTrigger { (mActivity as EditUserInfoActivity).skipToFragment(this@EditUserInfoFragment,ModifyUserNickFragment()) }
        edit_user_phone_layout.clickWithTrigger { ARouter.getInstance().build("/lib_model/ChangePhoneActivity").withBoolean("IS_CHANGE_NEW_PHONE",false).navigation() }
    }

    override fun hideLoadDialog() {
        hideDialog()
    }

    /**
     * Each setGone method maps true to GONE and false to VISIBLE for exactly one row.
     */
    override fun setGoneUndergraduateSchool(isGone: Boolean) {
        edit_user_info_colleges_layout.visibility = if (isGone) View.GONE else View.VISIBLE
    }

    override fun setGoneUndergraduateMajor(isGone: Boolean) {
        edit_user_info_colleges_major_layout.visibility = if (isGone) View.GONE else View.VISIBLE
    }

    override fun setGoneTargetSchool(isGone: Boolean) {
        edit_user_info_school_layout.visibility = if (isGone) View.GONE else View.VISIBLE
    }

    override fun setGoneTargetMajor(isGone: Boolean) {
        edit_user_info_postgraduate_major_layout.visibility = if (isGone) View.GONE else View.VISIBLE
    }

    override fun setGoneEducation(isGone: Boolean) {
        edit_user_info_xueli.visibility = if (isGone) View.GONE else View.VISIBLE
    }

    override fun setGoneHospital(isGone: Boolean) {
        edit_user_info_yiyuan.visibility = if (isGone) View.GONE else View.VISIBLE
    }

    override fun setGoneWorkTime(isGone: Boolean) {
        edit_user_info_time.visibility = if (isGone) View.GONE else View.VISIBLE
    }

    override fun setGoneEmployer(isGone: Boolean) {
        edit_user_info_gongzuodanwei.visibility = if (isGone) View.GONE else View.VISIBLE
    }

    override fun setGoneExamTime(isGone: Boolean) {
        edit_user_info_postgraduate_time_layout.visibility = if (isGone) View.GONE else View.VISIBLE
    }

    /**
     * Rebuilds every row from the values stored in UserUtils, so it can be re-run after any
     * change. Most rows follow one rule: an empty value, or a stored default starting with 选择,
     * shows a 请选择 placeholder in color_AAAAAA with the row's tv_empty marker visible; a real value
     * is shown in gray_666666 with the marker hidden.
     */
    override fun initData() {
        GlideApp.with(mActivity).load(UserUtils.getUserIcon()).apply(GlideHelp.appLabelOptions()).into(edit_user_info_user_icon)
        // The phone text is replaced only when a temporary phone value exists; otherwise the
        // layout's own text stays.
        if ((UserUtils.getUserPhoneTemp().length) > 0) {
            user_phone.text = UserUtils.getUserPhoneTemp()
        }
        user_nick_name.text = UserUtils.getUserName()
        user_colleges_name.text = UserUtils.getUserCollegesName()
        if (!TextUtils.isEmpty(UserUtils.getUserCollegesName()) && "选择院校" != UserUtils.getUserCollegesName()) {
            tv_empty_colleges_name.visibility = View.GONE
            SkinManager.get().setTextViewColor(user_colleges_name, R.color.gray_666666)
        } else {
            user_colleges_name.text = "请选择院校"
            tv_empty_colleges_name.visibility = View.VISIBLE
            SkinManager.get().setTextViewColor(user_colleges_name, R.color.color_AAAAAA)
        }
        user_school_name.text = UserUtils.getUserPostgraduateName()
        if (!TextUtils.isEmpty(UserUtils.getUserPostgraduateName()) && "选择院校" != UserUtils.getUserPostgraduateName()) {
            tv_empty_school_name.visibility = View.GONE
            SkinManager.get().setTextViewColor(user_school_name, R.color.gray_666666)
        } else {
            user_school_name.text = "请选择院校"
            tv_empty_school_name.visibility = View.VISIBLE
            SkinManager.get().setTextViewColor(user_school_name, R.color.color_AAAAAA)
        }

        user_colleges_major.text = UserUtils.getUserCollegesMajorName()
        if (!TextUtils.isEmpty(UserUtils.getUserCollegesMajorName()) && "选择专业" != UserUtils.getUserCollegesMajorName()) {
            tv_empty_colleges_major.visibility = View.GONE
            SkinManager.get().setTextViewColor(user_colleges_major, R.color.gray_666666)
        } else {
            user_colleges_major.text = "请选择专业"
            tv_empty_colleges_major.visibility = View.VISIBLE
            SkinManager.get().setTextViewColor(user_colleges_major, R.color.color_AAAAAA)
        }
        user_postgraduate_major.text = UserUtils.getUserPostgraduateMajorName()
        if (!TextUtils.isEmpty(UserUtils.getUserPostgraduateMajorName()) && "选择专业" != UserUtils.getUserPostgraduateMajorName()) {
            tv_empty_postgraduate_major.visibility = View.GONE
            SkinManager.get().setTextViewColor(user_postgraduate_major, R.color.gray_666666)
        } else {
            user_postgraduate_major.text = "请选择专业"
            tv_empty_postgraduate_major.visibility = View.VISIBLE
            SkinManager.get().setTextViewColor(user_postgraduate_major, R.color.color_AAAAAA)
        }
        // The exam time is stored as a seconds string: "0" and empty both show blank, anything
        // else is multiplied by 1000 into milliseconds and formatted as yyyy-MM-dd, the inverse of
        // the seconds value saved by showExamTimeDialog.
        user_postgraduate_time.text = if ("0" == UserUtils.getUserPostgraduateTime()) "" else if (UserUtils.getUserPostgraduateTime().isNullOrEmpty()) "" else {
            val time = UserUtils.getUserPostgraduateTime()!!.toLong() * 1000
            val format = SimpleDateFormat("yyyy-MM-dd");
            format.format(time)
        }

        // The marker follows the formatted text, and this row keeps its text color in both cases.
        if (TextUtils.isEmpty(user_postgraduate_time.text)) {
            tv_empty_postgraduate_time.visibility = View.VISIBLE
        } else {
            tv_empty_postgraduate_time.visibility = View.GONE
        }

        user_xueli_time.text = UserUtils.getUserXueLiName()
        if (TextUtils.isEmpty(user_xueli_time.text) || "选择学历" == UserUtils.getUserXueLiName()) {
            user_xueli_time.text = "请选择学历"
            tv_empty_xueli.visibility = View.VISIBLE
            SkinManager.get().setTextViewColor(user_xueli_time, R.color.color_AAAAAA)
        } else {
            tv_empty_xueli.visibility = View.GONE
            SkinManager.get().setTextViewColor(user_xueli_time, R.color.gray_666666)
        }
        // A work time of "0" counts as unset, the same as an empty one.
        user_time_time.text = if (UserUtils.getUserWorkTime().isNullOrEmpty() || "0" == UserUtils.getUserWorkTime()) "" else UserUtils.getUserWorkTime()

        // Also matches when the stored value is the placeholder text itself, which then gets
        // placeholder styling.
        if (TextUtils.isEmpty(user_time_time.text) || user_time_time.text == "请选择工作年限") {
            user_time_time.text = "请选择工作年限"
            tv_empty_time_time.visibility = View.VISIBLE
            SkinManager.get().setTextViewColor(user_time_time, R.color.color_AAAAAA)
        } else {
            tv_empty_time_time.visibility = View.GONE
            SkinManager.get().setTextViewColor(user_time_time, R.color.gray_666666)
        }
        // Unlike the other rows, no placeholder text is substituted here; only the marker and
        // color change, so an empty or default value is shown as stored.
        user_gongzuodanwein_name.text = UserUtils.getUserWorkUnit()
        if (TextUtils.isEmpty(UserUtils.getUserWorkUnit()) || "选择工作单位" == UserUtils.getUserWorkUnit()) {
            tv_empty_gongzuodanwein_name.visibility = View.VISIBLE
            SkinManager.get().setTextViewColor(user_gongzuodanwein_name, R.color.color_AAAAAA)
        } else {
            tv_empty_gongzuodanwein_name.visibility = View.GONE
            SkinManager.get().setTextViewColor(user_gongzuodanwein_name, R.color.gray_666666)
        }
        user_yiyuan_name.text = UserUtils.getUserHospital()
        // Tests the shown text rather than the stored value for emptiness, and swaps in the
        // placeholder only after recoloring.
        if (TextUtils.isEmpty(user_yiyuan_name.text) || "选择医院" == UserUtils.getUserHospital()) {
            tv_empty_yiyuan.visibility = View.VISIBLE
            SkinManager.get().setTextViewColor(user_yiyuan_name, R.color.color_AAAAAA)
            user_yiyuan_name.text = "请选择医院"
        } else {
            tv_empty_yiyuan.visibility = View.GONE
            SkinManager.get().setTextViewColor(user_yiyuan_name, R.color.gray_666666)
        }
    }

    override fun modifySuccess() {
        // Reloads the icon with defaultNoCacheOptions rather than the appLabelOptions used in
        // initData.
        GlideApp.with(mActivity).load(UserUtils.getUserIcon()).apply(GlideHelp.defaultNoCacheOptions()).into(edit_user_info_user_icon)
    }

    fun setUserIcon(imgPath: String) {
        // Receives the local path of the cropped image from onActivityResult and hands it to the
        // presenter.
        mPresenter.modifyUserIcon(imgPath)
    }

    override fun modifyUserIconSuccess() {
        GlideApp.with(mActivity).load(UserUtils.getUserIcon()).apply(GlideHelp.defaultNoCacheOptions()).into(edit_user_info_user_icon)
        // Broadcasts a plain string tag on the default EventBus; receiveEvent below has no branch
        // for this tag, so this fragment ignores it.
        EventBus.getDefault().post("modify_user_icon_success")
    }

    /**
     * Tags not listed fall through and are ignored. modify_user_info first calls modifyUserInfo
     * with no arguments before re-reading everything, modify_user_info_success only re-reads, and
     * logout_success closes the host activity.
     */
    override fun receiveEvent(selectTagEvent: String) {
        when (selectTagEvent) {
            "modify_user_nick_name" -> user_nick_name.text = UserUtils.getUserName()
            "modify_user_info" -> {
                UserUtils.modifyUserInfo()
                initData()
            }
            "modify_user_info_success" -> {
                initData()
            }
            "logout_success" -> {
                finishActivity()
            }
        }
    }

    /**
     * The picker range runs from now to 31 December four years after the current year; with
     * current year Y the last selectable day is Y+4-12-31.
     */
    private fun showExamTimeDialog() {
        val c = Calendar.getInstance()
        c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH))
        val startDate = Calendar.getInstance()
        startDate.set(c.get(Calendar.YEAR) + 4, Calendar.DECEMBER, 31)
        // Shared with the layout handler so it can reach the built picker
        val pvTime = Ref.ObjectRef<TimePickerView?>()
        pvTime.element = TimePickerBuilder(mActivity, OnTimeSelectListener { date, v ->
            date?.let {
                // Formatting to yyyy-MM-dd and parsing back drops the time of day, so the saved
                // value is midnight of the chosen day in seconds, matching the multiply by 1000 in
                // initData.
                val time = (TimeUtils.string2Millis(TimeUtils.date2String(it, "yyyy-MM-dd"),
                        "yyyy-MM-dd") / 1000).toString()
                UserUtils.modifyUserInfo(postgraduateTime = time)
                user_postgraduate_time.text = TimeUtils.date2String(it, "yyyy-MM-dd")
            }
        })
                .setLayoutRes(R.layout.custom_pickview_layout, ExamTimeLayoutHandler(this@EditUserInfoFragment,pvTime))
                .setRangDate(c, startDate)
                .isCyclic(false)
                .setTextColorCenter(if (NightModeUtil.isNightMode()) Color.parseColor("#4975CA") else mActivity.resources.getColor(R.color.blue_3982f7))
                .setTextColorOut(if (NightModeUtil.isNightMode()) Color.parseColor("#666666") else mActivity.resources.getColor(R.color.gray_cccccc))
                .setBgColor(Color.parseColor(if (NightModeUtil.isNightMode()) "#1A1A1A" else "#FFFFFF"))
                .setTitleBgColor(Color.parseColor(if (NightModeUtil.isNightMode()) "#000000" else "#F8F8F8"))
                .setOutSideCancelable(false)
                .build()
        // build() has just set element, so the non-null assertion holds here.
        pvTime.element!!.show()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A null intent ends handling, so results returned without data change nothing, whichever
        // code they carry.
        if (data == null) {
            return
        }
        // The photo and crop branches test the request code and RESULT_OK; every later branch
        // tests only the custom result code, whatever request started the screen.
        if (requestCode == 1201 && resultCode == Activity.RESULT_OK) {
            val images = Matisse.obtainPathResult(data)
            if (images.isNotEmpty()) {
                // Only the first picked path is cropped, into a fixed CropImage.jpg in the cache
                // directory that each crop overwrites; the cropped result returns under
                // UCrop.REQUEST_CROP.
                UCrop.of(Uri.fromFile(File(images[0])), Uri.fromFile(File(mActivity.cacheDir, "CropImage.jpg"))).withAspectRatio(1f, 1f).withOptions(Util.getUCropOptions()).start(mActivity)
            } else {
                ToastUtils.showShort("图片选择失败")
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            val resultUri = UCrop.getOutput(data)
            // A crop output whose path cannot be resolved is reported with a toast and never
            // reaches setUserIcon.
            if (PathUtils.getPath(mActivity, resultUri) != null) {
                setUserIcon(PathUtils.getPath(mActivity, resultUri)!!)
            } else {
                ToastUtils.showShort("图片裁剪失败")
            }
        } else if (resultCode == 200) {
            if (currentSchoolTtype == 0) {
                user_colleges_name.text = data.getStringExtra("school_name")
                // Missing extras are saved as empty strings, while the view is given the raw
                // extra.
                UserUtils.modifyUserInfo(collegesId = data.getStringExtra("school_id") ?: "", collegesName = data.getStringExtra("school_name") ?: "")
            } else {
                user_school_name.text = data.getStringExtra("school_name")
                UserUtils.modifyUserInfo(postgraduateId = data.getStringExtra("school_id") ?: "", postgraduateName = data.getStringExtra("school_name") ?: "")
            }

        } else if (resultCode == 202) {
                // Colleges and postgraduate majors come back from the same screen and differ only
                // by result code, 202 or 203.
                user_colleges_major.text = data.getStringExtra("major_name")
                UserUtils.modifyUserInfo(collegesMajorID = data.getStringExtra("major_id") ?: "", collegesMajorName = data.getStringExtra("major_name") ?: "")
        } else if (resultCode == 203) {
                user_postgraduate_major.text = data.getStringExtra("major_name")
                UserUtils.modifyUserInfo(postgraduateMajorID = data.getStringExtra("major_id") ?: "", postgraduateMajorName = data.getStringExtra("major_name") ?: "")
        } else if (resultCode == 201) {
                user_yiyuan_name.text = data.getStringExtra("hospital_name")
                // Only the hospital name is saved for result 201; no id is stored with it.
                UserUtils.modifyUserInfo(hospital = data.getStringExtra("hospital_name") ?: "")
        } else if (resultCode == 204) {
                user_gongzuodanwein_name.text = data.getStringExtra("employer_name")
                // The single employer name is saved under both work_hospital and workUnit.
                UserUtils.modifyUserInfo(work_hospital = data.getStringExtra("employer_name") ?: "", workUnit = data.getStringExtra("employer_name") ?: "")
        }
    }


    override fun showVerifyDialog(verifyData: VerifyCodeData) {

    }

    private fun selectSchool() {
        // Both school rows open this one screen with request code 200; only from_school_type
        // differs between them, and tab_key and school_search_recorder are sent empty.
        ARouter.getInstance()
                .build("/online/SelectSchoolActivity")
                .withString("tab_key","")
                .withString("from_school_type",fromSchoolType)
                .withString("school_search_recorder","")
                .navigation(mActivity,200)
    }
}
