/*
 * Declares Retrofit calls to endpoints under "user/", covering login, profile editing,
 * verification codes, password and phone changes, score and ranking data, rewards and invitations.
 * Each method returns an RxJava Observable; most wrap the reply in BaseObjectDto. loginOut, which
 * takes no parameters, yields a bare Observable<Any>, and getPreliminaryFromList uses
 * BaseListObjectDto. Reads are mostly GET with query parameters and writes form-encoded POSTs,
 * though getRankingList fetches its list by POST. Nullable parameters that are null are left out
 * of the request by Retrofit.
 */
package com.lorlezo.lib_model.service

import com.lorlezo.lib_model.bean.BaseListObjectDto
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
import io.reactivex.Observable
import java.util.ArrayList
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The three login methods post to the same "user/login" path and differ only in their fields.
 * loginOnClick sends logintoken, loginByMsgCode sends sms_code and mob, and loginByPsd sends
 * password and mob; each adds uuid and type and returns EditUserBean. Their parameters are
 * non-null Kotlin types, so callers must supply every field. editUserInfo sends the whole profile
 * in one request; only the postgraduate_major pair may be null. The parameter work_hospital goes
 * out under the field name "work_unit_hospital". getMsgVerifyCode sends the same uuid and mob that
 * getVerifyCode queries with, plus an imgcode field.
 */
interface TKUserService {
    /**
     * 用户注册登录
     */
    @FormUrlEncoded
    @POST("user/login")
    fun loginOnClick(
        @Field("uuid") uuid: String,
        @Field("type") type: String,
        @Field("logintoken") logintoken: String
    ): Observable<BaseObjectDto<EditUserBean>>

    /**
     * 用户注册登录 手机号登录
     */
    @FormUrlEncoded
    @POST("user/login")
    fun loginByMsgCode(
        @Field("sms_code") sms_code: String,
        @Field("uuid") uuid: String,
        @Field("type") type: String,
        @Field("mob") mob: String
    ): Observable<BaseObjectDto<EditUserBean>>

    /**
     * 用户注册登录 手机号与密码登录
     */
    @FormUrlEncoded
    @POST("user/login")
    fun loginByPsd(
        @Field("password") password: String,
        @Field("uuid") uuid: String,
        @Field("type") type: String,
        @Field("mob") mob: String
    ): Observable<BaseObjectDto<EditUserBean>>

    /**
     * 用户信息完善
     */
    @FormUrlEncoded
    @POST("user/setuserinfo")
    fun editUserInfo(
        @Field("avatar") avatar: String,
        @Field("nickname") nickname: String,
        @Field("sex") sex: String,
        @Field("colleges_id") colleges_id: String,
        @Field("colleges_name") colleges_name: String,
        @Field("major_id") major_id: String,
        @Field("major_name") major_name: String,
        @Field("postgraduate_id") postgraduate_id: String,
        @Field("postgraduate_name") postgraduate_name: String,
        @Field("postgraduate_date") postgraduate_date: String,
        @Field("app_type") app_type: String,
        @Field("postgraduate_major_id") postgraduate_major_id: String?,
        @Field("postgraduate_major_name") postgraduate_major_name: String?,
        @Field("education") education: String,
        @Field("work_time") work_time: String,
        @Field("hospital") hospital: String,
        @Field("school_name") school_name: String,
        @Field("mob") mob: String,
        @Field("work_unit_id") work_unit_id: String,
        @Field("work_unit") work_unit: String,
        @Field("work_department_id") work_department_id: String,
        @Field("work_department") work_department: String,
        @Field("work_section_id") work_section_id: String,
        @Field("work_section") work_section: String,
        @Field("work_hours_id") work_hours_id: String,
        @Field("work_hours") work_hours: String,
        @Field("work_unit_hospital") work_hospital: String,
        @Field("test_time")     test_time: String
    ): Observable<BaseObjectDto<EditUserBean>>

    /**
     * 初始化请求1需要的验证码
     */
    @GET("user/imgcode")
    fun getVerifyCode(
        @Query("uuid") uuid: String?,
        @Query("mob") mob: String?
    ): Observable<BaseObjectDto<VerifyCodeData>>

    /**
     * 获取短信验证码
     */
    @FormUrlEncoded
    @POST("user/sendcode")
    fun getMsgVerifyCode(
        @Field("type") type: String?,
        @Field("mobile_desc") mobile_desc: String?,
        @Field("imgcode") imgcode: String?,
        @Field("uuid") uuid: String?,
        @Field("mob") mob: String?
    ): Observable<BaseObjectDto<MsgVerifyData>>

