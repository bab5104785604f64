package com.lorlezo.lib_model.model

import com.blankj.utilcode.util.EncryptUtils
import com.lorlezo.lib_model.bean.BookChapterBean
import com.lorlezo.lib_model.bean.Forum.ForumItemDetailBean
import com.lorlezo.lib_model.bean.app.QrCanUseBean
import com.lorlezo.lib_model.bean.app.QrCodeBean
import com.lorlezo.lib_model.bean.find.CouponItemBean
import com.lorlezo.lib_model.bean.find.GoodsItemData
import com.lorlezo.lib_model.bean.fushi.ChuShiRankingBean
import com.lorlezo.lib_model.bean.fushi.ExamRankBean
import com.lorlezo.lib_model.bean.linetiku.BookDetailsBean
import com.lorlezo.lib_model.bean.linetiku.ItemBookBean
import com.lorlezo.lib_model.bean.linetiku.MachineReviewBean
import com.lorlezo.lib_model.bean.linetiku.MessageInfoBean
import com.lorlezo.lib_model.bean.linetiku.NewRandBean
import com.lorlezo.lib_model.bean.linetiku.OnLineReportBean
import com.lorlezo.lib_model.bean.linetiku.OnlineQuestionBean
import com.lorlezo.lib_model.bean.linetiku.WrongCommentAdBean
import com.lorlezo.lib_model.bean.online.OnLineChapterBean
import com.lorlezo.lib_model.bean.personal.ConvertItemBean
import com.lorlezo.lib_model.bean.personal.CustomInfoItemBean
import com.lorlezo.lib_model.bean.tiku.OrderTabBean
import com.lorlezo.lib_model.bean.tiku.SheetInfoNewBean
import com.lorlezo.lib_model.bean.tiku.WrongBannerBean
import com.lorlezo.lib_model.service.TiKuLineService
import io.reactivex.Observable

class TiKuLineModel {

    private val mService: TiKuLineService

    fun addForumCircle(category_parent_id: String?, category_id: String?, title: String?, content: String?, img_url: String?) = mService.addForumCircle(category_parent_id, category_id, title, content, img_url).flatMap(addForumCircleFlat)

    fun forumCircleDigg(circle_id: String?) = mService.forumCircleDigg(circle_id).flatMap(forumCircleDiggFlat)

    fun forumCircleColl(circle_id: String) = mService.forumCircleColl(circle_id).flatMap(forumCircleCollFlat)

    fun getForumReportTag() = mService.getForumReportTag().flatMap(getForumReportTagFlat)

    fun reportForumContent(comment_id: String?, circle_id: String?, tags_id: String?) = mService.reportForumContent(comment_id, circle_id, tags_id).flatMap(reportForumContentFlat)

    fun getForumCircleDetail(circle_id: String?, app_id: String?, app_type: String?) = mService.getForumCircleDetail(circle_id, app_id, app_type).flatMap(getForumCircleDetailFlat)

    fun followForumUser(circle_id: String?, to_big_user_id: String?) = mService.followForumUser(circle_id, to_big_user_id).flatMap(followForumUserFlat)

    fun getTopicDetails(topic_id: String?) = mService.getTopicDetails(topic_id).flatMap(getTopicDetailsFlat)

    fun getMessageInfo(message_id: String?,app_id: String, app_type: String) = mService.getMessageInfo(message_id,app_id, app_type).flatMap(getMessageInfoFlat)

    fun getRankData(sheet_id: String?,app_id: String?, app_type: String?) = mService.getRankData(sheet_id,app_id, app_type).flatMap(getRankDataFlat)

    fun getExamRank(sheet_id: String?, type: String?, id: String?,app_id: String?, app_type: String?) = mService.getExamRank(sheet_id,type,id,app_id, app_type).flatMap(getExamRankFlat)

    fun getTiKuService(app_id: String, app_type: String) = mService.getTiKuService(app_id, app_type).flatMap(getTiKuServiceFlat)

    fun getUserRanking(type: String?, school_id: String?, hospital_id: String?, major_id: String?, app_id: String?, app_type: String?) = mService.getUserRanking(type, school_id, hospital_id, major_id, app_id, app_type).flatMap(getUserRankingFlat)

    fun unlockChuShi(config_id: String?, app_id: String?, app_type: String?) = mService.unlockChuShi(config_id, app_id, app_type).flatMap(unlockChuShiFlat)

    fun getConvertData() = mService.getConvertData(1,Int.MAX_VALUE).flatMap(getConvertDataFlat)

