package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.linetiku.OnLineSchoolListBean
import com.lorlezo.lib_model.bean.linetiku.OnLineTiKuSearchBean
import com.lorlezo.lib_model.bean.linetiku.TiKuOnlineAnswerCardBean
import com.lorlezo.lib_model.bean.linetiku.TiKuOnlineRandomBean
import com.lorlezo.lib_model.bean.online.ExamShareInfo
import com.lorlezo.lib_model.bean.tiku.QuestionImgBean
import com.lorlezo.lib_model.bean.tiku.QuestionRecordBean
import com.lorlezo.lib_model.bean.tiku.TiKuMediaBean
import com.lorlezo.lib_model.bean.tiku.TiKuQuestionSheetBean
import com.lorlezo.lib_model.service.TiKuLineService
import io.reactivex.Observable

/**
 * Thin wrapper over TiKuLineService. Every call unwraps the BaseBean envelope the same way: a
 * successful body emits its data, a failed one ends the stream with ApiException(message). Each
 * endpoint has its own copy of that mapper, so a change to error handling must be repeated in
 * every one.
 */
class TiKuLineModel {
    /**
     * Created once per model instance and shared by every method below. The mapper properties
     * further down are set during construction too, so they are ready before any method can run.
     */
    private val mService = RetrofitManager.create(TiKuLineService::class.java)

    /**
     * book_id defaults to null, so callers outside a book context can leave it out. Network or
     * parse errors from the service call skip flatMap and reach the subscriber unchanged. Only
     * server-reported failures are turned into ApiException.
     */
    fun addUserWrong(app_id: String?, app_type: String?, user_id: String?, chapter_id: String, chapter_parent_id: String, tab_key: String, answer: String,book_id: String? = null): Observable<Any> {
        return mService.addUserWrong(app_id, app_type, user_id, chapter_id, chapter_parent_id, tab_key,answer,book_id).flatMap { t -> addUserWrongMapper.invoke(t) }
    }

    /**
     * The server's own message goes into ApiException so the caller can show it as is. If
     * success() holds but data is null, RxJava 2's Observable.just rejects the null. The stream
     * then ends in an error instead of emitting, so a success with an empty body never reaches
     * onNext.
     */
    private val addUserWrongMapper = {baseBean: BaseBean<Any> ->
        if (baseBean.success()) {
            Observable.just(baseBean.data)
        }else{
            Observable.error(ApiException(baseBean.message))
        }
    }

    fun addSheetUserWrong(app_id: String, app_type: String, user_id: String, sheet_id: String, sheet_type: String, answer: String) : Observable<Any>{
        // The mapper property is passed to flatMap directly rather than wrapped in a lambda. It
        // behaves the same as the invoke(it) form used elsewhere.
        return mService.addSheetUserWrong(app_id, app_type, user_id, sheet_id, sheet_type, answer).flatMap(addSheetUserWrongMapper)
    }

    private val addSheetUserWrongMapper = {baseBean: BaseBean<Any> ->
        if (baseBean.success()) {
            Observable.just(baseBean.data)
        }else{
            Observable.error(ApiException(baseBean.message))
        }
    }

    /**
     * 视频播放次数
     * @param app_id String
     * @param app_type String
     * @param tab_key String
     * @param user_id String
     * @param question_id String
     * @param media_id String?
     */
    fun getVideoInfo(app_id: String, app_type: String, tab_key: String, user_id: String, question_id: String, media_id: String?) : Observable<TiKuMediaBean>{
        // media_id may be null and is forwarded unchanged. Every other argument is required.
        return mService.getVideoInfo(app_id, app_type, tab_key, user_id, question_id, media_id).flatMap(getVideoInfoMapper)
    }

    private val getVideoInfoMapper = { it: BaseBean<TiKuMediaBean> ->
        when{
            it.success() -> {
                Observable.just(it.data)
            }
            else -> {
                Observable.error(ApiException(it.message))
            }
        }
    }
    /**
     * 模拟试题中头部按钮、其他地方需求单一一题
     */
    fun getOneQuestion(app_id: String, app_type: String, tab_key: String, user_id: String, question_id: String) : Observable<TiKuOnlineAnswerCardBean>{
        return mService.getOneQuestion(app_id, app_type, tab_key, user_id, question_id).flatMap(getOneQuestionMapper)
    }

