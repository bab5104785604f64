/*
 * Carries a user's account and profile as strings plus a list of ItemUserData entries, and
 * implements Serializable so the whole object can be written out and read back. Private fields are
 * read and replaced through get/set pairs that do no checking or conversion. The public is_ flags
 * have no setters and are written directly, with same-named methods to read them.
 */
package com.lorlezo.lib_model.bean.linetiku;

import com.lorlezo.lib_model.bean.login.ItemUserData;
import java.util.List;
import java.io.Serializable;

/** The logged-in user as the login answers it: the account, its profile and one entry per question bank. */
public class EditUserBean implements Serializable {
    /**
     * Every field starts as null, and getters hand it back unchanged, so readers must allow for
     * null on each one.
     */
    private String app_id;
    private String app_type;
    private String avatar;
    private String big_user_id;
    private String colleges_id;
    private String colleges_name;
    private String education;
    private String hospital;
    private String major_id;
    private String major_name;
    private String nickname;
    private String password;
    private String postgraduate_id;
    private String postgraduate_major_id;
    private String postgraduate_major_name;
    private String postgraduate_name;
    private String test_time;
    private String token;
    private String uuid;
    private String work_time;
    private String work_unit_hospital;
    /**
     * mobile and mobile_2 are independent strings; nothing here fills one from the other.
     */
    private String mobile;
    private String mobile_2;
    private String random_range_status;
    /**
     * Elements are serialized with this object, which works because ItemUserData and its nested
     * Info both implement Serializable; the list itself must also be a serializable implementation
     * such as ArrayList.
     */
    private List<ItemUserData> list;
    /**
     * Being public, these can be changed by any code holding the object, and such a write is seen
     * at once by the matching is_ method at the end of the class.
     */
    public String is_agent;
    public String is_choose_apptype;
    public String is_edit;
    public String is_have_password;
    public String is_invite_agent;
    public String is_official;
    public String is_new_user;
    public String is_remove_wrong;

    /**
     * Accessor names keep the field's underscores, so Kotlin callers see getApp_id and setApp_id
     * as a property named app_id; each pair below follows that pattern.
     */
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

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getBig_user_id() {
        return big_user_id;
    }

    public void setBig_user_id(String big_user_id) {
        this.big_user_id = big_user_id;
    }

    public String getColleges_id() {
        return colleges_id;
    }

    public void setColleges_id(String colleges_id) {
        this.colleges_id = colleges_id;
    }

    public String getColleges_name() {
        return colleges_name;
    }

    public void setColleges_name(String colleges_name) {
        this.colleges_name = colleges_name;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getHospital() {
        return hospital;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }

    public String getMajor_id() {
        return major_id;
    }

    public void setMajor_id(String major_id) {
        this.major_id = major_id;
    }

    public String getMajor_name() {
        return major_name;
    }

    public void setMajor_name(String major_name) {
        this.major_name = major_name;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPostgraduate_id() {
        return postgraduate_id;
    }

    public void setPostgraduate_id(String postgraduate_id) {
        this.postgraduate_id = postgraduate_id;
    }

    public String getPostgraduate_major_id() {
        return postgraduate_major_id;
    }

    public void setPostgraduate_major_id(String postgraduate_major_id) {
        this.postgraduate_major_id = postgraduate_major_id;
    }

    public String getPostgraduate_major_name() {
        return postgraduate_major_name;
    }

    public void setPostgraduate_major_name(String postgraduate_major_name) {
        this.postgraduate_major_name = postgraduate_major_name;
    }

    public String getPostgraduate_name() {
        return postgraduate_name;
    }

    public void setPostgraduate_name(String postgraduate_name) {
        this.postgraduate_name = postgraduate_name;
    }

    public String getTest_time() {
        return test_time;
    }

    public void setTest_time(String test_time) {
        this.test_time = test_time;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getWork_time() {
        return work_time;
    }

    public void setWork_time(String work_time) {
        this.work_time = work_time;
    }

    public String getWork_unit_hospital() {
        return work_unit_hospital;
    }

    public void setWork_unit_hospital(String work_unit_hospital) {
        this.work_unit_hospital = work_unit_hospital;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMobile_2() {
        return mobile_2;
    }

    public void setMobile_2(String mobile_2) {
        this.mobile_2 = mobile_2;
    }

    public String getRandom_range_status() {
        return random_range_status;
    }

    public void setRandom_range_status(String random_range_status) {
        this.random_range_status = random_range_status;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller's changes to it change this object;
     * null until setList runs.
     */
    public List<ItemUserData> getList() {
        return list;
    }

    /**
     * Stores the caller's list reference, so later changes the caller makes to that list show here
     * too.
     */
    public void setList(List<ItemUserData> list) {
        this.list = list;
    }

    /**
     * Returns the public field as is, null when unset, matching a direct read of is_agent; the
     * seven methods after it do the same for their fields.
     */
    public String is_agent() {
        return is_agent;
    }

    public String is_choose_apptype() {
        return is_choose_apptype;
    }

    public String is_edit() {
        return is_edit;
    }

    public String is_have_password() {
        return is_have_password;
    }

    public String is_invite_agent() {
        return is_invite_agent;
    }

    /**
     * ItemUserData and its Info hold is_official flags of their own; nothing here copies this
     * value to or from them.
     */
    public String is_official() {
        return is_official;
    }

    public String is_new_user() {
        return is_new_user;
    }

    public String is_remove_wrong() {
        return is_remove_wrong;
    }
}
