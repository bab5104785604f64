package com.lorlezo.lib_model.model

import com.blankj.utilcode.util.EncryptUtils
import com.google.gson.JsonObject
import com.lorlezo.lib_model.bean.BaseListObjectDto
import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.NextPageWrapper
import com.lorlezo.lib_model.bean.course.CourseHomeTabBean
import com.lorlezo.lib_model.bean.find.DeliveryPriceBean
import com.lorlezo.lib_model.bean.find.ItemShopPropertyBean
import com.lorlezo.lib_model.bean.find.OrderDetailData
import com.lorlezo.lib_model.bean.find.ShopAlreadyButData
import com.lorlezo.lib_model.bean.find.ShopHomeTabData
import com.lorlezo.lib_model.bean.find.ShopTypeBean
import com.lorlezo.lib_model.bean.linetiku.HomeMessageItemBean
import com.lorlezo.lib_model.bean.linetiku.NoteListBean
import com.lorlezo.lib_model.bean.linetiku.TiKuOnLineGroupListBean
import com.lorlezo.lib_model.bean.linetiku.UnReadMessageBean
import com.lorlezo.lib_model.bean.online.ExportHistoryBean
import com.lorlezo.lib_model.bean.online.ExportInfoBean
import com.lorlezo.lib_model.bean.online.SheetGroupBean
import com.lorlezo.lib_model.bean.personal.CheckMechanismCodeBean
import com.lorlezo.lib_model.bean.personal.CustomCategoryBean
import com.lorlezo.lib_model.bean.personal.CustomExamBean
import com.lorlezo.lib_model.bean.personal.CustomIssueBean
import com.lorlezo.lib_model.bean.personal.MyFollowData
import com.lorlezo.lib_model.bean.personal.MyOrderFlowBean
import com.lorlezo.lib_model.bean.personal.TeacherQRCodeData
import com.lorlezo.lib_model.bean.personal.UserMechanismCodeBean
import com.lorlezo.lib_model.bean.tiku.InformationData
import com.lorlezo.lib_model.service.TiKuLineService
import com.lorlezo.lib_model.util.UserUtils
import io.reactivex.Observable
import java.util.ArrayList

class TiKuLineModel private constructor(private val mService: TiKuLineService) {

    fun getPersonalMessageList(page: Int, pagesize: Int): Observable<ArrayList<HomeMessageItemBean>> {
        return mService.getPersonalMessageList(page,pagesize).flatMap(personalMessageListMapper)
    }

    fun getIssueTypeList(): Observable<List<CustomCategoryBean>> {
        return mService.getIssueTypeList().flatMap(issueTypeListMapper)
    }

    fun getIssueList(category_id:String, is_hot:String, page:String, pagesize:String): Observable<List<CustomIssueBean>> {
        return mService.getHotIssueList(category_id, is_hot, page, pagesize).flatMap(issueListMapper)
    }

    fun getIssueExamList(category_id:String): Observable<List<CustomExamBean>> {
        return mService.getIssueExamList(category_id).flatMap(issueExamListMapper)
    }

    fun addFeedBack(content:String, url:String, img_url:String): Observable<ArrayList<Any>> {
        return mService.addFeedBack(content, url, img_url).flatMap(addFeedBackMapper)
    }

    fun getUnReadMessage(): Observable<UnReadMessageBean> {
        return mService.getUnReadMessage().flatMap(unReadMessageMapper)
    }

    fun getMyFollow(page:String, pagesize:String): Observable<BaseListObjectDto<MyFollowData>> {
        return mService.getMyFollow(page, pagesize)
    }

    fun getQrCode(goodsId:String?, serviceId:String): Observable<TeacherQRCodeData>{
        return mService.getQrCode(goodsId, serviceId).flatMap(qrCodeMapper)
    }

    fun getSheetGroup(category_id:String, app_id:String?, app_type:String?): Observable<SheetGroupBean> {
        return mService.getSheetGroup(category_id, app_id, app_type).flatMap(sheetGroupMapper)
    }

    fun getSheetQuestionNoteList(sheet_id:String, sheet_type:String, question_id:String, app_id:String?, app_type:String?, page:Int, pagesize:Int):Observable<ArrayList<NoteListBean>> {
        return mService.getSheetQuestionNoteList(sheet_id, sheet_type, question_id, app_id, app_type, page, pagesize).flatMap(sheetQuestionNoteListMapper)
    }

    fun getCircleMessageList(user_id:String, app_id:String, app_type:String, page:Int, pagesize:Int): Observable<ArrayList<HomeMessageItemBean>> {
        return mService.getCircleMessageList(user_id, app_id, app_type, page, pagesize, "circle").flatMap(circleMessageListMapper)
    }

    fun getInformation(keyword:String, is_top:Int, app_id:String?, app_type:String?, page:Int, pagesize:Int): Observable<ArrayList<InformationData>> {
        return mService.getInformation(keyword, is_top, app_id, app_type, page, pagesize).flatMap(informationMapper)
    }

    fun getInformationTop(keyword:String, is_top:Int, app_id:String?, app_type:String?, page:Int, pagesize:Int): Observable<ArrayList<InformationData>> {
        return mService.getInformationTop(keyword, is_top, app_id, app_type, page, pagesize).flatMap(informationTopMapper)
    }