    private val getOneQuestionMapper = { it: BaseBean<TiKuOnlineAnswerCardBean> ->
        when{
            it.success() -> {
                Observable.just(it.data)
            }
            else -> {
                Observable.error(ApiException(it.message))
            }
        }
    }

    /**
     * 测试中心点击标题获取下一页题
     */
    fun getTestCenterQuestions(app_id: String, app_type: String, user_id: String, sheet_id: String, chapter_id: String, point_ids: String) : Observable<TiKuOnlineAnswerCardBean>{
        return mService.getTestCenterQuestions(app_id, app_type, user_id, sheet_id, chapter_id, point_ids).flatMap(getTestCenterQuestionsMapper)
    }

    private val getTestCenterQuestionsMapper = { it: BaseBean<TiKuOnlineAnswerCardBean> ->
        when{
            it.success() -> {
                Observable.just(it.data)
            }
            else -> {
                Observable.error(ApiException(it.message))
            }
        }
    }

    /**
     * 首页搜索题目(以模拟试题形式反馈)
     */
    fun homeSearch(user_id: String, app_id: String, app_type: String, keyWords: String, page: Int, pageSize: Int) : Observable<TiKuOnlineAnswerCardBean>{
        // page and pageSize go to the service as they are. No bounds or zero check is made here.
        return mService.homeSearch(user_id, app_id, app_type, keyWords, page, pageSize).flatMap(homeSearchMapper)
    }

    private val homeSearchMapper = { it: BaseBean<TiKuOnlineAnswerCardBean> ->
        when{
            it.success() -> {
                Observable.just(it.data)
            }
            else -> {
                Observable.error(ApiException(it.message))
            }
        }
    }

    /**
     * 考点突破获取随机数据
     * @return Observable<TiKuOnlineRandomBean>
     */
    fun getRandomData(user_id: String?, app_id: String?, app_type: String?, tab_key: String?): Observable<TiKuOnlineRandomBean> {
        // Every argument here is nullable and forwarded unchanged. Checking for missing ids is
        // left to the server, which reports it through the failure branch.
        return mService.getRandomData(user_id, app_id, app_type, tab_key).flatMap {
            getRandomDataMapper.invoke(it)
        }
    }

    private val getRandomDataMapper = { it: BaseBean<TiKuOnlineRandomBean> ->
        when{
            it.success() -> {
                Observable.just(it.data)
            }
            else -> {
                Observable.error(ApiException(it.message))
            }
        }
    }

    /**
     * 考点突破获取随机人数
     * @return Observable<String>
     */
    fun getRandomPerson(user_id: String?, app_id: String?, app_type: String?, tab_key: String?): Observable<String> {
        // The count comes back as a String, not a number. Any numeric use needs the caller to
        // parse it.
        return mService.getRandomPerson(user_id, app_id, app_type, tab_key).flatMap (
            getRandomPersonMapper
        )
    }

    private val getRandomPersonMapper = { it: BaseBean<String> ->
        when{
            it.success() -> {
                Observable.just(it.data)
            }
            else -> {
                Observable.error(ApiException(it.message))
            }
        }
    }

    /**
     * 考点突破增加随机人数
     * @return Observable<Any>
     */
    fun addRandomPerson(user_id: String?, app_id: String?, app_type: String?, tab_key: String?): Observable<Any> {
        return mService.addRandomPerson(user_id, app_id, app_type, tab_key).flatMap {
            addRandomPersonMapper.invoke(it)
        }
    }

    private val addRandomPersonMapper = {it: BaseBean<Any> ->
        when{
            it.success() -> {
                Observable.just(it.data)
            }
            else -> {
                Observable.error(ApiException(it.message))
            }
        }
    }

