/*
 * Wraps the TKUserService calls for login, account, ranking, invitation and reward features as
 * RxJava Observables. Each method forwards its arguments to the matching service method. Where a
 * method does so, phone numbers are first turned into AES/CBC Base64 text and passwords into MD5
 * hex. Most methods pipe the service response through WebManager.flatResult with flatMap, so
 * subscribers get what that call emits rather than the raw response. checkInvitation and loginOut
 * are the two that return the service Observable unchanged. The class keeps no state beyond the
 * injected service, so its methods need no call order.
 */
package com.lorlezo.lib_model.model

import com.blankj.utilcode.util.EncryptUtils
import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.fushi.CSAdjustBean
import com.lorlezo.lib_model.bean.fushi.ChuShiMaterialItemBean
import com.lorlezo.lib_model.bean.fushi.PeopleIsRankingInfoBean
import com.lorlezo.lib_model.bean.fushi.UserRankingBean
import com.lorlezo.lib_model.bean.linetiku.CSRankingBean
import com.lorlezo.lib_model.bean.linetiku.EditUserBean
import com.lorlezo.lib_model.bean.linetiku.NewRandBean
import com.lorlezo.lib_model.bean.linetiku.OnLineSchoolListBean
import com.lorlezo.lib_model.bean.login.MsgVerifyData
import com.lorlezo.lib_model.bean.login.VerifyCodeData
import com.lorlezo.lib_model.bean.personal.AgentInvitationPersonBean
import com.lorlezo.lib_model.bean.personal.BindICodeResultBean
import com.lorlezo.lib_model.bean.personal.CheckInvitationResult
import com.lorlezo.lib_model.bean.personal.InvitationPersonBean
import com.lorlezo.lib_model.bean.personal.InvitationPersonChildBean
import com.lorlezo.lib_model.bean.personal.InviteFriendsInfoBean
import com.lorlezo.lib_model.bean.personal.RewardCenterList
import com.lorlezo.lib_model.bean.personal.RewardListBean
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.service.TKUserService
import com.lorlezo.lib_model.util.Md5Util
import com.lorlezo.lib_model.util.MobileUtils
import com.lorlezo.lib_model.util.UUID10Utils
import com.lorlezo.lib_model.util.UserUtils

import io.reactivex.Observable

/**
 * Holds only the service it is constructed with. Encryption and hashing run when a method is
 * called, not when the returned Observable is subscribed.
 */
class TKUserModel(private val mUserService: TKUserService){
    /**
     * 获取验证码
     */
    fun getVerifyCode(phone: String): Observable<VerifyCodeData> {
        // The phone is UTF-8 encoded and encrypted with AES/CBC/PKCS5Padding, with the same
        // constant bytes passed as both key and IV. The result is Base64 bytes, which String(...)
        // turns into text before sending. With fixed key and IV, a given phone always yields the
        // same ciphertext, and the other phone-encrypting methods here repeat this block
        // identically.
        val newphone = EncryptUtils.encryptAES2Base64(
            phone.toByteArray(),
            "AES_KEY_PLACEHOLDER".toByteArray(),
            "AES/CBC/PKCS5Padding",
            "AES_KEY_PLACEHOLDER".toByteArray()
        )
        // The first argument is the MD5 hex of a value fetched from UUID10Utils.getNewUUID() on
        // every call; the encrypted phone follows it.
        return mUserService.getVerifyCode(Md5Util.MD5Encode(UUID10Utils.getNewUUID()), String(newphone)).flatMap{WebManager.flatResult(it)}
    }

    /**
     * 获取短信验证码
     */
    fun getMsgVerifyCode(type: String, mobile_desc: String, imgcode: String, uuid: String, phone: String): Observable<MsgVerifyData> {
        // Only the phone is encrypted here. type, mobile_desc, imgcode and uuid are sent exactly
        // as the caller supplies them, so they must already be in the form the service expects.
        val newphone = EncryptUtils.encryptAES2Base64(
            phone.toByteArray(),
            "AES_KEY_PLACEHOLDER".toByteArray(),
            "AES/CBC/PKCS5Padding",
            "AES_KEY_PLACEHOLDER".toByteArray()
        )
        return mUserService.getMsgVerifyCode(type, mobile_desc, imgcode, uuid, String(newphone)).flatMap { WebManager.flatResult(it) }
    }

    /**
     * 一键登录
     */
    fun loginOnClick(uuid: String, logintoken: String): Observable<EditUserBean> {
        // One-click login sends no phone at all. The literal "3" sets it apart from password login
        // ("2") and SMS-code login ("1") below.
        return mUserService.loginOnClick(uuid, "3", logintoken).flatMap { WebManager.flatResult(it) }
    }

