/*
 * Carries one year entry: its year id and label, background image and type, alert and share texts,
 * unlock and invite fields, and the paper title, duration and answer count. Everything except the
 * boxed Long id is text and passes through getters and setters unchanged. Like TestCenterBean, it
 * can hold a greenDAO DaoSession, which is transient and attached only through __setDaoSession.
 */
package com.lorlezo.lib_model.bean.tiku;

import com.lorlezo.lib_model.greendao.gen.DaoSession;

public class YearBean {
    /**
     * A boxed Long, so null is a valid state. The String year_id is set on its own, and neither is
     * derived from the other.
     */
    private Long id;
    private String year_id;
    /**
     * year and share_year are independent texts; setting one does not change the other.
     */
    private String year;
    private String bg_img;
    private String type;
    private String share_year;
    /**
     * Like the share_* fields below, alert_title and alert_content are plain text with no
     * defaults, so any field not set reads null.
     */
    private String alert_title;
    private String alert_content;
    private String share_title;
    private String share_content;
    private String share_img;
    /**
     * From is_unlock to praise_title_b, plus down_time and wx_num, the names match TestCenterBean
     * and the properties TiKuMediaBean overrides from UnlockBean. This class does not implement
     * UnlockBean, so code that needs one must copy the values across.
     */
    private String is_unlock;
    private String unlock_type;
    private String unlock_title;
    private String unlock_head;
    private String unlock_img;
    private String unlock_share_url;
    private String service_id;
    private String invite_url;
    private String invite_num;
    private String unlock_invite_num;
    private String praise_title_a;
    private String praise_title_b;
    /**
     * Uses camelCase like TestCenterBean.questionType but has a different name, so code that maps
     * one bean to the other must pair these two fields by hand.
     */
    private String questionTiKuType;
    private String test_paper;
    /**
     * duration and answer_number are text with no unit or numeric form enforced. A caller reading
     * "30" must parse it and handle null or non-numeric text itself.
     */
    private String duration;
    private String test_title;
    private String answer_title;
    private String answer_number;
    private String down_time;
    private String wx_num;
    /**
     * Marked transient, so Java serialization leaves it out. No constructor sets it, and it stays
     * null until __setDaoSession runs.
     */
    private transient DaoSession daoSession;

    /**
     * Every field starts null, so each getter returns null until its setter is called.
     */
    public YearBean() {
    }