    fun commitConvertCode(code: String?): Observable<String> = mService.commitConvertCode(code).flatMap(commitConvertCodeFlat)

    /**
     * 注销账号操作
     */
    fun cancelAccount(mob: String, registration_id: String): Observable<Any> {
        val client_str = EncryptUtils.encryptAES2Base64(mob.toByteArray(charset = Charsets.UTF_8),
                "AES_KEY_16_BYTES".toByteArray(charset = Charsets.UTF_8),
                "AES/CBC/PKCS5Padding",
                "AES_KEY_16_BYTES".toByteArray(charset = Charsets.UTF_8)).toString(charset = Charsets.UTF_8)
        return mService.cancelAccount(client_str, registration_id).flatMap(cancelAccountFlat)
    }


    //能否得到题目解析广告
    fun getWrongAd(): Observable<WrongBannerBean> {
        return mService.getWrongAd("3").flatMap(getWrongAdFlat)
    }

    //能否得到题目解析广告
    fun getCommentAd(tab_key: String?, chapter_id: String?, big_user_id: String?, app_id: String?, app_type: String?): Observable<MutableList<WrongCommentAdBean>> {
        return mService.getCommentAd("2", tab_key, chapter_id, big_user_id, app_id, app_type).flatMap(getCommentAdFlat)
    }

    //得到商品广告
    fun getVisitGoods(): Observable<MutableList<GoodsItemData>> {
        return mService.getVisitGoods().flatMap(getVisitGoodsFlat)
    }

    //获取订单分类的tab
    fun getOrderTab() = mService.getOrderTab().flatMap(getOrderTabFlat)

    fun getManMachinePapersList(user_id: String, app_id: String, app_type: String) = mService.getManMachinePapersList(user_id, app_id, app_type).flatMap(getManMachinePapersListFlat)

    fun getManMachinePapersChildList(cate_id: String, user_id: String, app_id: String, app_type: String) = mService.getManMachinePapersChildList(cate_id, user_id, app_id, app_type).flatMap(getManMachinePapersChildListFlat)

    fun getManMachineQuestions(sheet_id: String?, app_id: String, app_type: String) = mService.getManMachineQuestions(sheet_id, app_id, app_type).flatMap(getManMachineQuestionsFlat)

    /**
     * 获取机考复习一览
     */
    fun getMachineReview(app_id: String,app_type: String):Observable<MutableList<MachineReviewBean>> {
        return mService.getMachineReview(app_id,app_type).flatMap(getMachineReviewFlat)
    }

    /**
     *获取优惠券列表
     */
    fun getShareGoodsCoupon(goods_id: String, app_id: String, app_type: String):Observable<MutableList<CouponItemBean>> {
        return mService.getShareGoodsCoupon(goods_id, app_id, app_type).flatMap(getShareGoodsCouponFlat)
    }

    /**
     * 图书列表
     */
    fun getBookList(is_all:String, app_id: String, app_type: String):Observable<MutableList<ItemBookBean>> {
        return mService.getBookList(is_all, app_id, app_type).flatMap(getBookListFlat)
    }

    /**
     * 获取图书详情
     */
    fun getBookInfo(app_id: String, app_type: String, user_id:String, book_id: String):Observable<BookDetailsBean> {
        return mService.getBookInfo(app_id,app_type, user_id, book_id).flatMap(getBookInfoFlat)
    }

    /**
     *获取图书章节
     */
    fun getBookChapter(app_id: String, app_type: String, user_id: String, book_id: String,chapter_type: String,year:String ="",is_vod:String ="",is_case_vod:String ="",is_high:String ="",
                       max_min_year:String? =null,is_chop:String? =null,wrong_count:String? =null,question_type:String? =null,q_type:String? =null):Observable<MutableList<BookChapterBean>> {
        return mService.getBookChapter(app_id,app_type,user_id,book_id,chapter_type,year,is_vod,is_case_vod,is_high,
                                        max_min_year,is_chop,wrong_count, question_type, q_type).flatMap(getBookChapterFlat)
    }

    /**
     *获取图书章节
     */
    fun getExportBookChapter(app_id: String, app_type: String, user_id: String, book_id: String,chapter_type: String,year:String ="",is_vod:String ="",
                             is_case_vod:String ="",is_high:String ="",max_min_year:String? =null):Observable<MutableList<OnLineChapterBean>> {
        return mService.getExportBookChapter(app_id,app_type,user_id,book_id,chapter_type,year,is_vod,is_case_vod,is_high,
                                        max_min_year).flatMap(getExportBookChapterFlat)
    }


