/*
 * Links an app id and type to a user id and a nested Info record, and implements Serializable, as
 * does Info, so both serialize together.
 */
package com.lorlezo.lib_model.bean.login;

import java.io.Serializable;

public class ItemUserData implements Serializable {
    private String app_id;
    private String app_type;
    private String user_id;
    private Info info;
    /**
     * Read directly or via is_official(); Info has its own is_official, and nothing here keeps the
     * two equal.
     */
    public String is_official;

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

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public Info getInfo() {
        return info;
    }

    public void setInfo(Info info) {
        this.info = info;
    }

    public String is_official() {
        return is_official;
    }

    /** The bank's user record. */
    public static class Info implements Serializable {
        /**
         * Separate from the outer user_id; no code here copies one into the other.
         */
        private String user_id;
        public String is_official;

        public String is_official() {
            return is_official;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }
    }
}
