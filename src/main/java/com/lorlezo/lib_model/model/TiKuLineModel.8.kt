package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseListObjectDto
import com.lorlezo.lib_model.bean.find.GoodsCanLevelBean
import com.lorlezo.lib_model.bean.find.GoodsLevelBean
import com.lorlezo.lib_model.bean.find.GoodsLevelListBean
import com.lorlezo.lib_model.bean.find.GoodsLevelOrderListBean
import com.lorlezo.lib_model.bean.find.ItemDoubleBuyBean
import com.lorlezo.lib_model.bean.find.Province
import com.lorlezo.lib_model.bean.fushi.AssessPointsDetails
import com.lorlezo.lib_model.bean.fushi.AssessPointsQuestionListBean
import com.lorlezo.lib_model.bean.linetiku.RandomHistoryBean
import com.lorlezo.lib_model.bean.linetiku.RandomProQNumBean
import com.lorlezo.lib_model.bean.linetiku.TiKuOnlineAnswerCardBean
import com.lorlezo.lib_model.bean.linetiku.TiKuOnlineRandomBean
import com.lorlezo.lib_model.bean.linetiku.TiKuRandomBean
import com.lorlezo.lib_model.bean.personal.CustomInfoBean
import com.lorlezo.lib_model.bean.personal.CustomIssueTypeBean
import com.lorlezo.lib_model.bean.tiku.BookQuestionListBean
import com.lorlezo.lib_model.bean.tiku.RandomIdBean
import com.lorlezo.lib_model.bean.tiku.SheetInfoNewBean
import com.lorlezo.lib_model.bean.tiku.SheetQuestionBean
import com.lorlezo.lib_model.service.TiKuLineService

import io.reactivex.Observable

// Model methods that call the line question-bank service for books, random
// practice, assessment points, sheets, goods and unlocks, flattening each response.
class TiKuLineModel(private val mService: TiKuLineService) {

    fun getBookQuestionList(app_id: String, app_type: String, user_id: String, chapter_id: String, chapter_type: String): Observable<BookQuestionListBean> = mService.getBookQuestionList(app_id, app_type, user_id, chapter_id, chapter_type).flatMap { WebManager.flatResult(it) }

    /**
     * The service takes unlock_type before tab_key, the reverse of this method's parameter order.
     * The swap is done here, so callers pass arguments in this method's order and must not reorder
     * them to match the service.
     */
    fun getUnlockList(app_id: String?, app_type: String?, tab_key: String?, unlock_type: String?, chapter_id: String?): Observable<List<ItemDoubleBuyBean>> = mService.getUnlockList(app_id, app_type, unlock_type, tab_key, chapter_id).flatMap { WebManager.flatResult(it) }

    fun getBookRandomData(book_id: String?, app_id: String?, app_type: String?): Observable<TiKuOnlineRandomBean> = mService.getBookRandomData(book_id, app_id, app_type).flatMap { WebManager.flatResult(it) }

    fun userGag(to_big_user_id: String?, to_user_id: String?, days: String?, type: String?, app_id: String?, app_type: String?): Observable<Any> = mService.userGag(to_big_user_id, to_user_id, days, type, app_id, app_type).flatMap { WebManager.flatResult(it) }

    fun checkGoodsCanLevel(app_id: String?, app_type: String?, goods_type: String?): Observable<GoodsCanLevelBean> = mService.checkGoodsCanLevel(app_id, app_type, goods_type).flatMap { WebManager.flatResult(it) }

    fun getGoodsLevelList(app_id: String?, app_type: String?, goods_type: String?): Observable<GoodsLevelBean> = mService.getGoodsLevelList(app_id, app_type, goods_type).flatMap { WebManager.flatResult(it) }

    fun goodsDeductionOrders(goods_id: String, goods_type: String): Observable<GoodsLevelOrderListBean> = mService.goodsDeductionOrders(goods_id, goods_type).flatMap { WebManager.flatResult(it) }

    fun goodsUpgradeOrders(): Observable<List<GoodsLevelListBean>> = mService.goodsUpgradeOrders().flatMap { WebManager.flatResult(it) }