    /**
     * 点击解锁随机做题
     * @param user_id String
     * @param app_id String
     * @param app_type String
     * @param tab_key String
     * @param share_type String 分享类型
     * @return Observable<Any>
     */
    fun randomBtnUnlock(user_id: String, app_id: String, app_type: String, tab_key: String, share_type: String): Observable<Any> {
        // share_type is passed through unchanged. This method does not check its value.
        return mService.randomBtnUnlock(user_id, app_id, app_type, tab_key, share_type).flatMap {
             randomBtnUnlockMapper.invoke(it)
        }
    }

    private val randomBtnUnlockMapper = {it: BaseBean<Any> ->
        when{
            it.success() -> {
                Observable.just(it.data)
            }
            else -> {
                Observable.error(ApiException(it.message))
            }
        }
    }

    /**
     * 获取待回顾题
     * @param user_id String
     * @param app_id String
     * @param app_type String
     * @param tab_key String
     * @return Observable<TiKuOnlineAnswerCardBean>
     */
    fun getRandReview(user_id: String, app_id: String, app_type: String, tab_key: String): Observable<TiKuOnlineAnswerCardBean> {
        // Unlike getBookRandReview, this looks up review questions by tab_key, not by book.
        return mService.getRandReview(user_id, app_id, app_type, tab_key).flatMap { getRandReviewMapper.invoke(it) }
    }

    private val getRandReviewMapper = {it: BaseBean<TiKuOnlineAnswerCardBean> ->
        when{
            it.success() -> {
                Observable.just(it.data)
            }
            else -> {
                Observable.error(ApiException(it.message))
            }
        }
    }

    /**
     * 分本获取待回顾题
     * @param user_id String
     * @param app_id String
     * @param app_type String
     * @param book_id String?
     * @return Observable<TiKuOnlineAnswerCardBean>
     */
    fun getBookRandReview(user_id: String, app_id: String, app_type: String, book_id: String?): Observable<TiKuOnlineAnswerCardBean> {
        return mService.getBookRandReview(user_id, app_id, app_type, book_id).flatMap { getBookRandReviewMapper.invoke(it) }
    }

    private val getBookRandReviewMapper = { it: BaseBean<TiKuOnlineAnswerCardBean> ->
        when{
            it.success() -> {
                Observable.just(it.data)
            }
            else -> {
                Observable.error(ApiException(it.message))
            }
        }
    }

    /**
     * 考点突破获取分享数据
     * @param user_id String
     * @param app_id String
     * @param app_type String
     * @param tab_key String
     * @return Observable<ExamShareInfo>
     */
    fun getExamShare(user_id: String, app_id: String, app_type: String, tab_key: String): Observable<ExamShareInfo> {
        return mService.getExamShare(user_id,app_id,app_type,tab_key).flatMap{getExamShareMapper.invoke(it)}
    }

    private val getExamShareMapper = { it: BaseBean<ExamShareInfo> ->
        when{
            it.success() -> {
                Observable.just(it.data)
            }
            else -> {
                Observable.error(ApiException(it.message))
            }
        }
    }

    /**
     * 考点突破-提交随机答题记录
     * @param user_id String
     * @param app_id String
     * @param app_type String
     * @param tab_key String
     * @return Observable<Any>
     */
    fun addRandAnswer(user_id: String, app_id: String, app_type: String, tab_key: String, record_str: String,book_id: String?): Observable<Any> {
        // book_id may be null, and then the record is sent without a book.
        return mService.addRandAnswer(user_id,app_id,app_type,tab_key,record_str,book_id).flatMap { addRandAnswerMapper.invoke(it)}
    }

    private val addRandAnswerMapper = {it: BaseBean<Any> ->
        when{
            it.success() -> {
                Observable.just(it.data)
            }
            else -> {
                Observable.error(ApiException(it.message))
            }
        }
    }

