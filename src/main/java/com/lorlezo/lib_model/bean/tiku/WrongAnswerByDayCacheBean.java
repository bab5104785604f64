/*
 * Holds one wrong-answer record stamped with a day, so wrong answers can be grouped by date for a
 * user, app and tab. It is a plain holder with an all-fields constructor, an empty constructor and
 * getters and setters. Both time values are Strings, and no date format is parsed or enforced
 * here.
 */
package com.lorlezo.lib_model.bean.tiku;

/**
 * @description: 根据时间缓存用户错题记录
 */
public class WrongAnswerByDayCacheBean {
    /**
     * Boxed Long, null after the empty constructor.
     */
    private Long id;
    //所属app
    private String app_type;
    //tab类型
    private String tab_key;
    //所用tab_key 的tiku_type
    private String sheet_id;
    /**
     * The question and the user are plain text. The class does not make a record unique per
     * question or per day, so two objects can hold the same question.
     */
    private String question_id;
    private String big_user_id;
    //用户的选项
    private String user_answer;
    //做题时间
    private String ctime;
    //作答错题的时间
    private String day_time;

    /**
     * Arguments follow field order. Eight of them are Strings, so a swapped ctime and day_time
     * would compile unnoticed.
     */
    public WrongAnswerByDayCacheBean(Long id, String app_type, String tab_key, String sheet_id, String question_id, String big_user_id, String user_answer, String ctime, String day_time) {
        this.id = id;
        this.app_type = app_type;
        this.tab_key = tab_key;
        this.sheet_id = sheet_id;
        this.question_id = question_id;
        this.big_user_id = big_user_id;
        this.user_answer = user_answer;
        this.ctime = ctime;
        this.day_time = day_time;
    }

    public WrongAnswerByDayCacheBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getApp_type() {
        return app_type;
    }

    public void setApp_type(String app_type) {
        this.app_type = app_type;
    }

    public String getTab_key() {
        return tab_key;
    }

    public void setTab_key(String tab_key) {
        this.tab_key = tab_key;
    }

    public String getSheet_id() {
        return sheet_id;
    }

    public void setSheet_id(String sheet_id) {
        this.sheet_id = sheet_id;
    }

    public String getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }

    public String getBig_user_id() {
        return big_user_id;
    }

    public void setBig_user_id(String big_user_id) {
        this.big_user_id = big_user_id;
    }

    public String getUser_answer() {
        return user_answer;
    }

    public void setUser_answer(String user_answer) {
        this.user_answer = user_answer;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    /**
     * Returned as stored, with no parsing. Any comparison by day depends on the text format the
     * caller supplied.
     */
    public String getDay_time() {
        return day_time;
    }

    public void setDay_time(String day_time) {
        this.day_time = day_time;
    }

}
