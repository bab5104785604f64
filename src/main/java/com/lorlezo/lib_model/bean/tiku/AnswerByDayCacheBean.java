/*
 * Holds one cached answer row: the app type, tab, sheet and question it belongs to, the user, the
 * user's answer and two time strings. Every field except the Long id is a String, kept exactly as
 * given with no parsing or checks. The nine-argument constructor sets all fields in declaration
 * order, and the empty constructor leaves every field null for setters to fill.
 */
package com.lorlezo.lib_model.bean.tiku;

/**
 * 答题缓存数据
 */
public class AnswerByDayCacheBean {

    /**
     * This is a boxed Long, so it stays null until a constructor or setId supplies one.
     */
    private Long id;
    private String app_type;//app类型
    private String tab_key;//tab_key
    private String sheet_id;//试卷id
    private String question_id;//试题id
    private String big_user_id;//用户id
    private String user_answer;//答案
    private String ctime;
    private String day_time;//获取数据的时间

    /**
     * Parameters follow field order, and because eight of the nine are Strings, the compiler
     * cannot catch two swapped arguments such as sheet_id and question_id.
     */
    public AnswerByDayCacheBean(Long id, String app_type, String tab_key,
            String sheet_id, String question_id, String big_user_id,
            String user_answer, String ctime, String day_time) {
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

    public AnswerByDayCacheBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getApp_type() {
        return this.app_type;
    }

    public void setApp_type(String app_type) {
        this.app_type = app_type;
    }

    public String getTab_key() {
        return this.tab_key;
    }

    public void setTab_key(String tab_key) {
        this.tab_key = tab_key;
    }

    public String getSheet_id() {
        return this.sheet_id;
    }

    public void setSheet_id(String sheet_id) {
        this.sheet_id = sheet_id;
    }

    public String getQuestion_id() {
        return this.question_id;
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }

    public String getBig_user_id() {
        return this.big_user_id;
    }

    public void setBig_user_id(String big_user_id) {
        this.big_user_id = big_user_id;
    }

    public String getUser_answer() {
        return this.user_answer;
    }

    public void setUser_answer(String user_answer) {
        this.user_answer = user_answer;
    }

    public String getCtime() {
        return this.ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public String getDay_time() {
        return this.day_time;
    }

    public void setDay_time(String day_time) {
        this.day_time = day_time;
    }


}
