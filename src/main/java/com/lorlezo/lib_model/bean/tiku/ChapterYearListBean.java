/*
 * A record tying a year string and a questionTiType to a chapter_id, with a boxed Long id that may
 * be null.
 */
package com.lorlezo.lib_model.bean.tiku;


public class ChapterYearListBean {
    private Long id;
    private String chapter_id;
    private String year;
    private String questionTiType;

    /**
     * Leaves all four fields null.
     */
    public ChapterYearListBean() {
    }

    /**
     * Arguments go in field order; the three Strings share a type, so a swapped pair still
     * compiles.
     */
    public ChapterYearListBean(Long id, String chapter_id, String year, String questionTiType) {
        this.id = id;
        this.chapter_id = chapter_id;
        this.year = year;
        this.questionTiType = questionTiType;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getChapter_id() {
        return chapter_id;
    }

    public void setChapter_id(String chapter_id) {
        this.chapter_id = chapter_id;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getQuestionTiType() {
        return questionTiType;
    }

    public void setQuestionTiType(String questionTiType) {
        this.questionTiType = questionTiType;
    }
}