    /**
     * Takes the 31 data fields in declaration order, id first and wx_num last, without daoSession.
     * Thirty of them are Strings, so a transposed pair such as test_title and answer_title
     * compiles silently; keep the parameter order in step with the field order when editing.
     * Arguments, nulls included, are stored unchanged.
     */
    public YearBean(Long id, String year_id, String year, String bg_img, String type, String share_year, String alert_title, String alert_content, String share_title, String share_content, String share_img, String is_unlock, String unlock_type, String unlock_title, String unlock_head, String unlock_img, String unlock_share_url, String service_id, String invite_url, String invite_num, String unlock_invite_num, String praise_title_a, String praise_title_b, String questionTiKuType, String test_paper, String duration, String test_title, String answer_title, String answer_number, String down_time, String wx_num) {
        this.id = id;
        this.year_id = year_id;
        this.year = year;
        this.bg_img = bg_img;
        this.type = type;
        this.share_year = share_year;
        this.alert_title = alert_title;
        this.alert_content = alert_content;
        this.share_title = share_title;
        this.share_content = share_content;
        this.share_img = share_img;
        this.is_unlock = is_unlock;
        this.unlock_type = unlock_type;
        this.unlock_title = unlock_title;
        this.unlock_head = unlock_head;
        this.unlock_img = unlock_img;
        this.unlock_share_url = unlock_share_url;
        this.service_id = service_id;
        this.invite_url = invite_url;
        this.invite_num = invite_num;
        this.unlock_invite_num = unlock_invite_num;
        this.praise_title_a = praise_title_a;
        this.praise_title_b = praise_title_b;
        this.questionTiKuType = questionTiKuType;
        this.test_paper = test_paper;
        this.duration = duration;
        this.test_title = test_title;
        this.answer_title = answer_title;
        this.answer_number = answer_number;
        this.down_time = down_time;
        this.wx_num = wx_num;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getYear_id() {
        return year_id;
    }

    public void setYear_id(String year_id) {
        this.year_id = year_id;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getBg_img() {
        return bg_img;
    }

    public void setBg_img(String bg_img) {
        this.bg_img = bg_img;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getShare_year() {
        return share_year;
    }

    public void setShare_year(String share_year) {
        this.share_year = share_year;
    }

    public String getAlert_title() {
        return alert_title;
    }

    public void setAlert_title(String alert_title) {
        this.alert_title = alert_title;
    }

    public String getAlert_content() {
        return alert_content;
    }

    public void setAlert_content(String alert_content) {
        this.alert_content = alert_content;
    }

    public String getShare_title() {
        return share_title;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public String getShare_content() {
        return share_content;
    }

    public void setShare_content(String share_content) {
        this.share_content = share_content;
    }

    public String getShare_img() {
        return share_img;
    }

    public void setShare_img(String share_img) {
        this.share_img = share_img;
    }

    public String getIs_unlock() {
        return is_unlock;
    }

    public void setIs_unlock(String is_unlock) {
        this.is_unlock = is_unlock;
    }

    public String getUnlock_type() {
        return unlock_type;
    }

    public void setUnlock_type(String unlock_type) {
        this.unlock_type = unlock_type;
    }

    public String getUnlock_title() {
        return unlock_title;
    }

    public void setUnlock_title(String unlock_title) {
        this.unlock_title = unlock_title;
    }

    public String getUnlock_head() {
        return unlock_head;
    }

    public void setUnlock_head(String unlock_head) {
        this.unlock_head = unlock_head;
    }

    public String getUnlock_img() {
        return unlock_img;
    }

    public void setUnlock_img(String unlock_img) {
        this.unlock_img = unlock_img;
    }

    public String getUnlock_share_url() {
        return unlock_share_url;
    }

    public void setUnlock_share_url(String unlock_share_url) {
        this.unlock_share_url = unlock_share_url;
    }

    public String getService_id() {
        return service_id;
    }

    public void setService_id(String service_id) {
        this.service_id = service_id;
    }

    public String getInvite_url() {
        return invite_url;
    }

    public void setInvite_url(String invite_url) {
        this.invite_url = invite_url;
    }

    public String getInvite_num() {
        return invite_num;
    }

    public void setInvite_num(String invite_num) {
        this.invite_num = invite_num;
    }

    public String getUnlock_invite_num() {
        return unlock_invite_num;
    }

    public void setUnlock_invite_num(String unlock_invite_num) {
        this.unlock_invite_num = unlock_invite_num;
    }

    public String getPraise_title_a() {
        return praise_title_a;
    }

    public void setPraise_title_a(String praise_title_a) {
        this.praise_title_a = praise_title_a;
    }

    public String getPraise_title_b() {
        return praise_title_b;
    }

    public void setPraise_title_b(String praise_title_b) {
        this.praise_title_b = praise_title_b;
    }

    public String getQuestionTiKuType() {
        return questionTiKuType;
    }

    public void setQuestionTiKuType(String questionTiKuType) {
        this.questionTiKuType = questionTiKuType;
    }

    public String getTest_paper() {
        return test_paper;
    }

    public void setTest_paper(String test_paper) {
        this.test_paper = test_paper;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getTest_title() {
        return test_title;
    }

    public void setTest_title(String test_title) {
        this.test_title = test_title;
    }

    public String getAnswer_title() {
        return answer_title;
    }

    public void setAnswer_title(String answer_title) {
        this.answer_title = answer_title;
    }

    public String getAnswer_number() {
        return answer_number;
    }

    public void setAnswer_number(String answer_number) {
        this.answer_number = answer_number;
    }

    public String getDown_time() {
        return down_time;
    }

    public void setDown_time(String down_time) {
        this.down_time = down_time;
    }

    public String getWx_num() {
        return wx_num;
    }

    public void setWx_num(String wx_num) {
        this.wx_num = wx_num;
    }

    /**
     * Stores the session reference as given, replacing any earlier one; passing null clears it.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }
}
