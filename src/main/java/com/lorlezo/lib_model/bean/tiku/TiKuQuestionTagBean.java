/*
 * Holds one tag applied to a question: the tag id and name, the question id and number, app and
 * user ids, tab key and type, a choice flag and a video link, all as text. Getters and setters
 * store and return values unchanged, null until set, with no derived values.
 */
package com.lorlezo.lib_model.bean.tiku;

public class TiKuQuestionTagBean {
    private String app_id;
    private String questionTiType;
    /**
     * is_choice is a string flag, not a boolean, so callers compare its text; null means it was
     * never set.
     */
    private String is_choice;
    /**
     * Held as text, so ordering tags by number needs parsing: as strings, "10" comes before "2".
     */
    private String number;
    private String question_id;
    private String tab_key;
    private String tab_type;
    private String tags_id;
    private String title_vod_url;
    private String user_id;
    private String tags_name;

    public String getTags_name() {
        return tags_name;
    }

    public void setTags_name(String tags_name) {
        this.tags_name = tags_name;
    }

    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public String getQuestionTiType() {
        return questionTiType;
    }

    public void setQuestionTiType(String questionTiType) {
        this.questionTiType = questionTiType;
    }

    public String getIs_choice() {
        return is_choice;
    }

    public void setIs_choice(String is_choice) {
        this.is_choice = is_choice;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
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

    public String getTags_id() {
        return tags_id;
    }

    public void setTags_id(String tags_id) {
        this.tags_id = tags_id;
    }

    public String getTitle_vod_url() {
        return title_vod_url;
    }

    public void setTitle_vod_url(String title_vod_url) {
        this.title_vod_url = title_vod_url;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
