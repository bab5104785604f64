/*
 * Holds one answered question tied to a class_id and a vod_id, along with the big_user_id, app_id
 * and app_type it belongs to. It has an all-fields constructor, an empty constructor and plain
 * accessors. Unlike the practice record it carries no user_id, time or count fields, and it
 * converts nothing.
 */
package com.lorlezo.lib_model.bean.tiku;

public class VodUACacheBean {

    /**
     * Boxed Long, so it is null after the empty constructor, as are all the String fields.
     */
    private Long id;
    private String class_id;
    private String vod_id;
    private String question_id;
    private String big_user_id;
    /**
     * The answer and the is_right flag are kept as text exactly as set. Nothing here checks their
     * values.
     */
    private String answer;
    private String is_right;
    private String app_id;
    private String app_type;

    /**
     * Takes the nine values in field order. Eight of them are Strings, so argument order is not
     * checked by the compiler.
     */
    public VodUACacheBean(Long id, String class_id, String vod_id, String question_id, String big_user_id, String answer, String is_right, String app_id, String app_type) {
        this.id = id;
        this.class_id = class_id;
        this.vod_id = vod_id;
        this.question_id = question_id;
        this.big_user_id = big_user_id;
        this.answer = answer;
        this.is_right = is_right;
        this.app_id = app_id;
        this.app_type = app_type;
    }

    public VodUACacheBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getClass_id() {
        return class_id;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    public String getVod_id() {
        return vod_id;
    }

    public void setVod_id(String vod_id) {
        this.vod_id = vod_id;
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
}
