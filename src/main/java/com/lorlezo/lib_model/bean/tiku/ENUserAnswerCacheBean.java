/*
 * An answer record for one question, tied to a sheet_id and a question_id, with user, app and time
 * strings and a boxed Long id. Every field is a plain value with a getter and setter; nothing here
 * validates or derives anything. All nine of its fields also appear in OnlineUserAnswerCacheBean,
 * but its constructor takes app_id before app_type, the reverse of that class's.
 */
package com.lorlezo.lib_model.bean.tiku;


public class ENUserAnswerCacheBean {
    private Long id;
    private String sheet_id;
    private String question_id;
    private String answer;
    /**
     * A String, not a boolean; the class stores whatever flag text it gets without checking it.
     */
    private String is_right;
    private String user_id;
    private String app_id;
    private String app_type;
    private String ctime;

    /**
     * Leaves every field null.
     */
    public ENUserAnswerCacheBean() {
    }

    /**
     * Nine positional arguments, eight of them Strings, so swapping app_id and app_type, for
     * example, compiles silently.
     */
    public ENUserAnswerCacheBean(Long id, String sheet_id, String question_id, String answer, String is_right, String user_id, String app_id, String app_type, String ctime) {
        this.id = id;
        this.sheet_id = sheet_id;
        this.question_id = question_id;
        this.answer = answer;
        this.is_right = is_right;
        this.user_id = user_id;
        this.app_id = app_id;
        this.app_type = app_type;
        this.ctime = ctime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getIs_right() {
        return is_right;
    }

    public void setIs_right(String is_right) {
        this.is_right = is_right;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public String getApp_type() {
        return app_type;
    }

    public void setApp_type(String app_type) {
        this.app_type = app_type;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }
}
