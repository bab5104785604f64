/*
 * Converts between the question-bank data shapes: online question beans become QuestionBean
 * objects, and a QuestionBean or EnQuestionBean becomes one of several answer-cache records keyed
 * by ids the caller passes in. Each single-item converter returns null for null input and
 * otherwise builds a new object by copying fields one by one. The list converters run those
 * per-item converters in input order and skip null results, so a null list yields an empty mutable
 * list. Cache converters that set ctime stamp it with the time of the call, in whole seconds.
 */
package com.lorlezo.lib_model.util

import com.lorlezo.lib_model.bean.linetiku.OnlineQuestionBean
import com.lorlezo.lib_model.bean.linetiku.TiKuOnLineGroupBean
import com.lorlezo.lib_model.bean.linetiku.TiKuOnlineTabInfo
import com.lorlezo.lib_model.bean.online.EnQuestionBean
import com.lorlezo.lib_model.bean.tiku.ENUserAnswerCacheBean
import com.lorlezo.lib_model.bean.tiku.OnlineUserAnswerCacheBean
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.bean.tiku.RDUserAnswerCacheBean
import com.lorlezo.lib_model.bean.tiku.TCUserAnswerCacheBean
import com.lorlezo.lib_model.bean.tiku.VodUACacheBean
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType

object TransUtils {
    /**
     * Builds a placeholder OnlineQuestionBean through the positional constructor: apart from one
     * fixed text literal and the given type, every argument is an empty string, an empty list or
     * false. Arguments are matched by position only, so adding or reordering constructor
     * parameters silently shifts which field receives type.
     */
    fun createEmptyOnlineQuestionBeanByType(type: String): OnlineQuestionBean {
        return OnlineQuestionBean(
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "小结",
                "",
                "",
                "",
                "",
                "",
                type,
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                arrayListOf(),
                arrayListOf(),
                "",
                "",
                "",
                false,
                "",
                "")
    }

    /**
     * Runs each online bean through onlineQuestionBeanToQuestionBean with the same app, user and
     * tab context, keeping input order; a null onlineList returns an empty list rather than null.
     */
    fun getTransQuestionList(
            app_type: String?,
            app_id: String?,
            user_id: String?,
            tab_key: String?,
            tab_type: String?,
            onlineList: List<OnlineQuestionBean>?
    ): MutableList<QuestionBean> {
        val questionBeans = mutableListOf<QuestionBean>()
        onlineList?.forEach {
            val question = onlineQuestionBeanToQuestionBean(app_type, app_id, user_id, tab_key, tab_type, it)
            question?.let {
                questionBeans.add(it)
            }
        }
        return questionBeans
    }

    /**
     * Returns null only when questionO is null; otherwise copies the online bean into a new
     * QuestionBean and overrides some fields from the caller's context. A null app_id, user_id or
     * app_type is stored as an empty string, while tab_type is stored as given, possibly null.
     */
    fun onlineQuestionBeanToQuestionBean(
            app_type: String?,
            app_id: String?,
            user_id: String?,
            tab_key: String?,
            tab_type: String?,
            questionO: OnlineQuestionBean?
    ): QuestionBean? {
        var question: QuestionBean? = null
        questionO?.let {
            question = QuestionBean()
            question?.apply {
                question_id = it.question_id
                title = it.title
                title_img = it.title_img
                s_num = it.s_num
                // Tab type "2" takes the number from page_num instead of number: with tab_type
                // "2", page_num "5" and number "12" the result gets "5"; any other tab_type,
                // including null, gets "12".
                number = if ("2" == tab_type) {
                    it.page_num
                } else {
                    it.number
                }
                chapter_id = it.chapter_id
                chapter_parent_id = it.chapter_parent_id
                chapter_title = it.chapter_title
                chapter_parent_title = it.chapter_parent_title
                year = it.year
                // unit is always cleared rather than copied from the source.
                unit = ""
                restoren = it.restoren
                explainn = it.explainn
                type = it.type
                answer = it.answer
                user_answer = it.user_answer
                difficulty = it.difficulty
                media_id = it.media_id
                media_img = it.media_img
                question_type = it.question_type
                syllabus = it.syllabus
                is_high_test = it.is_high_test
                recovery = it.recovery
                is_case = it.is_case
                chapter_disorder_id = it.chapter_disorder_id
                chapter_disorder_parent_id = it.chapter_disorder_parent_id
                blanks_answer = it.blanks_answer
                option = it.option
                // The target's is_collect is read from the source field is_coll.
                is_collect = it.is_coll
                is_comment = it.is_comment
                is_note = it.is_note
                is_wrong = it.is_wrong
                collect_count = it.collect_count
                comment_count = it.comment_count
                right_count = it.right_count
                wrong_count = it.wrong_count
                user_right_count = it.user_right_count
                user_wrong_count = it.user_wrong_count
                score = it.score
                right_percent = it.right_percent
                materials_id = it.materials_id
                question_list = it.question_list
                question_type_tips = it.question_type_tips
                this.app_id = app_id ?: ""
                this.user_id = user_id ?: ""
                // The tab_key argument wins when checkNotEmpty accepts it; otherwise the key
                // carried by the online bean is kept.
                if (checkNotEmpty(tab_key)) {
                    this.tab_key = tab_key
                } else {
                    this.tab_key = it.tab_key
                }

                this.tab_type = tab_type
                this.questionTiType = app_type ?: ""

                source = it.source
                test_type_show = it.test_type_show
                dispute_content = it.dispute_content
                title_vod_img_url = it.title_vod_img_url
                title_vod_url = it.title_vod_url
                media = it.media
                exam_source = it.exam_source
                point_id = it.point_id
                page_number = it.page_number
                exam_title = it.exam_title
                sheet_id = it.sheet_id
                cate_title = it.cate_title
                // A null latex_data becomes a new empty list, and a null sheet_type (below)
                // becomes an empty string, so these two fields are never null after this
                // conversion.
                latex_data = it.latex_data ?: ArrayList()
                question_img = it.question_img
                is_chop = it.is_chop
                remove_right_count = it.remove_right_count
                sheet_type = it.sheet_type ?: ""
                correction_count=it.correction_count
                explain_count=it.explain_count
                restoren_count=it.restoren_count
                ctime = it.ctime
                answer_text=it.answer_text
                answer_img=it.answer_img
            }
        }
        return question
    }

