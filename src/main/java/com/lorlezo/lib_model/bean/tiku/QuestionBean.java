/*
 * Holds one question as a flat record of mostly String fields, with its options as a list of
 * OptionBean, a list of OnlineQuestionNumberBean, a media list, latex_data and question_img string
 * lists, and a few boolean and int fields. Nearly every field has a plain getter and setter;
 * seeIndex has only a getter and is changed through the list it returns, and daoSession has only
 * __setDaoSession. The class is Serializable, with daoSession and isContinue transient, so a
 * serialized copy comes back with null and false there. The long constructor fills the first
 * thirty-five fields and leaves the rest at their defaults.
 */
package com.lorlezo.lib_model.bean.tiku;

import com.lorlezo.lib_model.bean.linetiku.OnlineQuestionMedia;
import com.lorlezo.lib_model.bean.linetiku.OnlineQuestionNumberBean;
import com.lorlezo.lib_model.greendao.gen.DaoSession;
import java.io.Serializable;
import java.util.List;

public class QuestionBean implements Serializable {
    /**
     * Pinning the serial version to 1L keeps the class identity in a serialized stream fixed;
     * without it the JVM computes one from the class shape, so adding or removing any member would
     * make older streams fail to read with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    /**
     * A boxed Long, so it can be null; the no-argument constructor leaves it null and the long
     * constructor stores whatever is passed, null included.
     */
    private Long id;
    /**
     * Held as a String, separate from the numeric id; each OptionBean in option carries its own
     * question_id, and nothing in this class checks that the two agree.
     */
    private String question_id;
    private String title;
    private String title_img;
    private String s_num;
    private String number;
    private String chapter_id;
    private String chapter_parent_id;
    private String year;
    private String type;
    /**
     * The answer is plain text; this class never compares it with user_answer, and is_right is a
     * separate field that does not follow from either.
     */
    private String answer;
    private String difficulty;
    private String media_id;
    private String question_type;
    private String unit;
    private String syllabus;
    private String restoren;
    private String explainn;
    private String is_high_test;
    private String recovery;
    private String number_number;
    /**
     * media_url and media_img are single Strings set by the long constructor, while the media list
     * further down is set only through setMedia; nothing here keeps them in step.
     */
    private String media_url;
    private String media_img;
    private String chapter_title;
    private String chapter_parent_title;
    /**
     * Numeric-looking values such as score, the counts and right_percent are Strings and null
     * until set, so a caller doing arithmetic must parse them and handle null or non-numeric text
     * itself.
     */
    private String score;
    private String is_case;
    /**
     * The chapter_disorder fields sit beside the chapter fields as a second, independent set of
     * ids and titles; setting one set leaves the other unchanged.
     */
    private String chapter_disorder_id;
    private String chapter_disorder_title;
    private String chapter_disorder_parent_id;
    private String chapter_disorder_parent_title;
    private String blanks_answer;
    private String questionTiType;
    private String materials_id;
    private String source;
    /**
     * No constructor sets the fields from user_answer onward; apart from seeIndex, which starts as
     * an empty list, they stay null, false or 0 until their setters run, whichever constructor
     * built the bean.
     */
    private String user_answer;
    private String app_id;
    private String user_id;
    private String tab_key;
    private String tab_type;
    private String is_right;
    /**
     * Set by reference through setOption; for the bean to go through Java serialization the list
     * object must itself be Serializable, and OptionBean, its element type, is.
     */
    private List<OptionBean> option;
    /**
     * The is_ markers here are Strings rather than booleans, except is_checked, so their meaning
     * depends on the text a caller stores; is_checked, isUncertain and isContinue are primitive
     * booleans that start false.
     */
    private String is_collect;
    private String is_comment;
    private String is_note;
    private String is_wrong;
    private String collect_count;
    private String comment_count;
    private String right_count;
    private String wrong_count;
    private String user_right_count;
    private String user_wrong_count;
    /**
     * Kept as text and never recomputed here, so it goes stale if right_count or wrong_count is
     * changed without also setting it.
     */
    private String right_percent;
    private List<OnlineQuestionNumberBean> question_list;
    /**
     * The initializer runs for both constructors, so a constructed bean never holds null here;
     * with no setter, contents change only through the list returned by getSeeIndex.
     */
    private List<Integer> seeIndex = new java.util.ArrayList<>();
    private String question_type_tips;
    private String test_type_show;
    private String dispute_content;
    private String title_vod_img_url;
    private String title_vod_url;
    private List<OnlineQuestionMedia> media;
    private String exam_source;
    private String point_id;
    private String page_number;
    private String exam_title;
    private String sheet_id;
    private String sheet_type;
    private String cate_title;
    /**
     * Unlike seeIndex, latex_data and question_img start null and stay null until set, so callers
     * must check before iterating.
     */
    private List<String> latex_data;
    private List<String> question_img;
    private String is_chop;
    private String remove_right_count;
    private String correction_count;
    private String explain_count;
    private String restoren_count;
    private String ctime;
    /**
     * answer_text and answer_img are independent of answer; setting one does not fill the others.
     */
    private String answer_text;
    private String answer_img;
    private boolean is_checked;
    /**
     * Starts at 0 and the setter accepts any int, so 0 cannot tell an unset index from a real
     * first position.
     */
    private int cacheIndex;
    private boolean isUncertain;
    /**
     * Transient, so Java serialization skips it and a restored bean holds null here; DaoSession
     * therefore never has to be Serializable itself.
     */
    private transient DaoSession daoSession;

