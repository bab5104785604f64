/*
 * Holds one tab entry as ten String fields, each with a plain getter and setter and each null
 * until set. It has only the implicit no-argument constructor and, unlike QuestionBean, does not
 * implement Serializable, so Java serialization of an object holding one fails with
 * NotSerializableException.
 */
package com.lorlezo.lib_model.bean.tiku;

public class QuestionTab {
    private String and_url;
    private String position;
    private String school_is_search;
    private String app_id;
    private String app_type;
    private String key;
    private String type;
    private String img_url;
    /**
     * is_show and position are Strings, so visibility and order are compared as text; a caller
     * sorting by position must parse it, since as strings "10" sorts before "9".
     */
    private String is_show;
    private String value;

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

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getIs_show() {
        return is_show;
    }

    public void setIs_show(String is_show) {
        this.is_show = is_show;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getAnd_url() {
        return and_url;
    }

    public void setAnd_url(String and_url) {
        this.and_url = and_url;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getSchool_is_search() {
        return school_is_search;
    }

    public void setSchool_is_search(String school_is_search) {
        this.school_is_search = school_is_search;
    }
}
