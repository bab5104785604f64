/*
 * Holds one user's cached answer to a question within a sheet and point. It is keyed by a nullable
 * Long id, and every other value is text. Setters store what they are given, and getters return
 * null until set. The only derived value is getRemoveRightCount, which turns the stored count text
 * into an int.
 */
package com.lorlezo.lib_model.bean.tiku;


public class TCUserAnswerCacheBean {
    /**
     * A boxed Long, so it can be null when no id has been assigned.
     */
    private Long id;
    private String sheet_id;
    private String point_id;
    private String question_id;
    private String answer;
    private String is_right;
    private String user_id;
    private String app_id;
    private String app_type;
    private String ctime;
    private String remove_right_count;
    private String temp_answer;
    private String is_new_answer;

    public TCUserAnswerCacheBean() {
    }

    /**
     * Sets eleven fields in declaration order. temp_answer and is_new_answer are not parameters
     * and stay null until their setters run. Every argument after id is a String, so swapping two
     * of them still compiles.
     */
    public TCUserAnswerCacheBean(Long id, String sheet_id, String point_id, String question_id, String answer, String is_right, String user_id, String app_id, String app_type, String ctime, String remove_right_count) {
        this.id = id;
        this.sheet_id = sheet_id;
        this.point_id = point_id;
        this.question_id = question_id;
        this.answer = answer;
        this.is_right = is_right;
        this.user_id = user_id;
        this.app_id = app_id;
        this.app_type = app_type;
        this.ctime = ctime;
        this.remove_right_count = remove_right_count;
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

    public String getPoint_id() {
        return point_id;
    }

    public void setPoint_id(String point_id) {
        this.point_id = point_id;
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

    public String getRemove_right_count() {
        return remove_right_count;
    }

    public void setRemove_right_count(String remove_right_count) {
        this.remove_right_count = remove_right_count;
    }

    public String getTemp_answer() {
        return temp_answer;
    }

    public void setTemp_answer(String temp_answer) {
        this.temp_answer = temp_answer;
    }

    public String getIs_new_answer() {
        return is_new_answer;
    }

    public void setIs_new_answer(String is_new_answer) {
        this.is_new_answer = is_new_answer;
    }

    /** remove_right_count as a number, 0 when empty. */
    public int getRemoveRightCount() {
        // Unlike SheetChapter.getCountInt, there is no catch here. Null or "" gives 0 and "2"
        // gives 2, but " 2", "2.0" or any other non-integer text throws NumberFormatException to
        // the caller.
        if (remove_right_count != null && !remove_right_count.isEmpty()) {
            return Integer.parseInt(remove_right_count);
        }
        return 0;
    }
}