    /**
     * Leaves every instance field at its default, except seeIndex, which its initializer makes an
     * empty list.
     */
    public QuestionBean() {
    }

    /**
     * Assigns its thirty-five parameters to the same-named fields in declaration order, from id to
     * source; after a call with all thirty-five values, user_answer and option are still null and
     * is_checked is still false.
     */
    public QuestionBean(Long id, String question_id, String title, String title_img, String s_num, String number, String chapter_id, String chapter_parent_id, String year, String type, String answer, String difficulty, String media_id, String question_type, String unit, String syllabus, String restoren, String explainn, String is_high_test, String recovery, String number_number, String media_url, String media_img, String chapter_title, String chapter_parent_title, String score, String is_case, String chapter_disorder_id, String chapter_disorder_title, String chapter_disorder_parent_id, String chapter_disorder_parent_title, String blanks_answer, String questionTiType, String materials_id, String source) {
        this.id = id;
        this.question_id = question_id;
        this.title = title;
        this.title_img = title_img;
        this.s_num = s_num;
        this.number = number;
        this.chapter_id = chapter_id;
        this.chapter_parent_id = chapter_parent_id;
        this.year = year;
        this.type = type;
        this.answer = answer;
        this.difficulty = difficulty;
        this.media_id = media_id;
        this.question_type = question_type;
        this.unit = unit;
        this.syllabus = syllabus;
        this.restoren = restoren;
        this.explainn = explainn;
        this.is_high_test = is_high_test;
        this.recovery = recovery;
        this.number_number = number_number;
        this.media_url = media_url;
        this.media_img = media_img;
        this.chapter_title = chapter_title;
        this.chapter_parent_title = chapter_parent_title;
        this.score = score;
        this.is_case = is_case;
        this.chapter_disorder_id = chapter_disorder_id;
        this.chapter_disorder_title = chapter_disorder_title;
        this.chapter_disorder_parent_id = chapter_disorder_parent_id;
        this.chapter_disorder_parent_title = chapter_disorder_parent_title;
        this.blanks_answer = blanks_answer;
        this.questionTiType = questionTiType;
        this.materials_id = materials_id;
        this.source = source;
    }

    /**
     * Returns the boxed value as stored; unboxing it into a primitive long throws
     * NullPointerException while it is null, as after the no-argument constructor.
     */
    public Long getId() {
        return id;
    }