    /**
     * 密码登录
     */
    fun loginByPsd(psd: String, uuid: String, phone: String): Observable<EditUserBean> {
        val newphone = EncryptUtils.encryptAES2Base64(
            phone.toByteArray(),
            "AES_KEY_PLACEHOLDER".toByteArray(),
            "AES/CBC/PKCS5Padding",
            "AES_KEY_PLACEHOLDER".toByteArray()
        )
        // The password is MD5-hashed here, so callers pass plain text; passing an already hashed
        // value would send a hash of the hash.
        return mUserService.loginByPsd(Md5Util.MD5Encode(psd),uuid,"2", String(newphone)).flatMap{WebManager.flatResult(it)}
    }

    /**
     * 验证码登录
     */
    fun loginByMsgCode(sms_code: String, uuid: String, phone: String): Observable<EditUserBean> {
        val newphone = EncryptUtils.encryptAES2Base64(
            phone.toByteArray(),
            "AES_KEY_PLACEHOLDER".toByteArray(),
            "AES/CBC/PKCS5Padding",
            "AES_KEY_PLACEHOLDER".toByteArray()
        )
        // The SMS code is forwarded unchanged together with the literal "1", after the uuid and
        // before the encrypted phone.
        return mUserService.loginByMsgCode(sms_code,uuid,"1", String(newphone)).flatMap{WebManager.flatResult(it)}
    }

    /**
     * 修改密码
     */
    fun resetPassword(password: String,phone: String,sms_code: String): Observable<Any> {
        val newphone = EncryptUtils.encryptAES2Base64(
            phone.toByteArray(),
            "AES_KEY_PLACEHOLDER".toByteArray(),
            "AES/CBC/PKCS5Padding",
            "AES_KEY_PLACEHOLDER".toByteArray()
        )
        // The mobile description is derived from the plain phone by MobileUtils.getMobileDesc, not
        // from the ciphertext, so this method needs the unencrypted number as input.
        return mUserService.resetPassword(Md5Util.MD5Encode(password), String(newphone),MobileUtils.getMobileDesc(phone),sms_code).flatMap{WebManager.flatResult(it)}
    }

    /**
     * 描述：修改错题本删除提示状态
     */
    fun changeRemoveWrongState(remove_status: String?): Observable<Any> {
        // The nullable status is forwarded as is, so a null value reaches the service call
        // unchanged.
        return mUserService.changeRemoveWrongState(remove_status).flatMap {
            WebManager.flatResult(it)
        }
    }

    /**
     * 修改用户基本信息
     */
    fun editUserInfo(
        avatar: String,
        nickName: String,
        sex: String,
        colleges_id: String,
        colleges_name: String,
        major_id: String,
        major_name: String,
        postgraduate_id: String,
        postgraduate_name: String,
        postgraduate_date: String,
        app_type: String,
        postgraduate_major_id: String,
        postgraduate_major_name: String,
        education: String,
        work_time: String,
        work_unit_id: String,
        work_unit: String,
        work_department_id: String,
        work_department: String,
        work_section_id: String,
        work_section: String,
        work_hours_id: String,
        work_hours: String,
        hospital: String,
        work_hospital: String,
        test_time: String
    ): Observable<EditUserBean> {
        // The phone is not a parameter. It is read from UserUtils.getUserPhone() at call time and
        // encrypted, so the currently stored user's number is the one sent.
        val phone = EncryptUtils.encryptAES2Base64(
            UserUtils.getUserPhone().toByteArray(),
            "AES_KEY_PLACEHOLDER".toByteArray(),
            "AES/CBC/PKCS5Padding",
            "AES_KEY_PLACEHOLDER".toByteArray()
        )
        // Arguments are passed positionally in an order that differs from this method's signature.
        // Right after work_time come hospital, colleges_name and the encrypted phone, then
        // work_unit_id onward. Any change here must match TKUserService's parameter list slot by
        // slot.
        return mUserService.editUserInfo(
            avatar,
            nickName,
            sex,
            colleges_id,
            colleges_name,
            major_id,
            major_name,
            postgraduate_id,
            postgraduate_name,
            postgraduate_date,
            app_type,
            postgraduate_major_id,
            postgraduate_major_name,
            education,
            work_time,
            hospital,
            colleges_name,
            String(phone),
            work_unit_id,
            work_unit,
            work_department_id,
            work_department,
            work_section_id,
            work_section,
            work_hours_id,
            work_hours,
            work_hospital,
            test_time
        ).flatMap { WebManager.flatResult(it) }
    }

    /**
     * 获取用户排名相关信息
     */
    fun getPeopleIsRankingInfo(app_id: String?, app_type: String?): Observable<PeopleIsRankingInfoBean> {
        // All filters are nullable and passed through untouched; a null app_id or app_type is left
        // for the service to handle.
        return mUserService.getPeopleIsRankingInfo(app_id, app_type).flatMap { WebManager.flatResult(it) }
    }