    fun getAssessPointsSheetList(app_id: String?, app_type: String?): Observable<List<SheetInfoNewBean>> = mService.getAssessPointsSheetList(app_id, app_type).flatMap { WebManager.flatResult(it) }

    fun getAssessPointsQuestionList(sheet_id: String?, app_id: String?, app_type: String?): Observable<AssessPointsQuestionListBean> = mService.getAssessPointsQuestionList(sheet_id, app_id, app_type).flatMap { WebManager.flatResult(it) }

    fun getAssessPointsDetails(sheet_question_id: String?, sheet_id: String?, app_id: String?, app_type: String?): Observable<List<AssessPointsDetails>> = mService.getAssessPointsDetails(sheet_question_id, sheet_id, app_id, app_type).flatMap { WebManager.flatResult(it) }

    fun getHotIssueList(): Observable<List<CustomIssueTypeBean>> = mService.getHotIssueList().flatMap { WebManager.flatResult(it) }

    fun getBeforeOrAfterCustomInfo(): Observable<CustomInfoBean> = mService.getBeforeOrAfterCustomInfo().flatMap { WebManager.flatResult(it) }

    /**
     * All nine filters are non-null Strings. Flags such as is_coll, is_wrong and is_right must be
     * given a value even when unused.
     */
    fun getTCQuestionList(sheet_id: String, app_id: String, app_type: String, is_coll: String, is_wrong: String, chapter_parent_id: String, chapter_id: String, sheet_type: String, is_right: String): Observable<SheetQuestionBean> {
        return mService.getTCQuestionList(sheet_id, app_id, app_type, is_coll, is_wrong, chapter_parent_id, chapter_id, sheet_type, is_right)
                .flatMap { WebManager.flatResult(it) }
    }

    fun getSheetQuestionById(sheet_type: String, question_id: String, app_id: String, app_type: String): Observable<SheetQuestionBean> {
        return mService.getSheetQuestionById(sheet_type, question_id, app_id, app_type)
                .flatMap { WebManager.flatResult(it) }
    }

    fun submitTCRealAnswer(sheet_id: String?, user_id: String?, answer: String?, app_id: String?, app_type: String?): Observable<Any> {
        return mService.submitTCRealAnswer(sheet_id, user_id, answer, app_id, app_type)
                .flatMap { WebManager.flatResult(it) }
    }

    fun clearTCRealAnswer(sheet_id: String, chapter_id: String, question_ids: String, user_id: String, app_id: String, app_type: String): Observable<Any> {
        // The service takes question_ids before chapter_id, while this method takes chapter_id
        // first. The arguments are reordered here, so callers follow this method's order.
        return mService.clearTCRealAnswer(sheet_id, question_ids, chapter_id, user_id, app_id, app_type)
                .flatMap { WebManager.flatResult(it) }
    }

    fun getTCRealQuestions(sheet_id: String, chapter_id: String, user_id: String, app_id: String, app_type: String): Observable<TiKuOnlineAnswerCardBean> {
        return mService.getTCRealQuestions(sheet_id, chapter_id, user_id, app_id, app_type)
                .flatMap { WebManager.flatResult(it) }
    }

    fun unlockFreeGood(goods_id: String, unlock_type: String?, app_id: String, app_type: String): Observable<Any> {
        return mService.unlockFreeGood(goods_id, unlock_type, app_id, app_type)
                .flatMap { WebManager.flatResult(it) }
    }

    fun unlockQuestionMedia(media_version_id: String, type: String, tab_key: String?, app_id: String, app_type: String): Observable<Any> {
        return mService.unlockQuestionMedia(media_version_id, type, tab_key, app_id, app_type)
                .flatMap { WebManager.flatResult(it) }
    }

    /**
     * This is the only call in the class that is not passed through WebManager.flatResult. Callers
     * receive the BaseListObjectDto wrapper itself and must read the province list out of it.
     */
    fun getCityData(): Observable<BaseListObjectDto<Province>> {
        return mService.getCityData()
    }

    /**
     * book_id defaults to null, so callers can omit it. The null is forwarded to the service
     * unchanged.
     */
    fun getRandomInfo(app_id: String, app_type: String, book_id: String? = null): Observable<TiKuRandomBean> = mService.getRandomInfo(app_id, app_type, book_id).flatMap { WebManager.flatResult(it) }

