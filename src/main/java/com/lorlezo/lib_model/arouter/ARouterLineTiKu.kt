/*
 * Defines ARouter paths for online question-bank screens: answer cards, mistakes, notes, mock
 * exams, books, comments and the MMT and English sets. Most are in the "online" group, but the
 * assessment entries use "module_fushi" and the English entries use "on", so ARouter files them
 * under those groups. The values are const Strings, usable in annotations and navigation calls.
 */
package com.lorlezo.lib_model.arouter

/**
 * Several constants do not spell out their paths. CQListActivity points at
 * "CutQuestionListActivity" and CheatSheetDetailsActivity at "SCSheetActivity". MMTHomeActivity
 * points at "MMTHActivity", and the English entries use shortened names, so search by the string
 * when tracing a route.
 */
object ARouterLineTiKu {
    /**
     * 题库错题
     */
    const val WrongQuestionActivity = "/online/WrongQuestionActivity"

    /**
     * 选择学校
     */
    const val SelectSchoolActivity = "/online/SelectSchoolActivity"

    /**
     * 选择专业
     */
    const val SelectMajorActivity = "/online/SelectMajorActivity"

    /**
     * 题库答题卡
     */
    const val TiKuOnlineAnswerCardActivity = "/online/TiKuOnlineAnswerCardActivity"

    /**
     * 在线题库选题库
     */
    const val ItemBankSelectionActivity = "/online/ItemBankSelectionActivity"

    /**
     * 选择题库
     */
    const val NewItemBankSelectionActivity = "/online/NewItemBankSelectionActivity"

    /**
     * 圈题
     */
    const val CutQuestionActivity = "/online/CutQuestionActivity"

    /**
     * 圈题列表
     */
    const val CQListActivity = "/online/CutQuestionListActivity"
    /**
     * 随机组卷
     */
    const val RandomActivity = "/online/RandomActivity"
    /**
     * 年份真题简介
     */
    const val TiKuOnlineYearIntroActivity = "/online/TiKuOnlineYearIntroActivity"
    /**
     * 年份真题兴趣
     */
    const val TiKuOnlineChooseInterestingActivity = "/online/TiKuOnlineChooseInterestingActivity"
    /**
     * 模考大赛组卷
     */
    const val MockaoGroupActivity = "/online/MockaoGroupActivity"
    /**
     * 题库搜索
     */
    const val HomeSearchActivity = "/online/HomeSearchActivity"
    /**
     * 历史记录
     */
    const val RandomHistoryActivity = "/online/RandomHistoryActivity"
    /**
     * 收藏夹
     */
    const val CollectionActivity = "/online/CollectionActivity"
    /**
     * 笔记
     */
    const val NoteActivity = "/online/NoteActivity"
    /**
     * 笔记列表
     */
    const val NoteListActivity = "/online/NoteListActivity"
    /**
     * 重新做题
     */
    const val ReworkCActivity = "/online/ReworkCActivity"
    /**
     * 模拟考场列表
     */
    const val BookListActivity = "/online/BookListActivity"
    /**
     * 模拟考场详情
     */
    const val BookDetailsActivity = "/online/BookDetailsActivity"
    /**
     * 模拟考场书籍目录
     */
    const val BookChaptersActivity = "/online/BookChaptersActivity"
    /**
     * 填写答案
     */
    const val EnterTheAnswerActivity = "/online/EnterTheAnswerActivity"
    /**
     * 每日精选错题
     */
    const val DayWrongAnswerActivity = "/online/DayWrongAnswerActivity"
    /**
     * 高会评论
     */
    const val CommentActivity = "/online/CommentActivity"
    /**
     * 高会评论搜索
     */
    const val CommentSearchActivity = "/online/CommentSearchActivity"
    /**
     * 随机组卷重做
     */
    const val RandomCActivity = "/online/RandomCActivity"
    /**
     * 填写答案历史
     */
    const val ReviewPapersActivity = "/online/ReviewPapersActivity"
    /**
     * 书籍导出
     */
    const val BookExportActivity = "/online/BookExportActivity"
    /**
     * 随机组卷答题卡
     */
    const val TiKuOnlineRandomAnswerCardActivity = "/online/TiKuOnlineRandomAnswerCardActivity"
    /**
     * 试题详情
     */
    const val TiKuQuestionDetailsActivity = "/online/TiKuQuestionDetailsActivity"
    /**
     * 导出
     */
    const val ExportQuestionActivity = "/online/ExportQuestionActivity"
    /**
     * 高会试题
     */
    const val HighClassActivity = "/online/HighClassActivity"
    /**
     * 高会历史试题
     */
    const val HighHistoryActivity = "/online/HighHistoryActivity"
    /**
     * 介绍
     */
    const val HighJHAllActivity = "/online/HighJHAllActivity"
    /**
     * 提交作业
     */
    const val HighSubmitWorkActivity = "/online/HighSubmitWorkActivity"
    /**
     * 综合报告
     */
    const val ExamCardActivity = "/online/ExamCardActivity"
    /**
     * 试卷讲解
     */
    const val ExamReviewActivity = "/online/ExamReviewActivity"
    /**
     * 雇主评论
     */
    const val EmployerActivity = "/online/EmployerActivity"
    /**
     * 遍记作业
     */
    const val CheatSheetDetailsActivity = "/online/SCSheetActivity"
    /**
     * 遍记作业
     */
    const val CheatSheetQuestionActivity = "/online/CheatSheetQuestionActivity"
    /**
     * 遍记作业搜索
     */
    const val CheatSheetSearchActivity = "/online/CheatSheetSearchActivity"

