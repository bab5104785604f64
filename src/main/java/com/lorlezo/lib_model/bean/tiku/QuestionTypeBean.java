/*
 * Holds one question type row with its year, two type strings, score and unit, all as Strings. The
 * empty constructor leaves every field null, the other sets all five.
 */
package com.lorlezo.lib_model.bean.tiku;


public class QuestionTypeBean {
    private String year;
    private String question_type;
    private String question_ti_type;
    /**
     * The score is text; summing scores means parsing each value, and a null or non-numeric one
     * must be handled by the caller.
     */
    private String question_score;
    private String unit;

    public QuestionTypeBean() {
    }

    /**
     * Parameters are taken in field order, so swapping question_type and question_ti_type, both
     * Strings, compiles but stores them reversed.
     */
    public QuestionTypeBean(String year, String question_type, String question_ti_type, String question_score, String unit) {
        this.year = year;
        this.question_type = question_type;
        this.question_ti_type = question_ti_type;
        this.question_score = question_score;
        this.unit = unit;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getQuestion_type() {
        return question_type;
    }

    public void setQuestion_type(String question_type) {
        this.question_type = question_type;
    }

    public String getQuestion_ti_type() {
        return question_ti_type;
    }

    public void setQuestion_ti_type(String question_ti_type) {
        this.question_ti_type = question_ti_type;
    }

    public String getQuestion_score() {
        return question_score;
    }

    public void setQuestion_score(String question_score) {
        this.question_score = question_score;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