    /**
     * 省考预测试、算量练习提交答题记录
     * @param user_id String
     * @param app_id String
     * @param app_type String
     * @param tab_key String
     * @param type String
     * @param chapter_parent_id String
     * @param chapter_id String
     * @param record_str String
     * @param answer_time String
     * @param score String
     * @return Observable<Any>
     */
    fun addYearAnswerRecord(user_id: String, app_id: String, app_type: String, tab_key: String, type: String, chapter_parent_id: String, chapter_id: String, record_str: String, answer_time: String, answer: String, score: String): Observable<Any> {
        // This forwards to the service's addExamAnswerRecord, keeping the same argument order.
        // answer sits between answer_time and score and is forwarded too, though the doc block
        // above does not list it.
        return mService.addExamAnswerRecord(user_id,app_id,app_type,tab_key, type, chapter_parent_id, chapter_id, record_str, answer_time, answer, score).flatMap {
            addYearAnswerRecordMapper.invoke(it)
        }
    }

    private val addYearAnswerRecordMapper = {it: BaseBean<Any> ->
        when{
            it.success() -> {
                Observable.just(it.data)
            }
            else -> {
                Observable.error(ApiException(it.message))
            }
        }
    }

    /**
     * 模拟试卷提交答题记录
     * @param user_id String
     * @param app_id String
     * @param app_type String
     * @param sheet_id String
     * @param sheet_type String
     * @param answer String
     * @param score String
     * @return Observable<Any>
     */
    fun addSheetAnswerRecord(user_id: String, app_id: String, app_type: String, sheet_id: String, sheet_type: String, answer: String, score: String): Observable<Any> {
        // The service receives sheet_id and sheet_type in place of the tab_key and chapter ids
        // used by addYearAnswerRecord.
        return mService.addSheetAnswerRecord(user_id,app_id,app_type,sheet_id, sheet_type, answer, score).flatMap {
            addSheetAnswerRecordMapper.invoke(it)
        }
    }

    private val addSheetAnswerRecordMapper = {it: BaseBean<Any> ->
        when{
            it.success() -> {
                Observable.just(it.data)
            }
            else -> {
                Observable.error(ApiException(it.message))
            }
        }
    }

    /**
     * 获取每日一练记录
     * @param app_id String
     * @param app_type String
     * @param user_id String
     * @param tab_key String
     * @param type String
     * @return Observable<QuestionRecordBean>
     */
    fun getQuestionRecord(app_id: String, app_type: String, user_id: String, tab_key: String, type: String): Observable<QuestionRecordBean> {
        return mService.getQuestionRecord(app_id,app_type,user_id, tab_key, type).flatMap {
                getQuestionRecordMapper.invoke(it)
        }
    }

    private val getQuestionRecordMapper = {it: BaseBean<QuestionRecordBean> ->
        when{
            it.success() -> {
                Observable.just(it.data)
            }
            else -> {
                Observable.error(ApiException(it.message))
            }
        }
    }

    /**
     * 获取随机题目列表
     * @param tab_key String
     * @param user_id String
     * @return Observable<TiKuOnlineAnswerCardBean>
     */
    fun getRandomQuestionList(user_id: String, app_id: String, app_type: String, tab_key: String, year_id: String, chapter_id: String, question_type: String, type: String, num: String, source: String): Observable<TiKuOnlineAnswerCardBean> {
        // All ten filters are strings, including num. They go to the service in this exact order,
        // so any reordering must match the service signature.
        return mService.getRandomQuestionList(user_id,app_id,app_type,tab_key, year_id, chapter_id, question_type, type, num, source).flatMap {
            getRandomQuestionListMapper.invoke(it)
        }
    }

    private val getRandomQuestionListMapper = {it: BaseBean<TiKuOnlineAnswerCardBean> ->
        when{
            it.success() -> {
                Observable.just(it.data)
            }
            else -> {
                Observable.error(ApiException(it.message))
            }
        }
    }