    fun getScanQrCode(iden_code: String, app_id: String, app_type: String, user_id: String):Observable<QrCodeBean>{
        return mService.getScanQrCode(iden_code, app_id, app_type, user_id).flatMap(getScanQrCodeFlat)
    }

    fun getCanUseCode(iden_code: String):Observable<QrCanUseBean>{
        return mService.getCanUseCode(iden_code).flatMap(getCanUseCodeFlat)
    }
}

private val getCanUseCodeFlat: (BaseResponse<QrCanUseBean>) -> Observable<QrCanUseBean> = {
    if(it.code == 200){
        sendObservable(it.data)
    }else{
        error(ResultException(it?.code,it?.message))
    }
}

private val getScanQrCodeFlat: (BaseResponse<QrCodeBean>) -> Observable<QrCodeBean> = {
    if(it.code == 200){
        sendObservable(it.data)
    }else{
        error(ResultException(it?.code,it?.message))
    }
}

private val getExportBookChapterFlat: (BaseResponse<MutableList<OnLineChapterBean>>) -> Observable<MutableList<OnLineChapterBean>> = {
    if(it.code == 200){
        sendObservable(it.data)
    }else{
        error(ResultException(it?.code,it?.message))
    }
}

private val getBookChapterFlat: (BaseResponse<MutableList<BookChapterBean>>) -> Observable<MutableList<BookChapterBean>> = {
    if(it.code == 200){
        sendObservable(it.data)
    }else{
        error(ResultException(it?.code,it?.message))
    }
}


private val getBookInfoFlat: (BaseResponse<BookDetailsBean>) -> Observable<BookDetailsBean> = {
    if(it.code == 200){
        sendObservable(it.data)
    }else{
        error(ResultException(it?.code,it?.message))
    }
}

private val getBookListFlat: (BaseResponse<MutableList<ItemBookBean>>) -> Observable<MutableList<ItemBookBean>> = {
    if(it.code == 200){
        sendObservable(it.data)
    }else{
        error(ResultException(it?.code,it?.message))
    }
}

private val getShareGoodsCouponFlat: (BaseResponse<MutableList<CouponItemBean>>) -> Observable<MutableList<CouponItemBean>> = {
    if(it.code == 200){
        sendObservable(it.data)
    }else{
        error(ResultException(it?.code,it?.message))
    }
}

/**
 * 获取机考复习一览
 */
private val getMachineReviewFlat: (BaseResponse<MutableList<MachineReviewBean>>) -> Observable<MutableList<MachineReviewBean>> = {
    if(it.code == 200){
        sendObservable(it.data)
    }else{
        error(ResultException(it?.code,it?.message))
    }
}

private val getManMachineQuestionsFlat: (BaseResponse<MutableList<OnlineQuestionBean>>) -> Observable<MutableList<OnlineQuestionBean>> = {
    if(it.code == 200){
        sendObservable(it.data)
    }else{
        error(ResultException(it?.code,it?.message))
    }
}

private val getManMachinePapersChildListFlat: (BaseResponse<MutableList<SheetInfoNewBean>>) -> Observable<MutableList<SheetInfoNewBean>> = {
    if(it.code == 200){
        sendObservable(it.data)
    }else{
        error(ResultException(it?.code,it?.message))
    }
}

private val getManMachinePapersListFlat: (BaseResponse<MutableList<SheetInfoNewBean>>) -> Observable<MutableList<SheetInfoNewBean>> = {
    if(it.code == 200){
        sendObservable(it.data)
    }else{
        error(ResultException(it?.code,it?.message))
    }
}

private val getOrderTabFlat: (BaseResponse<MutableList<OrderTabBean>>) -> Observable<MutableList<OrderTabBean>> = {
    if(it.code == 200){
        sendObservable(it.data)
    }else{
        error(ResultException(it?.code,it?.message))
    }
}

private val getVisitGoodsFlat: (BaseResponse<MutableList<GoodsItemData>>) -> Observable<MutableList<GoodsItemData>> = {
    if(it.code == 200){
        sendObservable(it.data)
    }else{
        error(ResultException(it?.code,it?.message))
    }
}

private val getCommentAdFlat: (BaseResponse<MutableList<WrongCommentAdBean>>) -> Observable<MutableList<WrongCommentAdBean>> = {
    if(it.code == 200){
        sendObservable(it.data)
    }else{
        error(ResultException(it?.code,it?.message))
    }
}