    /**
     * 获取初试成绩类别
     */
    fun getPreliminaryFromList(
        profession_id: String?, hospital_id: String?,
        school_id: String?, app_id: String?, app_type: String?
    ): Observable<ArrayList<ChuShiMaterialItemBean>> {
        // The emitted value is typed as ArrayList rather than List, so callers receive a mutable
        // list they may modify in place.
        return mUserService.getPreliminaryFromList(
            profession_id, hospital_id, school_id, app_id, app_type
        ).flatMap { WebManager.flatResult(it) }
    }

    /**
     * 获取学校列表
     */
    fun getSchoolList(config_id: String?, app_id: String?, app_type: String?): Observable<OnLineSchoolListBean> {
        return mUserService.getSchoolList(config_id, app_id, app_type).flatMap { WebManager.flatResult(it) }
    }

    /**
     * 获取排名信息
     */
    fun getUserRanking(config_id: String?, app_id: String?, app_type: String?): Observable<CSRankingBean> {
        // Takes the same three inputs as getUserRankingInfo below but calls a different service
        // method and emits CSRankingBean instead of NewRandBean.
        return mUserService.getUserRanking(config_id, app_id, app_type).flatMap { WebManager.flatResult(it) }
    }

    /**
     * 获取排名信息
     */
    fun getUserRankingInfo(config_id: String?, app_id: String?, app_type: String?): Observable<NewRandBean> {
        return mUserService.getUserRankingInfo(config_id, app_id, app_type).flatMap { WebManager.flatResult(it) }
    }

    /**
     * 专业列表
     */
    fun getHospitalMajorList(
        config_id: String?,
        parent_id: String?,
        type: String?,
        app_id: String?, app_type: String?
    ): Observable<ArrayList<ChuShiMaterialItemBean>> {
        // parent_id and type are forwarded unchanged, so listing a deeper level depends only on
        // what the caller passes as parent_id.
        return mUserService.getHospitalMajorList(
            config_id,
            parent_id,
            type,
            app_id, app_type
        ).flatMap { WebManager.flatResult(it) }
    }

    /**
     * 添加排名信息
     */
    fun addRankingInfo(
        config_id: String?, school_id: String?, hospital_id: String?,
        profession_id: String?, political_score: String?, english_score: String?,
        major_score: String?, total_score: String?, imgs: String?, type: String?, ranking_id: String?,
        app_id: String?, app_type: String?
    ): Observable<Any> {
        // Scores travel as nullable strings with no numeric parsing or checking here. For example,
        // "" or null for total_score reaches the service as given. type and ranking_id are
        // forwarded alongside them.
        return mUserService.addRankingInfo(
            config_id, school_id, hospital_id,
            profession_id, political_score, english_score,
            major_score, total_score, imgs, type, ranking_id, app_id, app_type
        ).flatMap { WebManager.flatResult(it) }
    }

    /**
     * 排名信息
     */
    fun getRankingList(
        config_id: String?, type: String?, hospital_id: String?,
        profession_id: String?, app_id: String?, app_type: String?, page: Int, pagesize: Int
    ): Observable<List<UserRankingBean>> {
        // page and pagesize are non-null Ints forwarded without bounds checks, so zero or negative
        // values reach the service unchanged.
        return mUserService.getRankingList(
            config_id, type, hospital_id,
            profession_id, app_id, app_type, page, pagesize
        ).flatMap { WebManager.flatResult(it) }
    }

    /**
     * 获取院校调剂列表
     */
    fun getAdjustList(config_id: String?, type: String?,app_id: String?, app_type: String?): Observable<List<CSAdjustBean>> {
        // The result list type is List, so unlike the ArrayList-returning calls above the emitted
        // value is read-only through this type.
        return mUserService.getAdjustList(
            config_id, type,app_id, app_type
        ).flatMap { WebManager.flatResult(it) }
    }

    /**
     * 添加调剂排名
     */
    fun addAdjustRankingInfo(
        config_id: String?, school_id: String?, hospital_id: String?,
        profession_id: String?, political_score: String?, english_score: String?,
        major_score: String?, total_score: String?,app_id: String?, app_type: String?
    ): Observable<Any> {
        // Takes the same score fields as addRankingInfo but has no imgs, type or ranking_id.
        return mUserService.addAdjustRankingInfo(
            config_id, school_id, hospital_id,
            profession_id, political_score, english_score,
            major_score, total_score, app_id, app_type
        ).flatMap { WebManager.flatResult(it) }
    }

