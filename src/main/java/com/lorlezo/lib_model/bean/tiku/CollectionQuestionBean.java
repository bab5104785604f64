/*
 * Holds the fields of one collected question, either copied from a QuestionBean or set one by one.
 * The QuestionBean constructor copies sixteen String fields and leaves id null, is_34et null and
 * isCollect 0. The long constructor sets everything but isCollect, which only setIsCollect
 * changes. CollectionQuestionCacheBean builds its three-field form from this class through getId,
 * getQuestion_id and getQuestion_ti_type. The class is Serializable with a fixed serialVersionUID
 * of 1, so the version number stays the same when fields are added or removed.
 */
package com.lorlezo.lib_model.bean.tiku;

import java.io.Serializable;

//收藏
public class CollectionQuestionBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * id is public and also has getId/setId, so code can read or write it directly; both routes
     * change the same value.
     */
    public Long id;
    private String question_id;
    private String question_ti_type;
    private String question_type;
    private String chapter_id;
    private String chapter_parent_id;
    private String year;
    private String is_high_test;
    private String is_case;
    private String is_34et;
    private String s_num;
    private String number_number;
    private String chapter_disorder_id;
    private String chapter_disorder_parent_id;
    /**
     * This is a primitive int, so it reads 0 until setIsCollect is called; neither constructor
     * sets it.
     */
    private int isCollect;
    private String media_id;
    private String unit;
    private String type;
    private String number;

    /**
     * Values are copied by getter name, not by position; the source's getter is getQuestionTiType,
     * while this class exposes getQuestion_ti_type. A null questionBean throws
     * NullPointerException on the first call.
     */
    public CollectionQuestionBean(QuestionBean questionBean) {
        this.question_id = questionBean.getQuestion_id();
        this.question_ti_type = questionBean.getQuestionTiType();
        this.question_type = questionBean.getQuestion_type();
        this.chapter_id = questionBean.getChapter_id();
        this.chapter_parent_id = questionBean.getChapter_parent_id();
        this.year = questionBean.getYear();
        this.is_high_test = questionBean.getIs_high_test();
        this.s_num = questionBean.getS_num();
        this.number_number = questionBean.getNumber_number();
        this.chapter_disorder_id = questionBean.getChapter_disorder_id();
        this.chapter_disorder_parent_id = questionBean.getChapter_disorder_parent_id();
        // is_case is assigned after the chapter-disorder fields rather than in field order; only
        // the assignment target matters, so the order of these lines has no effect.
        this.is_case = questionBean.getIs_case();
        this.media_id = questionBean.getMedia_id();
        this.type = questionBean.getType();
        this.unit = questionBean.getUnit();
        this.number = questionBean.getNumber();
    }

    /**
     * Leaves every String and id null and isCollect 0, for code that fills the object through
     * setters.
     */
    public CollectionQuestionBean() {
    }

    /**
     * Takes eighteen arguments, seventeen of them Strings, so swapped arguments compile without
     * error. The last four are media_id, type, unit and number, which differs from the field
     * declarations where unit comes before type.
     */
    public CollectionQuestionBean(Long id, String question_id,
                                  String question_ti_type, String question_type, String chapter_id,
                                  String chapter_parent_id, String year, String is_high_test,
                                  String is_case, String is_34et, String s_num, String number_number,
                                  String chapter_disorder_id, String chapter_disorder_parent_id,
                                  String media_id, String type, String unit, String number) {
        this.id = id;
        this.question_id = question_id;
        this.question_ti_type = question_ti_type;
        this.question_type = question_type;
        this.chapter_id = chapter_id;
        this.chapter_parent_id = chapter_parent_id;
        this.year = year;
        this.is_high_test = is_high_test;
        this.is_case = is_case;
        this.is_34et = is_34et;
        this.s_num = s_num;
        this.number_number = number_number;
        this.chapter_disorder_id = chapter_disorder_id;
        this.chapter_disorder_parent_id = chapter_disorder_parent_id;
        this.media_id = media_id;
        this.type = type;
        this.unit = unit;
        this.number = number;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getQuestion_id() {
        return this.question_id;
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }

    public String getQuestion_ti_type() {
        return this.question_ti_type;
    }

    public void setQuestion_ti_type(String question_ti_type) {
        this.question_ti_type = question_ti_type;
    }

    public String getQuestion_type() {
        return this.question_type;
    }

    public void setQuestion_type(String question_type) {
        this.question_type = question_type;
    }

    public String getChapter_id() {
        return this.chapter_id;
    }

    public void setChapter_id(String chapter_id) {
        this.chapter_id = chapter_id;
    }

    public String getChapter_parent_id() {
        return this.chapter_parent_id;
    }

    public void setChapter_parent_id(String chapter_parent_id) {
        this.chapter_parent_id = chapter_parent_id;
    }

    public String getYear() {
        return this.year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getIs_high_test() {
        return this.is_high_test;
    }

    public void setIs_high_test(String is_high_test) {
        this.is_high_test = is_high_test;
    }

    public String getIs_case() {
        return this.is_case;
    }

    public void setIs_case(String is_case) {
        this.is_case = is_case;
    }

    public String getIs_34et() {
        return this.is_34et;
    }

    public void setIs_34et(String is_34et) {
        this.is_34et = is_34et;
    }

    public String getS_num() {
        return this.s_num;
    }

    public void setS_num(String s_num) {
        this.s_num = s_num;
    }

    public String getNumber_number() {
        return this.number_number;
    }

    public void setNumber_number(String number_number) {
        this.number_number = number_number;
    }

    public String getChapter_disorder_id() {
        return this.chapter_disorder_id;
    }

    public void setChapter_disorder_id(String chapter_disorder_id) {
        this.chapter_disorder_id = chapter_disorder_id;
    }

    public String getChapter_disorder_parent_id() {
        return this.chapter_disorder_parent_id;
    }

    public void setChapter_disorder_parent_id(String chapter_disorder_parent_id) {
        this.chapter_disorder_parent_id = chapter_disorder_parent_id;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public String getMedia_id() {
        return this.media_id;
    }

    public void setMedia_id(String media_id) {
        this.media_id = media_id;
    }

    public String getUnit() {
        return this.unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getNumber() {
        return this.number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
