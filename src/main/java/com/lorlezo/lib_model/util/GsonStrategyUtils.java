package com.lorlezo.lib_model.util;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

import java.util.Arrays;
import java.util.List;

/**
 * What each answer upload sends of the cached answer rows: every strategy keeps only the named
 * fields and leaves the local bookkeeping (row id, user and bank ids, counters) out of the JSON.
 */
public class GsonStrategyUtils {

    private static ExclusionStrategy keep(String... names) {
        final List<String> kept = Arrays.asList(names);
        return new ExclusionStrategy() {
            @Override
            public boolean shouldSkipField(FieldAttributes f) {
                return !kept.contains(f.getName());
            }

            @Override
            public boolean shouldSkipClass(Class<?> clazz) {
                return false;
            }
        };
    }

    public static final ExclusionStrategy userAnswerExclude = keep("question_id", "user_answer", "answer", "is_right", "chapter_id", "chapter_parent_id", "ctime");
    public static final ExclusionStrategy userWrongExclude = keep("question_id", "user_answer", "chapter_id", "chapter_parent_id", "ctime");
    public static final ExclusionStrategy userWrongNoTimeExclude = keep("question_id", "user_answer", "chapter_id", "chapter_parent_id");
    public static final ExclusionStrategy dailyUserAnswerExclude = keep("question_id", "user_answer", "is_right", "ctime");
    public static final ExclusionStrategy userDailyCenterWrongExclude = keep("question_id", "user_answer", "ctime");
    public static final ExclusionStrategy testUserAnswerExclude = keep("question_id", "user_answer", "is_right", "chapter_id", "chapter_parent_id", "ctime");
    public static final ExclusionStrategy userTestCenterWrongExclude = keep("question_id", "user_answer", "chapter_id", "chapter_parent_id", "ctime");
    public static final ExclusionStrategy userSheetAnswerExclude = keep("question_id", "user_answer", "is_right", "ctime");
    public static final ExclusionStrategy userSheetWrongExclude = keep("question_id", "user_answer", "ctime");
    public static final ExclusionStrategy userSheetExamAnswerExclude = keep("question_id", "user_answer", "is_right", "score", "ctime");
    public static final ExclusionStrategy userTCAnswerExclude = keep("question_id", "user_answer", "answer", "is_right", "point_id", "chapter_id", "ctime");
    public static final ExclusionStrategy tCRealAnswerExclude = keep("question_id", "answer", "is_right", "point_id", "ctime");
    public static final ExclusionStrategy randUserAnswerExclude = keep("question_id", "answer", "is_right", "chapter_id", "sheet_id", "ctime");
    public static final ExclusionStrategy userYearAnswerExclude = keep("question_id", "user_answer", "is_right", "year", "ctime");
    public static final ExclusionStrategy userYearProgressExclude = keep("question_id", "year", "ctime");
    public static final ExclusionStrategy userChapterProgressExclude = keep("question_id", "chapter_id", "chapter_parent_id", "ctime");
    public static final ExclusionStrategy userVodAnswerExclude = keep("question_id", "answer", "is_right");

    public static ExclusionStrategy getUserAnswerExclude() {
        return userAnswerExclude;
    }

    public static ExclusionStrategy getUserWrongExclude() {
        return userWrongExclude;
    }

    public static ExclusionStrategy getUserWrongNoTimeExclude() {
        return userWrongNoTimeExclude;
    }

    public static ExclusionStrategy getDailyUserAnswerExclude() {
        return dailyUserAnswerExclude;
    }

    public static ExclusionStrategy getUserDailyCenterWrongExclude() {
        return userDailyCenterWrongExclude;
    }

    public static ExclusionStrategy getTestUserAnswerExclude() {
        return testUserAnswerExclude;
    }

    public static ExclusionStrategy getUserTestCenterWrongExclude() {
        return userTestCenterWrongExclude;
    }

    public static ExclusionStrategy getUserSheetAnswerExclude() {
        return userSheetAnswerExclude;
    }

    public static ExclusionStrategy getUserSheetWrongExclude() {
        return userSheetWrongExclude;
    }

    public static ExclusionStrategy getUserSheetExamAnswerExclude() {
        return userSheetExamAnswerExclude;
    }

    public static ExclusionStrategy getUserTCAnswerExclude() {
        return userTCAnswerExclude;
    }

    public static ExclusionStrategy getTCRealAnswerExclude() {
        return tCRealAnswerExclude;
    }

    public static ExclusionStrategy getRandUserAnswerExclude() {
        return randUserAnswerExclude;
    }

    public static ExclusionStrategy getUserYearAnswerExclude() {
        return userYearAnswerExclude;
    }

    public static ExclusionStrategy getUserYearProgressExclude() {
        return userYearProgressExclude;
    }
}