    /**
     * question 类转换 onlineUACacheBean
     */
    fun questionBeanToOnlineCacheBean(data: QuestionBean?, tabKey: String? = ""): OnlineUserAnswerCacheBean? {
        // Builds the general answer-cache record. The user's answer goes into both answer and
        // user_answer, the correct answer into right_answer, and questionTiType fills
        // question_ti_type, app_type and dbType alike. When checkNotEmpty rejects tabKey,
        // including its default, the question's own tab_key is used.
        var cache: OnlineUserAnswerCacheBean? = null
        data?.let {
            cache = OnlineUserAnswerCacheBean()
            cache?.apply {
                question_id = data.question_id
                question_ti_type = data.questionTiType
                right_answer = data.answer
                answer = data.user_answer
                user_answer = data.user_answer
                user_id = data.user_id
                app_type = data.questionTiType
                app_id = data.app_id
                is_right = data.is_right
                this.tab_key = if (!checkNotEmpty(tabKey))data.tab_key else tabKey
                tab_type = data.tab_type
                chapter_id = data.chapter_id
                chapter_parent_id = data.chapter_parent_id
                // ctime is whole seconds since the epoch as a string, truncated by integer
                // division: 12345 ms becomes "12".
                ctime = (System.currentTimeMillis() / 1000).toString()
                chapter_disorder_id = data.chapter_disorder_id
                chapter_disorder_parent_id = data.chapter_disorder_parent_id
                dbType = data.questionTiType
                is_case = data.is_case
                media_id = data.media_id
                number = data.number
                number_number = data.number_number
                question_type = data.question_type
                type = data.type
                score = data.score
                this.year = data.year
                unit = data.unit
                s_num = data.s_num
                // right_num and wrong_num take the question-wide right_count and wrong_count, not
                // the user's own user_right_count and user_wrong_count.
                right_num = data.right_count
                wrong_num = data.wrong_count
                sheet_id = data.sheet_id
                is_chop = data.is_chop
                remove_right_count = data.remove_right_count
                correction_count=data.correction_count
                explain_count=data.explain_count
                restoren_count=data.restoren_count
            }
        }
        return cache
    }

    /**
     * question 类转换 TCUACacheBean
     */
    fun questionBeanToTCCacheBean(data: QuestionBean?, sheetId: String?): TCUserAnswerCacheBean? {
        // sheet_id comes from the sheetId argument, not from the question's own sheet_id; answer
        // holds the user's answer and is_right is copied unchanged.
        var cache: TCUserAnswerCacheBean? = null
        data?.let {
            cache = TCUserAnswerCacheBean()
            cache?.apply {
                sheet_id = sheetId
                point_id = data.point_id
                question_id = data.question_id
                app_type = data.questionTiType
                app_id = data.app_id
                answer = data.user_answer
                user_id = data.user_id
                is_right = data.is_right
                ctime = (System.currentTimeMillis() / 1000).toString()
                remove_right_count = data.remove_right_count
            }
        }
        return cache
    }