    /**
     * 更换手机号码
     */
    fun changeUserPhone(phone:String,oldPhone:String,sms_code:String): Observable<Any> {
        val newphone = EncryptUtils.encryptAES2Base64(
            phone.toByteArray(),
            "AES_KEY_PLACEHOLDER".toByteArray(),
            "AES/CBC/PKCS5Padding",
            "AES_KEY_PLACEHOLDER".toByteArray()
        )
        // The old phone is encrypted with the same algorithm and constants as the new one, so both
        // arrive in the same Base64 form.
        val oldphone = EncryptUtils.encryptAES2Base64(
            oldPhone.toByteArray(),
            "AES_KEY_PLACEHOLDER".toByteArray(),
            "AES/CBC/PKCS5Padding",
            "AES_KEY_PLACEHOLDER".toByteArray()
        )
        // Derived from the new phone's plain text, not the old one and not the ciphertext.
        val mobile_desc= MobileUtils.getMobileDesc(phone)
        // The fourth argument is the MD5 hex of UUID10Utils.getIpAddress(), computed at call time.
        // The SMS code goes last, unhashed.
        return mUserService.changeUserPhone(String(newphone),String(oldphone),mobile_desc,Md5Util.MD5Encode(UUID10Utils.getIpAddress()),sms_code).flatMap{WebManager.flatResult(it)}
    }

    /**
     * 分享好友
     */
    fun getInvitationInfo(app_id: String?, app_type: String?): Observable<InviteFriendsInfoBean> {
        return mUserService.getInvitationInfo(app_id,app_type).flatMap{WebManager.flatResult(it)}
    }

    /**
     * 绑定邀请码
     */
    fun bindInvitationCode(invitation_code: String?, mobile_desc: String?): Observable<BindICodeResultBean> {
        // Here mobile_desc comes from the caller, whereas resetPassword and changeUserPhone
        // compute it from a phone with MobileUtils.
        return mUserService.bindInvitationCode(invitation_code, mobile_desc).flatMap{WebManager.flatResult(it)}
    }

    /**
     * 获取邀请奖励列表
     */
    fun getInvitationPersonList(app_id: String?, app_type: String?, page: Int, pagesize: Int): Observable<InvitationPersonBean> {
        // Paging values pass through unchanged. The emitted InvitationPersonBean is a single
        // object, unlike the list results of the agent queries below.
        return mUserService.getInvitationPersonList(app_id, app_type, page, pagesize).flatMap{WebManager.flatResult(it)}
    }

    /**
     * 获取代理人邀请好友数量
     */
    fun getAgentInvitationCount(app_id: String?, app_type: String?): Observable<AgentInvitationPersonBean> {
        return mUserService.getAgentInvitationCount(app_id, app_type).flatMap{WebManager.flatResult(it)}
    }

    /**
     * 获取代理人邀请班级好友列表
     */
    fun getAgentClassInvitationPersonList(app_id: String?, app_type: String?, page: Int, pagesize: Int): Observable<List<InvitationPersonChildBean>> {
        // Same paging inputs as getAgentInvitationPersonList but a separate service method; both
        // emit lists of InvitationPersonChildBean.
        return mUserService.getAgentClassInvitationPersonList(app_id, app_type, page, pagesize).flatMap{WebManager.flatResult(it)}
    }

    /**
     * 获取代理人邀请用户列表
     */
    fun getAgentInvitationPersonList(app_id: String?, app_type: String?, page: Int, pagesize: Int): Observable<List<InvitationPersonChildBean>> {
        return mUserService.getAgentInvitationPersonList(app_id, app_type, page, pagesize).flatMap{WebManager.flatResult(it)}
    }

    /**
     * 获取奖励中心商品列表
     */
    fun getRewardGoodsList(app_id: String?, app_type: String?): Observable<RewardCenterList> {
        return mUserService.getRewardGoodsList(app_id, app_type).flatMap{WebManager.flatResult(it)}
    }

    /**
     * 获取奖励中心商品信息
     */
    fun getRewardInfo(id: String?, service_id: String?, reward_type: String?, app_id: String?, app_type: String?): Observable<RewardListBean> {
        // All five identifiers are nullable and forwarded in the same order they are declared
        // here.
        return mUserService.getRewardInfo(id, service_id, reward_type, app_id, app_type).flatMap{WebManager.flatResult(it)}
    }


    /**
     * 检查是否已绑定邀请码
     */
    fun checkInvitation(app_id: String?, app_type: String?): Observable<BaseObjectDto<CheckInvitationResult>> {
        // No flatResult step: subscribers receive the whole BaseObjectDto wrapper and must read
        // its status and payload themselves.
        return mUserService.checkInvitation(app_id, app_type)
    }

    /**
     * 退出登录
     */
    fun loginOut(): Observable<Any> {
        // Also skips flatResult, so the raw service response is emitted typed only as Any.
        return mUserService.loginOut()
    }

}