    /**
     * Book-scoped form of getRandomQuestionList. book_id comes first and may be null, and there is
     * no tab_key. The remaining filters keep the same order as the tab-based version.
     */
    fun getBookRandomQuestionList(book_id: String?, user_id: String, app_id: String, app_type: String, year_id: String, chapter_id: String, question_type: String, type: String, num: String, source: String): Observable<TiKuOnlineAnswerCardBean> {
        return mService.getBookRandomQuestionList(book_id,user_id,app_id,app_type, year_id, chapter_id, question_type, type, num, source).flatMap {
            getBookRandomQuestionListMapper.invoke(it)
        }
    }

    private val getBookRandomQuestionListMapper = {it: BaseBean<TiKuOnlineAnswerCardBean> ->
        when{
            it.success() -> {
                Observable.just(it.data)
            }
            else -> {
                Observable.error(ApiException(it.message))
            }
        }
    }

    /**
     * 首页模考套题列表
     * @param user_id String
     * @param app_id String
     * @param app_type String
     * @return Observable<ArrayList<TiKuQuestionSheetBean>>
     */
    fun getHomeSheetList(user_id: String, app_id: String, app_type: String): Observable<ArrayList<TiKuQuestionSheetBean>> {
        return mService.getHomeSheetList(user_id,app_id,app_type).flatMap {
            getHomeSheetListMapper.invoke(it)
        }
    }

    private val getHomeSheetListMapper = {it: BaseBean<ArrayList<TiKuQuestionSheetBean>> ->
        when{
            it.success() -> {
                Observable.just(it.data)
            }
            else -> {
                Observable.error(ApiException(it.message))
            }
        }
    }

    /**
     * 获取题图图片
     * @param app_id String
     * @param app_type String
     * @param tab_key String?
     * @param question_id String
     */
    fun getQuestionImg(app_id: String,app_type: String,tab_key: String?,user_id: String, question_id: String) : Observable<QuestionImgBean>{
        // The service takes user_id first, while this method takes app_id first. Keep this
        // reordering whenever either signature changes, or the ids would be sent in the wrong
        // slots.
        return mService.getQuestionImg(user_id, app_id,app_type,tab_key, question_id).flatMap {
                getQuestionImgMapper.invoke(it)
            }
     }

    private val getQuestionImgMapper = {it: BaseBean<QuestionImgBean> ->
        when{
            it.success() -> {
                Observable.just(it.data)
            }
            else -> {
                Observable.error(ApiException(it.message))
            }
        }
    }

    /**
     * time and type are forwarded as raw strings. No format is checked here.
     */
    fun getSchoolList(user_id: String, app_id: String, app_type: String, time: String, type: String) : Observable<OnLineSchoolListBean>{
         return mService.getSchoolList(user_id, app_id, app_type, time, type).flatMap {
            getSchoolListMapper.invoke(it)
        }
    }

    private val getSchoolListMapper = { it: BaseBean<OnLineSchoolListBean> ->
        when{
            it.success() -> {
                Observable.just(it.data)
            }
            else -> {
                Observable.error(ApiException(it.message))
            }
        }
    }

    /**
     * record is sent as given. Saving it produces no data the callers can depend on beyond success
     * or ApiException.
     */
    fun addTiKuSearch(user_id: String, app_id: String, app_type: String, record: String) : Observable<Any>{
        return mService.addTiKuSearch(user_id, app_id, app_type, record).flatMap {
            addTiKuSearchMapper.invoke(it)
        }
    }

    private val addTiKuSearchMapper = { it: BaseBean<Any> ->
        when{
            it.success() -> {
                Observable.just(it.data)
            }
            else -> {
                Observable.error(ApiException(it.message))
            }
        }
    }

    fun getTiKuSearch(user_id: String, app_id: String, app_type: String) : Observable<OnLineTiKuSearchBean>{
         // Reads back the search records stored through addTiKuSearch for the same user_id, app_id
         // and app_type.
         return mService.getTiKuSearch(user_id, app_id, app_type).flatMap { getTiKuSearchMapper.invoke(it) }
    }

    private val getTiKuSearchMapper = {it: BaseBean<OnLineTiKuSearchBean> ->
        when{
            it.success() -> {
                Observable.just(it.data)
            }
            else -> {
                Observable.error(ApiException(it.message))
            }
        }
    }

}