    /**
     * question 类转换 VUACacheBean
     */
    fun questionBeanToVUACacheBean(data: QuestionBean?, classId: String?, vodId: String?, appId: String?, appType: String?): VodUACacheBean? {
        // Sets no ctime and no user_id. The record is keyed by the current bigUserID with the
        // class, vod and question ids; a null classId or vodId is stored as an empty string, and
        // appType and appId pass through detailAppType and detailAppId.
        var cache: VodUACacheBean? = null
        data?.let {
            cache = VodUACacheBean()
            cache?.apply {
                class_id = classId ?: ""
                vod_id = vodId ?: ""
                question_id = data.question_id
                app_type = detailAppType(appType)
                app_id = detailAppId(appId)
                answer = data.user_answer
                big_user_id = UserUtils.bigUserID
                is_right = data.is_right
            }
        }
        return cache
    }

    /**
     * question 类转换 RDUserAnswerCacheBean
     */
    fun questionBeanToRDACacheBean(
            data: QuestionBean?,
            randomId: String?,
            bookId: String?,
            randomType: String?,
            sheetRandomType: String?,
            randomTitle: String?,
            tabKey: String?,
            appId: String?,
            appType: String?,
            doTime: Long
    ): RDUserAnswerCacheBean? {
        // Each nullable string argument, and the question's sheet_id, is stored as an empty string
        // when null; doTime is stored unchanged.
        var cache: RDUserAnswerCacheBean? = null
        data?.let {
            cache = RDUserAnswerCacheBean()
            cache?.apply {
                random_id = randomId ?: ""
                tab_key = tabKey ?: ""
                book_id = bookId ?: ""
                sheet_id = data.sheet_id ?: ""
                random_type = randomType ?: ""
                random_title = randomTitle ?: ""
                sheet_random_type = sheetRandomType ?: ""
                chapter_id = data.chapter_id
                question_id = data.question_id
                app_type = detailAppType(appType)
                app_id = detailAppId(appId)
                answer = data.user_answer
                // This must stay after the app_id assignment above, because the user id is looked
                // up from the app_id already set on this record; moving it earlier would look it
                // up with the record's initial app_id.
                user_id = UserUtils.getUserIDByAppId(app_id)
                big_user_id = UserUtils.bigUserID
                is_right = data.is_right
                do_time = doTime
                remove_right_count = data.remove_right_count
            }
        }
        return cache
    }

    /**
     * Converts each group into a tab entry stamped with the same tabType, preserving order; a null
     * list yields an empty list.
     */
    fun getTabInfoBeanList(list: List<TiKuOnLineGroupBean>?, tabType: Int): MutableList<TiKuOnlineTabInfo> {
        val onlineTabInfoBean = mutableListOf<TiKuOnlineTabInfo>()

        list?.let {
            for (item in list) {
                val resObject = tikuGroupBeanToTabInfoBean(item, tabType)
                resObject?.let {
                    onlineTabInfoBean.add(it)
                }
            }
        }

        return onlineTabInfoBean
    }

    /**
     * The group's id becomes tiku_id, and type comes from the tabType argument rather than from
     * the group.
     */
    fun tikuGroupBeanToTabInfoBean(groupBean: TiKuOnLineGroupBean?, tabType: Int): TiKuOnlineTabInfo? {
        var infoBean: TiKuOnlineTabInfo? = null
        groupBean?.let {
            infoBean = TiKuOnlineTabInfo()
            infoBean?.apply {
                tiku_id = groupBean.id
                app_type = groupBean.app_type
                app_id = groupBean.app_id
                title = groupBean.title
                type = tabType
                sign_string = groupBean.sign_string
                encry_prefix = groupBean.encry_prefix
                user_profile = groupBean.user_profile
                short_title = groupBean.short_title
            }
        }
        return infoBean
    }

    /**
     * Builds the answer-cache record for an EnQuestionBean, using the current bigUserID as user_id
     * and the sheetId argument as sheet_id.
     */
    fun eNQuestionBeanToEnCacheBean(data: EnQuestionBean?, sheetId: String?, appId: String?, appType: String?): ENUserAnswerCacheBean? {
        var cache: ENUserAnswerCacheBean? = null
        data?.let {
            cache = ENUserAnswerCacheBean()
            cache?.apply {
                sheet_id = sheetId
                question_id = data.question_id
                app_type = detailAppType(appType)
                app_id = detailAppId(appId)
                answer = data.user_answer
                user_id = UserUtils.bigUserID
                // is_right depends only on whether the answer equals "B": "B" gives "1", while
                // "A", "b", an empty answer or null give "0".
                is_right = if (data.user_answer == "B") "1" else "0"
                ctime = (System.currentTimeMillis() / 1000).toString()
            }
        }
        return cache
    }
}