    /**
     * 重置密码
     */
    @FormUrlEncoded
    @POST("user/set_user_pwd")
    fun resetPassword(
        @Field("password") password: String?,
        @Field("mob") mob: String?,
        @Field("mobile_desc") mobile_desc: String?,
        @Field("sms_code") sms_code: String?
    ): Observable<BaseObjectDto<Any>>

    /**
     * 更换手机号
     */
    @FormUrlEncoded
    @POST("user/upusermobile")
    fun changeUserPhone(
        @Field("mobile") mobile: String?,
        @Field("oldmobile") oldmobile: String?,
        @Field("mobile_desc") mobile_desc: String?,
        @Field("uuid") uuid: String?,
        @Field("sms_code") sms_code: String?
    ): Observable<BaseObjectDto<Any>>

    /**
     * 退出登录
     */
    @GET("user/login_out")
    fun loginOut(): Observable<Any>


    /**
     * 修改练习是否自动移出错题列表状态
     */
    @FormUrlEncoded
    @POST("user/save_remove_status")
    fun changeRemoveWrongState(
        @Field("remove_status") remove_status: String?
    ): Observable<BaseObjectDto<Any>>

    /**
     * 获取初始化考试学校列表
     */
    @GET("user/first/school_list")
    fun getSchoolList(
        @Query("config_id") config_id: String?,
        @Query("app_id") app_id: String?,
        @Query("app_type") app_type: String?
    ): Observable<BaseObjectDto<OnLineSchoolListBean>>

    /**
     * 获取排行榜信息
     */
    @GET("user/first/index")
    fun getPeopleIsRankingInfo(
        @Query("app_id") app_id: String?,
        @Query("app_type") app_type: String?
    ): Observable<BaseObjectDto<PeopleIsRankingInfoBean>>

    /**
     * 上传成绩
     */
    @FormUrlEncoded
    @POST("user/first/add_ranking")
    fun addRankingInfo(
        @Field("config_id") config_id: String?,
        @Field("school_id") school_id: String?,
        @Field("hospital_id") hospital_id: String?,
        @Field("profession_id") profession_id: String?,
        @Field("political_score") political_score: String?,
        @Field("english_score") english_score: String?,
        @Field("major_score") major_score: String?,
        @Field("total_score") total_score: String?,
        @Field("imgs") imgs: String?,
        @Field("type") type: String?,
        @Field("ranking_id") ranking_id: String?,
        @Field("app_id") app_id: String?,
        @Field("app_type") app_type: String?
    ): Observable<BaseObjectDto<Any>>
    /**
     * 上传调剂成绩
     */
    @FormUrlEncoded
    @POST("user/first/add_adjust")
    fun addAdjustRankingInfo(
        @Field("config_id") config_id: String?,
        @Field("school_id") school_id: String?,
        @Field("hospital_id") hospital_id: String?,
        @Field("profession_id") profession_id: String?,
        @Field("political_score") political_score: String?,
        @Field("english_score") english_score: String?,
        @Field("major_score") major_score: String?,
        @Field("total_score") total_score: String?,
        @Field("app_id") app_id: String?,
        @Field("app_type") app_type: String?
    ): Observable<BaseObjectDto<Any>>
    /**
     * 调剂列表
     */
    @GET("user/first/get_adjust_list")
    fun getAdjustList(
        @Query("config_id") config_id: String?,
        @Query("type") type: String?,
        @Query("app_id") app_id: String?,
        @Query("app_type") app_type: String?
    ): Observable<BaseObjectDto<List<CSAdjustBean>>>

    /**
     * 获取排行榜列表
     */
    @FormUrlEncoded
    @POST("user/first/get_ranking_list")
    fun getRankingList(
        @Field("config_id") config_id: String?,
        @Field("type") type: String?,
        @Field("hospital_id") hospital_id: String?,
        @Field("profession_id") profession_id: String?,
        @Field("app_id") app_id: String?,
        @Field("app_type") app_type: String?,
        @Field("page") page: Int,
        @Field("pagesize") pagesize: Int
    ): Observable<BaseObjectDto<List<UserRankingBean>>>


    /**
     * 获取我的排行榜信息
     */
    @GET("user/first/get_user_ranking")
    fun getUserRanking(
        @Query("config_id") config_id: String?,
        @Query("app_id") app_id: String?,
        @Query("app_type") app_type: String?
    ): Observable<BaseObjectDto<CSRankingBean>>

    /**
     * Takes the same config_id, app_id and app_type as getUserRanking but reads another path and
     * parses NewRandBean. Nearby, addRankingInfo posts the same score fields as
     * addAdjustRankingInfo plus imgs, type and ranking_id. getRankingList pages with page and
     * pagesize, which are non-null Int values and so are always sent as form fields.
     */
    @GET("user/first/user_ranking_info")
    fun getUserRankingInfo(
        @Query("config_id") config_id: String?,
        @Query("app_id") app_id: String?,
        @Query("app_type") app_type: String?
    ): Observable<BaseObjectDto<NewRandBean>>