    /**
     * Accepts null, which puts the id back in the state the no-argument constructor gives.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public String getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle_img() {
        return title_img;
    }

    public void setTitle_img(String title_img) {
        this.title_img = title_img;
    }

    public String getS_num() {
        return s_num;
    }

    public void setS_num(String s_num) {
        this.s_num = s_num;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getChapter_id() {
        return chapter_id;
    }

    public void setChapter_id(String chapter_id) {
        this.chapter_id = chapter_id;
    }

    public String getChapter_parent_id() {
        return chapter_parent_id;
    }

    public void setChapter_parent_id(String chapter_parent_id) {
        this.chapter_parent_id = chapter_parent_id;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(String difficulty) {
        this.difficulty = difficulty;
    }

    public String getMedia_id() {
        return media_id;
    }

    public void setMedia_id(String media_id) {
        this.media_id = media_id;
    }

    public String getQuestion_type() {
        return question_type;
    }

    public void setQuestion_type(String question_type) {
        this.question_type = question_type;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getSyllabus() {
        return syllabus;
    }

    public void setSyllabus(String syllabus) {
        this.syllabus = syllabus;
    }

    public String getRestoren() {
        return restoren;
    }

    public void setRestoren(String restoren) {
        this.restoren = restoren;
    }

    public String getExplainn() {
        return explainn;
    }

    public void setExplainn(String explainn) {
        this.explainn = explainn;
    }

    public String getIs_high_test() {
        return is_high_test;
    }

    public void setIs_high_test(String is_high_test) {
        this.is_high_test = is_high_test;
    }

    public String getRecovery() {
        return recovery;
    }

    public void setRecovery(String recovery) {
        this.recovery = recovery;
    }

    public String getNumber_number() {
        return number_number;
    }

    public void setNumber_number(String number_number) {
        this.number_number = number_number;
    }

    public String getMedia_url() {
        return media_url;
    }

    public void setMedia_url(String media_url) {
        this.media_url = media_url;
    }

    public String getMedia_img() {
        return media_img;
    }

    public void setMedia_img(String media_img) {
        this.media_img = media_img;
    }

    public String getChapter_title() {
        return chapter_title;
    }

    public void setChapter_title(String chapter_title) {
        this.chapter_title = chapter_title;
    }

    public String getChapter_parent_title() {
        return chapter_parent_title;
    }

    public void setChapter_parent_title(String chapter_parent_title) {
        this.chapter_parent_title = chapter_parent_title;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getIs_case() {
        return is_case;
    }

    public void setIs_case(String is_case) {
        this.is_case = is_case;
    }

    public String getChapter_disorder_id() {
        return chapter_disorder_id;
    }

    public void setChapter_disorder_id(String chapter_disorder_id) {
        this.chapter_disorder_id = chapter_disorder_id;
    }

    public String getChapter_disorder_title() {
        return chapter_disorder_title;
    }

    public void setChapter_disorder_title(String chapter_disorder_title) {
        this.chapter_disorder_title = chapter_disorder_title;
    }

    public String getChapter_disorder_parent_id() {
        return chapter_disorder_parent_id;
    }

    public void setChapter_disorder_parent_id(String chapter_disorder_parent_id) {
        this.chapter_disorder_parent_id = chapter_disorder_parent_id;
    }

    public String getChapter_disorder_parent_title() {
        return chapter_disorder_parent_title;
    }

    public void setChapter_disorder_parent_title(String chapter_disorder_parent_title) {
        this.chapter_disorder_parent_title = chapter_disorder_parent_title;
    }

    public String getBlanks_answer() {
        return blanks_answer;
    }

    public void setBlanks_answer(String blanks_answer) {
        this.blanks_answer = blanks_answer;
    }

    public String getQuestionTiType() {
        return questionTiType;
    }

    public void setQuestionTiType(String questionTiType) {
        this.questionTiType = questionTiType;
    }

    public String getMaterials_id() {
        return materials_id;
    }

    public void setMaterials_id(String materials_id) {
        this.materials_id = materials_id;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getUser_answer() {
        return user_answer;
    }

    /**
     * Changing the stored user answer leaves is_right, the counts and right_percent as they were;
     * callers update those separately.
     */
    public void setUser_answer(String user_answer) {
        this.user_answer = user_answer;
    }

    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getTab_key() {
        return tab_key;
    }

