/*
 * Carries a set of switches and options as strings, along with the question tabs, a user profile
 * list and a value of unchecked type. Private fields are reached through get/set pairs that store
 * and return values unchanged. The six public flag fields can also be read and written directly,
 * and each has a third accessor, a method named like the field, that reads the same value.
 */
package com.lorlezo.lib_model.bean.linetiku;

import java.util.List;
import com.lorlezo.lib_model.bean.tiku.QuestionTab;

public class HomeTabResult {
    /**
     * Every field starts as null and no accessor supplies a default, so a flag that was never set
     * reads as null rather than as an off value.
     */
    private String feedback;
    public String is_show_sheet;
    private String man_machine;
    public String is_year;
    public String is_real_question;
    public String is_case_vod;
    public String is_high;
    public String is_search_icon;
    private String more_tab;
    private String recovery;
    private String restoren;
    /**
     * Years are kept as text; compared as strings they only order correctly at equal length, since
     * "9" sorts after "10", so parse before comparing.
     */
    private String min_year;
    private String max_year;
    private String power_words;
    private String power_h5_url;
    private String is_rand_question_type;
    private String is_note_outside;
    private String is_test_source;
    private String source;
    private String is_star;
    private String is_point_year;
    private String is_complete_questions;
    private String school_is_search;
    private String is_analysis_copy;
    private String is_image_down;
    /**
     * Null until setQuestion_tab runs; once set, this holds the caller's list, not a copy.
     */
    private List<QuestionTab> question_tab;
    private List<String> user_profile;
    /**
     * Declared Object, so it holds whatever type was stored; callers must check the runtime type
     * before casting, since a wrong cast throws ClassCastException.
     */
    private Object rand_question_type;

    /**
     * Setting through this pair or assigning the public field changes the same storage, so
     * is_year() sees either write.
     */
    public String getIs_year() {
        return is_year;
    }

    public void setIs_year(String is_year) {
        this.is_year = is_year;
    }

    public String getIs_real_question() {
        return is_real_question;
    }

    public void setIs_real_question(String is_real_question) {
        this.is_real_question = is_real_question;
    }

    public String getIs_case_vod() {
        return is_case_vod;
    }

    public void setIs_case_vod(String is_case_vod) {
        this.is_case_vod = is_case_vod;
    }

    public String getIs_high() {
        return is_high;
    }

    public void setIs_high(String is_high) {
        this.is_high = is_high;
    }

    public String getIs_search_icon() {
        return is_search_icon;
    }

    public void setIs_search_icon(String is_search_icon) {
        this.is_search_icon = is_search_icon;
    }

    public String getMore_tab() {
        return more_tab;
    }

    public void setMore_tab(String more_tab) {
        this.more_tab = more_tab;
    }

    public String getRecovery() {
        return recovery;
    }

    public void setRecovery(String recovery) {
        this.recovery = recovery;
    }

    public String getRestoren() {
        return restoren;
    }

    public void setRestoren(String restoren) {
        this.restoren = restoren;
    }

    public String getMin_year() {
        return min_year;
    }

    public void setMin_year(String min_year) {
        this.min_year = min_year;
    }

    public String getMax_year() {
        return max_year;
    }

    public void setMax_year(String max_year) {
        this.max_year = max_year;
    }

    public String getPower_words() {
        return power_words;
    }

    public void setPower_words(String power_words) {
        this.power_words = power_words;
    }

    public String getPower_h5_url() {
        return power_h5_url;
    }

    public void setPower_h5_url(String power_h5_url) {
        this.power_h5_url = power_h5_url;
    }

    /**
     * The flag is_rand_question_type and the value rand_question_type are separate fields; setting
     * one does not touch the other.
     */
    public String getIs_rand_question_type() {
        return is_rand_question_type;
    }

    public void setIs_rand_question_type(String is_rand_question_type) {
        this.is_rand_question_type = is_rand_question_type;
    }

    public String getIs_note_outside() {
        return is_note_outside;
    }

    public void setIs_note_outside(String is_note_outside) {
        this.is_note_outside = is_note_outside;
    }

    public String getIs_test_source() {
        return is_test_source;
    }

    public void setIs_test_source(String is_test_source) {
        this.is_test_source = is_test_source;
    }

    public String getIs_star() {
        return is_star;
    }

    public void setIs_star(String is_star) {
        this.is_star = is_star;
    }

    public String getIs_point_year() {
        return is_point_year;
    }

    public void setIs_point_year(String is_point_year) {
        this.is_point_year = is_point_year;
    }

    public String getIs_complete_questions() {
        return is_complete_questions;
    }

    public void setIs_complete_questions(String is_complete_questions) {
        this.is_complete_questions = is_complete_questions;
    }

    public String getSchool_is_search() {
        return school_is_search;
    }

    public void setSchool_is_search(String school_is_search) {
        this.school_is_search = school_is_search;
    }

    public String getIs_analysis_copy() {
        return is_analysis_copy;
    }

    public void setIs_analysis_copy(String is_analysis_copy) {
        this.is_analysis_copy = is_analysis_copy;
    }

    public String getIs_image_down() {
        return is_image_down;
    }

    public void setIs_image_down(String is_image_down) {
        this.is_image_down = is_image_down;
    }

    /**
     * Returns the stored list reference, so changes a caller makes to it change this object's
     * tabs.
     */
    public List<QuestionTab> getQuestion_tab() {
        return question_tab;
    }

    public void setQuestion_tab(List<QuestionTab> question_tab) {
        this.question_tab = question_tab;
    }

    public List<String> getUser_profile() {
        return user_profile;
    }

    public void setUser_profile(List<String> user_profile) {
        this.user_profile = user_profile;
    }

    /**
     * Returns the Object exactly as stored, or null when nothing was set; any cast is left to the
     * caller.
     */
    public Object getRand_question_type() {
        return rand_question_type;
    }

    public void setRand_question_type(Object rand_question_type) {
        this.rand_question_type = rand_question_type;
    }

    public String getFeedback() {
        return feedback;
    }

    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }

    public String getIs_show_sheet() {
        return is_show_sheet;
    }

    public void setIs_show_sheet(String is_show_sheet) {
        this.is_show_sheet = is_show_sheet;
    }

    public String getMan_machine() {
        return man_machine;
    }

    public void setMan_machine(String man_machine) {
        this.man_machine = man_machine;
    }

    /**
     * source has a getter but no setter, and nothing in this class assigns it, so it reads null
     * unless the field is filled without going through a method.
     */
    public String getSource() {
        return source;
    }

    // Function forms that the home tab code calls.
    public String is_show_sheet() {
        // Reads the public field, so it always matches getIs_show_sheet(); like the five methods
        // below, it returns the raw string with no default.
        return is_show_sheet;
    }

    public String is_year() {
        return is_year;
    }

    public String is_real_question() {
        return is_real_question;
    }

    public String is_case_vod() {
        return is_case_vod;
    }

    public String is_high() {
        return is_high;
    }

    public String is_search_icon() {
        return is_search_icon;
    }
}