    fun getExportInfo(tab:String):Observable<ExportInfoBean>{
        return mService.getExportInfo(tab).flatMap(exportInfoMapper)
    }

    fun unlockExport(tab:String, share_type:String): Observable<Any> {
        return mService.unlockExport(tab, share_type).flatMap(unlockExportMapper)
    }

    fun getExportHistory(tab:String, page:String, pagesize:String): Observable<ArrayList<ExportHistoryBean>>{
        return mService.getExportHistory(tab, page, pagesize).flatMap(exportHistoryMapper)
    }


    fun getMechanismClassify(): Observable<TiKuOnLineGroupListBean> {
        return mService.getMechanismClassify().flatMap(mechanismClassifyMapper)
    }

    fun getUserMechanismCode(): Observable<BaseObjectDto<UserMechanismCodeBean>> {
        return mService.getUserMechanismCode()
    }

    fun getMechanismExplain(): Observable<ArrayList<String>> {
        return mService.getMechanismExplain().flatMap(mechanismExplainMapper)
    }

    fun checkMechanismCode(instit_code: String): Observable<CheckMechanismCodeBean> {
        return mService.checkMechanismCode(instit_code).flatMap(checkMechanismCodeMapper)
    }

    fun addMechanismQuestion(instit_code: String, question_type: String): Observable<String> {
        return mService.addMechanismQuestion(instit_code, question_type).flatMap(addMechanismQuestionMapper)
    }

    fun removeSheetWrongAnswer(sheet_id: String?,
                               sheet_type: String?,
                               question_ids: String?): Observable<Any> {
        return mService.removeSheetWrongAnswer(sheet_id, sheet_type, question_ids).flatMap(removeSheetWrongAnswerMapper)
    }

    fun removeWrongAnswer(tab_key: String?,
                              question_ids: String?,
                              book_id:String? = null): Observable<Any> {

        return mService.removeWrongAnswer(tab_key, question_ids, book_id).flatMap(removeWrongAnswerMapper)
    }

    fun getCourseCateList(apptypes:String?): Observable<ArrayList<CourseHomeTabBean>> {
        return mService.getCourseCateList(apptypes).flatMap(courseCateListMapper)
    }

    fun get0pen(type_name:String):Observable<BaseObjectDto<Any>>{
        return mService.get0pen(type_name)
    }

    fun getGoodsDetail(goodsID: String,
                       service_id: String?,
                       isShop: String,
                       appId: String?,
                       appType: String?,
                       im_id:String): Observable<JsonObject> {

        // The user's phone number is sent AES-encrypted and Base64-encoded
        val cryptkey = EncryptUtils.encryptAES2Base64(
            UserUtils.getUserPhone().toByteArray(charset = Charsets.UTF_8),
            "YOUR_AES_KEY_16B".toByteArray(charset = Charsets.UTF_8),
            "AES/CBC/PKCS5Padding",
            "YOUR_AES_KEY_16B".toByteArray(charset = Charsets.UTF_8)
        ).toString(Charsets.UTF_8)

        return mService.getGoodsDetail(goodsID,service_id,isShop,appId,appType, im_id,cryptkey)
            .flatMap(goodsDetailMapper)
    }

    fun getShopJumpList(goods_id: String?,
                        is_shop: String?,
                        service_id: String?,
                        im_id: String?,
                        appId: String?,
                        appType: String?): Observable<List<ItemShopPropertyBean>> {

        return mService.getShopJumpList(goods_id,is_shop,service_id,im_id,appId,appType).flatMap(shopJumpListMapper)
    }

    fun getShopJumpListByOrder(orderid: String?): Observable<List<ItemShopPropertyBean>> {

        return mService.getShopJumpListByOrder(orderid).flatMap(shopJumpListByOrderMapper)
    }

    fun getShopCateGoods(appId: String,
                         appType: String?): Observable<ArrayList<ShopHomeTabData>> {

        return mService.getShopCateGoods(appId,appType).flatMap(shopCateGoodsMapper)
    }

    fun getShopCateList(app_types: String?): Observable<ArrayList<ShopTypeBean>> {

        return mService.getShopCateList(app_types).flatMap(shopCateListMapper)
    }

    fun getDeliveryPrice(goods_id: String,address:String,goods_info: String):Observable<DeliveryPriceBean>{
        return mService.getDeliveryPrice(goods_id, address, goods_info).flatMap(deliveryPriceMapper)
    }

    fun alreadyBuy(goods_id:String,property_id:String,user_id: String?, app_id: String?, app_type: String?): Observable<ShopAlreadyButData> {


        return mService.alreadyBuy(goods_id, property_id, user_id, app_id, app_type).flatMap(alreadyBuyMapper)
    }

    fun getOrderHistory(orderid:String,app_type: String,app_id: String): Observable<ArrayList<MyOrderFlowBean>>{
        return mService.getOrderHistory(orderid,app_type,app_id).flatMap(orderHistoryMapper)
    }

    fun getOrderList(type:String,page:String,pagesize: String): Observable<NextPageWrapper<OrderDetailData>> {
        return mService.getOrderList(type,page,pagesize).flatMap(orderListMapper)
    }

    fun getOrderDetail(order_id:String): Observable<OrderDetailData>{
        return mService.getOrderDetail(order_id).flatMap(orderDetailMapper)
    }




}