    /**
     * 专业难度评测界面
     */
    const val AssessPointsActivity = "/module_fushi/AssessPointsActivity"
    /**
     * 专业难度评测题目界面
     */
    const val AssessPointsQuestionActivity = "/module_fushi/AssessPointsQuestionActivity"
    /**
     * 专业难度评测题目结果界面
     */
    const val AssessPointsScoreActivity = "/module_fushi/AssessPointsScoreActivity"


    ///MMT
    const val MMTOneQuestionActivity = "/online/MMTOneQuestionActivity"
    /**
     * The MMT routes come in two parallel sets, One and Two, and each set has question, result and
     * card screens. The One set also has a second result screen with its own path.
     */
    const val MMTOneResultActivity = "/online/MMTOneResultActivity"
    const val MMTOneResultNextActivity = "/online/MMTOneResultNextActivity"
    const val MMTOneCardActivity = "/online/MMTOneCardActivity"

    /**
     * This set mirrors the One set but has no "Next" result page, so code that picks a screen by
     * set cannot assume both sets offer the same routes.
     */
    const val MMTTwoQuestionActivity = "/online/MMTTwoQuestionActivity"
    const val MMTTwoResultActivity = "/online/MMTTwoResultActivity"
    const val MMTTwoCardActivity = "/online/MMTTwoCardActivity"

    /**
     * The constant name ends in "Home" while the path ends in "MMTHActivity"; the target must
     * match the string, not the name.
     */
    const val MMTHomeActivity = "/online/MMTHActivity"
    const val MMTDescribeActivity = "/online/MMTDescribeActivity"
    const val MMTypeOneActivity = "/online/MMTypeOneActivity"
    const val MMTypeTwoActivity = "/online/MMTypeTwoActivity"
    /**
     * This entry and the two after it stay in the "online" group and do not carry the MMT prefix,
     * even though they follow the MMT block.
     */
    const val QuestionTestCenterActivity = "/online/QuestionTestCenterActivity"
    const val TCAnswerCardActivity = "/online/TCAnswerCardActivity"
    const val TestGridAdActivity = "/online/TestGridAdActivity"

    /**
     * From here on the group is "on", which is separate from "online" even though the letters
     * overlap. ARouter compares whole segments, so these routes load with the "on" group.
     */
    const val EnglishQuestionActivity = "/on/EQActivity"
    const val EnglishReStudyActivity = "/on/ERSActivity"
    const val EnglishSearchActivity = "/on/ENSearchActivity"
    const val EnglishNoteActivity = "/on/ENoteActivity"
    /**
     * Like the neighbouring English entries, this path uses a short form ("ENLActivity") rather
     * than the constant's name.
     */
    const val EnglishNoteListActivity = "/on/ENLActivity"
    const val EnglishNewWordActivity = "/on/ENWActivity"
    const val EnglishGlossaryActivity = "/on/EGActivity"
    const val ExampleSentenceActivity = "/on/ESentenceActivity"
    const val EnglishSheetActivity = "/on/ESActivity"

}