    /**
     * This takes the same filter set as getRandomQuestion, minus num, source and is_first. Keep
     * the two signatures aligned when adding a filter.
     */
    fun getRandomProQNum(book_id: String?, tab_key: String?, years: String?, chapter_ids: String?, question_type: String?, type: String?, is_chop: String?, app_id: String, app_type: String): Observable<RandomProQNumBean> = mService.getRandomProQNum(book_id, tab_key, years, chapter_ids, question_type, type, is_chop, app_id, app_type).flatMap { WebManager.flatResult(it) }

    /**
     * All filters are forwarded as nullable strings without any checks here; only app_id and
     * app_type are required.
     */
    fun getRandomQuestion(book_id: String?, tab_key: String?, years: String?, chapter_ids: String?, question_type: String?, type: String?, num: String?, source: String?, is_chop: String?, is_first: String?, app_id: String, app_type: String): Observable<TiKuOnlineAnswerCardBean> {
        return mService.getRandomQuestion(book_id, tab_key, years, chapter_ids, question_type, type, num, source, is_chop, is_first, app_id, app_type)
                .flatMap { WebManager.flatResult(it) }
    }

    fun addRandomAnswer(book_id: String?, tab_key: String?, random_title: String?,
                        answer_type: String?, random_type: String?, answer: String?,
                        app_id: String, app_type: String): Observable<Any> =
            mService.addRandomAnswer(book_id, tab_key, random_title, answer_type, random_type, answer, app_id, app_type)
                    .flatMap { WebManager.flatResult(it) }

    fun addRandomWrongAnswer(book_id: String?, tab_key: String?, random_title: String?,
                             answer_type: String?, random_type: String?, answer: String?,
                             app_id: String, app_type: String): Observable<Any> =
            mService.addRandomWrongAnswer(book_id, tab_key, random_title, answer_type, random_type, answer, app_id, app_type)
                    .flatMap { WebManager.flatResult(it) }

    /**
     * This is the only random-practice write that returns a value. The RandomIdBean comes from the
     * response; random_id may be passed as null.
     */
    fun addRandomRecord(random_id: String?, book_id: String?, tab_key: String?,
                        random_title: String?, answer_type: String?, random_type: String?,
                        right_num: String?, wrong_num: String?, undone_num: String?,
                        sheet_random_type: String?, answer: String?,
                        app_id: String, app_type: String): Observable<RandomIdBean> =
            mService.addRandomRecord(random_id, book_id, tab_key, random_title, answer_type, random_type, right_num, wrong_num, undone_num, sheet_random_type, answer, app_id, app_type)
                    .flatMap { WebManager.flatResult(it) }

    fun clearRandomWrongAnswer(book_id: String?,
                               tab_key: String?,
                               random_title: String?,
                               answer_type: String?,
                               random_type: String?,
                               answer: String?,
                               app_id: String,
                               app_type: String): Observable<Any> =
            mService.clearRandomWrongAnswer(book_id, tab_key, random_title, answer_type, random_type, answer, app_id, app_type)
                    .flatMap { WebManager.flatResult(it) }

    /**
     * page and pagesize are forwarded as Ints, unlike the String parameters everywhere else in
     * this class.
     */
    fun getRandomList(book_id: String?, app_id: String?, app_type: String?, page: Int, pagesize: Int): Observable<List<RandomHistoryBean>> {
        return mService.getRandomList(book_id, app_id, app_type, page, pagesize)
                .flatMap { WebManager.flatResult(it) }
    }

    fun getQuestionsByRandomId(random_id: String?, book_id: String?, tab_key: String?, app_id: String?, app_type: String?): Observable<TiKuOnlineAnswerCardBean> {
        return mService.getQuestionsByRandomId(random_id, book_id, tab_key, app_id, app_type)
                .flatMap { WebManager.flatResult(it) }
    }

    fun addEnErrorCorrection(content: String, type: String, question_id: String, sheet_id: String, app_id: String?, app_type: String?): Observable<Any> {
        return mService.addEnErrorCorrection(content, type, question_id, sheet_id, app_id, app_type)
                .flatMap { WebManager.flatResult(it) }
    }

}