private val getWrongAdFlat: (BaseResponse<WrongBannerBean>) -> Observable<WrongBannerBean> = {
    if(it.code == 200){
        sendObservable(it.data)
    }else{
        error(ResultException(it?.code,it?.message))
    }
}

/**
 * 注销账号流操作
 */
private val cancelAccountFlat: (BaseResponse<Any>) -> Observable<Any> = {
    if(it.code == 200){
        sendObservable(it.data)
    }else{
        error(ResultException(it?.code,it?.message))
    }

}

private val commitConvertCodeFlat: (BaseResponse<String>) -> Observable<String> = {
    if(it.code == 200){
        sendObservable(it.data)
    }else{
        error(ResultException(it?.code,it?.message))
    }

}

private val getConvertDataFlat: (BaseResponse<MutableList<ConvertItemBean>>) -> Observable<MutableList<ConvertItemBean>> = {
    if(it.code == 200){
        sendObservable(it.data)
    }else{
        error(ResultException(it?.code,it?.message))
    }

}

private val unlockChuShiFlat: (BaseResponse<Any>) -> Observable<Any> = {
    if(it.code == 200){
        sendObservable(it.data)
    }else{
        error(ResultException(it?.code,it?.message))
    }

}

private val getUserRankingFlat: (BaseResponse<ChuShiRankingBean>) -> Observable<ChuShiRankingBean> = {
    if(it.code == 200){
        sendObservable(it.data)
    }else{
        error(ResultException(it?.code,it?.message))
    }

}

private val getTiKuServiceFlat: (BaseResponse<CustomInfoItemBean>) -> Observable<CustomInfoItemBean> = {
    if(it.code == 200){
        sendObservable(it.data)
    }else{
        error(ResultException(it?.code,it?.message))
    }

}

private val getExamRankFlat: (BaseResponse<ExamRankBean>) -> Observable<ExamRankBean> = {
    if(it.code == 200){
        sendObservable(it.data)
    }else{
        error(ResultException(it?.code,it?.message))
    }

}

private val getRankDataFlat: (BaseResponse<NewRandBean>) -> Observable<NewRandBean> = {
    if(it.code == 200){
        sendObservable(it.data)
    }else{
        error(ResultException(it?.code,it?.message))
    }

}

private val getMessageInfoFlat: (BaseResponse<MessageInfoBean>) -> Observable<MessageInfoBean> = {
    if(it.code == 200){
        sendObservable(it.data)
    }else{
        error(ResultException(it?.code,it?.message))
    }

}

private val getTopicDetailsFlat: (BaseResponse<ForumItemDetailBean>) -> Observable<ForumItemDetailBean> = {
    if(it.code == 200){
        sendObservable(it.data)
    }else{
        error(ResultException(it?.code,it?.message))
    }
}

private val followForumUserFlat: (BaseResponse<Any>) -> Observable<Any> = {
    if(it.code == 200){
        sendObservable(it.data)
    }else{
        error(ResultException(it?.code,it?.message))
    }
}

private val getForumCircleDetailFlat: (BaseResponse<ForumItemDetailBean>) -> Observable<ForumItemDetailBean> = {
    if(it.code == 200){
        sendObservable(it.data)
    }else{
        error(ResultException(it?.code,it?.message))
    }
}

private val reportForumContentFlat: (BaseResponse<Any>) -> Observable<Any> = {
    if(it.code == 200){
        sendObservable(it.data)
    }else{
        error(ResultException(it?.code,it?.message))
    }
}

private val getForumReportTagFlat: (BaseResponse<OnLineReportBean>) -> Observable<OnLineReportBean> = {
    if(it.code == 200){
        sendObservable(it.data)
    }else{
        error(ResultException(it?.code,it?.message))
    }
}

private val forumCircleCollFlat: (BaseResponse<Any>) -> Observable<Any> = {
    if(it.code == 200){
        sendObservable(it.data)
    }else{
        error(ResultException(it?.code,it?.message))
    }
}

private val forumCircleDiggFlat: (BaseResponse<Any>) -> Observable<Any> = {
    if(it.code == 200){
        sendObservable(it.data)
    }else{
        error(ResultException(it?.code,it?.message))
    }

}

private val addForumCircleFlat: (BaseResponse<Any>) -> Observable<Any> = {
    if (it.code == 200) {
        sendObservable(it.data)
    } else {
        error(ResultException(it?.code, it?.message))
    }
}
