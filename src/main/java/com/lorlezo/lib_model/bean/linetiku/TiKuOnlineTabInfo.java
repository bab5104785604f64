/*
 * Holds one tab's ids, title, numeric type, sign and prefix strings, short title and user profile
 * list. It can be built empty and filled through setters, or built in one call with every field;
 * either way values are stored as given.
 */
package com.lorlezo.lib_model.bean.linetiku;

import java.util.List;

public class TiKuOnlineTabInfo {
    /**
     * Boxed Long, so it can be null; unboxing getId() into a long while it is null throws
     * NullPointerException.
     */
    private Long id;
    private String tiku_id;
    private String app_type;
    private String app_id;
    private String title;
    /**
     * Primitive int: 0 after the empty constructor, never null.
     */
    private int type;
    private String sign_string;
    private String encry_prefix;
    private List<String> user_profile;
    private String short_title;

    /**
     * Leaves objects null and type at 0.
     */
    public TiKuOnlineTabInfo() {
    }

    /**
     * Assigns arguments to fields in order with no checks, keeping the user_profile list reference
     * rather than a copy.
     */
    public TiKuOnlineTabInfo(Long id, String tiku_id, String app_type, String app_id, String title, int type, String sign_string, String encry_prefix, List<String> user_profile, String short_title) {
        this.id = id;
        this.tiku_id = tiku_id;
        this.app_type = app_type;
        this.app_id = app_id;
        this.title = title;
        this.type = type;
        this.sign_string = sign_string;
        this.encry_prefix = encry_prefix;
        this.user_profile = user_profile;
        this.short_title = short_title;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTiku_id() {
        return tiku_id;
    }

    public void setTiku_id(String tiku_id) {
        this.tiku_id = tiku_id;
    }

    public String getApp_type() {
        return app_type;
    }

    public void setApp_type(String app_type) {
        this.app_type = app_type;
    }

    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSign_string() {
        return sign_string;
    }

    public void setSign_string(String sign_string) {
        this.sign_string = sign_string;
    }

    public String getEncry_prefix() {
        return encry_prefix;
    }

    public void setEncry_prefix(String encry_prefix) {
        this.encry_prefix = encry_prefix;
    }

    /**
     * Returns the stored list, so a caller's changes to it change this object.
     */
    public List<String> getUser_profile() {
        return user_profile;
    }

    public void setUser_profile(List<String> user_profile) {
        this.user_profile = user_profile;
    }

    public String getShort_title() {
        return short_title;
    }

    public void setShort_title(String short_title) {
        this.short_title = short_title;
    }
}