    /**
     * 获取专业、政治等数据
     */
    @GET("user/first/hospital_major_list")
    fun getHospitalMajorList(
        @Query("config_id") config_id: String?,
        @Query("parent_id") parent_id: String?,
        @Query("type") type: String?,
        @Query("app_id") app_id: String?,
        @Query("app_type") app_type: String?
    ): Observable<BaseObjectDto<ArrayList<ChuShiMaterialItemBean>>>

    /**
     * 获取专业、政治等数据
     */
    @GET("user/retest/get_preliminary_fromlist")
    fun getPreliminaryFromList(
        @Query("profession_id") profession_id: String?,
        @Query("hospital_id") hospital_id: String?,
        @Query("school_id") school_id: String?,
        @Query("app_id") app_id: String?,
        @Query("app_type") app_type: String?
    ): Observable<BaseListObjectDto<ChuShiMaterialItemBean>>

    /**
     * 获取证书信息
     */
    @GET("user/get_reward_info")
    fun getRewardInfo(
        @Query("id") id: String?,
        @Query("service_id") service_id: String?,
        @Query("reward_type") reward_type: String?,
        @Query("app_id") app_id: String?,
        @Query("app_type") app_type: String?
    ): Observable<BaseObjectDto<RewardListBean>>

    /**
     * Unlike getRewardInfo, which selects by id, service_id and reward_type, this call sends only
     * app_id and app_type and returns a RewardCenterList. getHospitalMajorList and
     * getPreliminaryFromList above both yield ChuShiMaterialItemBean items. The first wraps them
     * as an ArrayList in BaseObjectDto, and the second returns them through BaseListObjectDto.
     */
    @GET("user/get_reward_goods_list")
    fun getRewardGoodsList(
        @Query("app_id") app_id: String?,
        @Query("app_type") app_type: String?
    ): Observable<BaseObjectDto<RewardCenterList>>

    /**
     * 邀请有礼活动
     */
    @GET("user/get_invitation_code")
    fun getInvitationInfo(
        @Query("app_id") app_id: String?,
        @Query("app_type") app_type: String?
    ): Observable<BaseObjectDto<InviteFriendsInfoBean>>

    /**
     * page and pagesize are non-null Int values, so both always appear in the query. The two agent
     * list calls below take the same four parameters but return a MutableList of
     * InvitationPersonChildBean instead of one InvitationPersonBean. bindInvitationCode is the
     * only invitation call that sends neither app_id nor app_type; it posts just the code and
     * mobile_desc.
     */
    @GET("user/get_invitation_list")
    fun getInvitationPersonList(
        @Query("app_id") app_id: String?,
        @Query("app_type") app_type: String?,
        @Query("page") page: Int,
        @Query("pagesize") pagesize: Int
    ): Observable<BaseObjectDto<InvitationPersonBean>>

    /**
     * 获取班长邀请的成员
     */
    @GET("user/get_agent_invitation_list")
    fun getAgentClassInvitationPersonList(
        @Query("app_id") app_id: String?,
        @Query("app_type") app_type: String?,
        @Query("page") page: Int,
        @Query("pagesize") pagesize: Int
    ): Observable<BaseObjectDto<MutableList<InvitationPersonChildBean>>>

    /**
     * 获取邀请列表
     */
    @GET("user/get_agent_class_invitation_list")
    fun getAgentInvitationPersonList(
        @Query("app_id") app_id: String?,
        @Query("app_type") app_type: String?,
        @Query("page") page: Int,
        @Query("pagesize") pagesize: Int
    ): Observable<BaseObjectDto<MutableList<InvitationPersonChildBean>>>

    /**
     * 获取班群的邀请次数
     */
    @GET("user/get_invitation_count")
    fun getAgentInvitationCount(
        @Query("app_id") app_id: String?,
        @Query("app_type") app_type: String?
    ): Observable<BaseObjectDto<AgentInvitationPersonBean>>

    /**
     * 提交邀请码
     */
    @FormUrlEncoded
    @POST("user/do_invitation")
    fun bindInvitationCode(
        @Field("invitation_code") invitation_code: String?,
        @Field("mobile_desc")mobile_desc:String?
    ): Observable<BaseObjectDto<BindICodeResultBean>>

    /**
     * 检测用户是否有邀请权限
     */
    @GET("user/check_invitation")
    fun checkInvitation(
        @Query("app_id") app_id: String?,
        @Query("app_type") app_type: String?
    ): Observable<BaseObjectDto<CheckInvitationResult>>
}