    public void setTab_key(String tab_key) {
        this.tab_key = tab_key;
    }

    public String getTab_type() {
        return tab_type;
    }

    public void setTab_type(String tab_type) {
        this.tab_type = tab_type;
    }

    public String getIs_right() {
        return is_right;
    }

    public void setIs_right(String is_right) {
        this.is_right = is_right;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing options through it changes
     * this bean.
     */
    public List<OptionBean> getOption() {
        return option;
    }

    /**
     * Keeps the caller's reference, so later edits the caller makes to that list show up here;
     * null clears the options.
     */
    public void setOption(List<OptionBean> option) {
        this.option = option;
    }

    public String getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(String is_collect) {
        this.is_collect = is_collect;
    }

    public String getIs_comment() {
        return is_comment;
    }

    public void setIs_comment(String is_comment) {
        this.is_comment = is_comment;
    }

    public String getIs_note() {
        return is_note;
    }

    public void setIs_note(String is_note) {
        this.is_note = is_note;
    }

    public String getIs_wrong() {
        return is_wrong;
    }

    public void setIs_wrong(String is_wrong) {
        this.is_wrong = is_wrong;
    }

    public String getCollect_count() {
        return collect_count;
    }

    public void setCollect_count(String collect_count) {
        this.collect_count = collect_count;
    }

    public String getComment_count() {
        return comment_count;
    }

    public void setComment_count(String comment_count) {
        this.comment_count = comment_count;
    }

    public String getRight_count() {
        return right_count;
    }

    public void setRight_count(String right_count) {
        this.right_count = right_count;
    }

    public String getWrong_count() {
        return wrong_count;
    }

    public void setWrong_count(String wrong_count) {
        this.wrong_count = wrong_count;
    }

    public String getUser_right_count() {
        return user_right_count;
    }

    public void setUser_right_count(String user_right_count) {
        this.user_right_count = user_right_count;
    }

    public String getUser_wrong_count() {
        return user_wrong_count;
    }

    public void setUser_wrong_count(String user_wrong_count) {
        this.user_wrong_count = user_wrong_count;
    }

    public String getRight_percent() {
        return right_percent;
    }

    public void setRight_percent(String right_percent) {
        this.right_percent = right_percent;
    }

    /**
     * Like getOption, this hands back the stored list, which is null until setQuestion_list runs.
     */
    public List<OnlineQuestionNumberBean> getQuestion_list() {
        return question_list;
    }

    public void setQuestion_list(List<OnlineQuestionNumberBean> question_list) {
        this.question_list = question_list;
    }

    /**
     * The only access to seeIndex; callers add or remove entries on the returned list, and every
     * holder of that reference sees the same contents.
     */
    public List<Integer> getSeeIndex() {
        return seeIndex;
    }

    public String getQuestion_type_tips() {
        return question_type_tips;
    }

    public void setQuestion_type_tips(String question_type_tips) {
        this.question_type_tips = question_type_tips;
    }

    public String getTest_type_show() {
        return test_type_show;
    }

    public void setTest_type_show(String test_type_show) {
        this.test_type_show = test_type_show;
    }

    public String getDispute_content() {
        return dispute_content;
    }

    public void setDispute_content(String dispute_content) {
        this.dispute_content = dispute_content;
    }

    public String getTitle_vod_img_url() {
        return title_vod_img_url;
    }

    public void setTitle_vod_img_url(String title_vod_img_url) {
        this.title_vod_img_url = title_vod_img_url;
    }

    public String getTitle_vod_url() {
        return title_vod_url;
    }

    public void setTitle_vod_url(String title_vod_url) {
        this.title_vod_url = title_vod_url;
    }

    /**
     * Returns the stored list by reference, null until setMedia runs.
     */
    public List<OnlineQuestionMedia> getMedia() {
        return media;
    }

    public void setMedia(List<OnlineQuestionMedia> media) {
        this.media = media;
    }

    public String getExam_source() {
        return exam_source;
    }

    public void setExam_source(String exam_source) {
        this.exam_source = exam_source;
    }

    public String getPoint_id() {
        return point_id;
    }

    public void setPoint_id(String point_id) {
        this.point_id = point_id;
    }

    public String getPage_number() {
        return page_number;
    }

    public void setPage_number(String page_number) {
        this.page_number = page_number;
    }

    public String getExam_title() {
        return exam_title;
    }

    public void setExam_title(String exam_title) {
        this.exam_title = exam_title;
    }

    public String getSheet_id() {
        return sheet_id;
    }

    public void setSheet_id(String sheet_id) {
        this.sheet_id = sheet_id;
    }

    public String getSheet_type() {
        return sheet_type;
    }

    public void setSheet_type(String sheet_type) {
        this.sheet_type = sheet_type;
    }

    public String getCate_title() {
        return cate_title;
    }

    public void setCate_title(String cate_title) {
        this.cate_title = cate_title;
    }

    /**
     * Returns null until setLatex_data runs; no empty default is supplied here.
     */
    public List<String> getLatex_data() {
        return latex_data;
    }

    public void setLatex_data(List<String> latex_data) {
        this.latex_data = latex_data;
    }

    public List<String> getQuestion_img() {
        return question_img;
    }

    public void setQuestion_img(List<String> question_img) {
        this.question_img = question_img;
    }

    public String getIs_chop() {
        return is_chop;
    }

    /** Answer card: the question to continue from (not stored). */
    private transient boolean isContinue;

    /**
     * Reads false on a new bean and on any copy restored by Java serialization, because the field
     * is transient and only setContinue sets it.
     */
    public boolean isContinue() {
        return isContinue;
    }

    /**
     * The parameter shadows the field, so the this. prefix is what makes the assignment reach the
     * field rather than the parameter.
     */
    public void setContinue(boolean isContinue) {
        this.isContinue = isContinue;
    }

    public void setIs_chop(String is_chop) {
        this.is_chop = is_chop;
    }

    public String getRemove_right_count() {
        return remove_right_count;
    }

    public void setRemove_right_count(String remove_right_count) {
        this.remove_right_count = remove_right_count;
    }

    public String getCorrection_count() {
        return correction_count;
    }

    public void setCorrection_count(String correction_count) {
        this.correction_count = correction_count;
    }

    public String getExplain_count() {
        return explain_count;
    }

    public void setExplain_count(String explain_count) {
        this.explain_count = explain_count;
    }

    public String getRestoren_count() {
        return restoren_count;
    }

    public void setRestoren_count(String restoren_count) {
        this.restoren_count = restoren_count;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public String getAnswer_text() {
        return answer_text;
    }

    public void setAnswer_text(String answer_text) {
        this.answer_text = answer_text;
    }

    public String getAnswer_img() {
        return answer_img;
    }

    public void setAnswer_img(String answer_img) {
        this.answer_img = answer_img;
    }

    public boolean getIs_checked() {
        return is_checked;
    }

    public void setIs_checked(boolean is_checked) {
        this.is_checked = is_checked;
    }

    public int getCacheIndex() {
        return cacheIndex;
    }

    /**
     * Stores any int, negative included; nothing here checks it against a list size.
     */
    public void setCacheIndex(int cacheIndex) {
        this.cacheIndex = cacheIndex;
    }

    public boolean isUncertain() {
        return isUncertain;
    }

    /**
     * The parameter is named uncertain, so the field is written without ambiguity; the pair
     * isUncertain and setUncertain forms a bean property named uncertain.
     */
    public void setUncertain(boolean uncertain) {
        this.isUncertain = uncertain;
    }

    /**
     * The only way to set daoSession; because that field is transient, a copy restored by Java
     * serialization needs this call again before anything relies on the session.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }
}
