/*
 * Carries one experience post's state as string fields, each with a getter and a setter that keep
 * the field's underscored name, such as getIs_digg and setIs_digg. It also implements UnlockBean,
 * whose is_unlock, is_pay, is_top, is_qtt and set_top methods read or write the same fields as the
 * matching getters and setters, so the two views of an instance never disagree. No method
 * converts, validates or combines values. Every field starts as an empty string and holds exactly
 * what the last setter stored.
 */
package com.lorlezo.lib_model.bean.Forum;

import com.lorlezo.lib_model.bean.app.UnlockBean;

/**
 * One experience post: its page url, counts, like and favourite state, and the share-to-unlock
 * settings of a locked post.
 */
public class ExperienceInfoBean implements UnlockBean {
    /**
     * Every field below starts as an empty string, so a new instance returns empty text from each
     * getter rather than null.
     */
    private String is_digg = "";
    /**
     * Counts such as this one are kept as text. Nothing in the class parses them, so a reader must
     * convert a value like "12" before doing any arithmetic.
     */
    private String digg_num = "";
    private String appId = "";
    private String appType = "";
    private String comment_count = "";
    private String url = "";
    private String is_coll = "";
    /**
     * Read both by getIs_unlock and by the UnlockBean method is_unlock, which return this same
     * field.
     */
    private String is_unlock = "";
    private String unlock_share_url = "";
    private String unlock_title = "";
    private String unlock_top_img = "";
    private String unlock_head = "";
    private String unlock_img = "";
    private String tabKey = "";
    private String tabType = "";
    private String double_chapter_id = "";
    private String invite_url = "";
    private String unlock_type = "";
    private String down_time = "";
    private String wx_num = "";
    private String praise_title_a = "";
    private String praise_title_b = "";
    private String qtt_url = "";
    /**
     * Read both by getIs_qtt and by is_qtt, which return this same field.
     */
    private String is_qtt = "";
    private String qtt_service_ids = "";
    private String qtt_text = "";
    /**
     * Held as text like invite_num below; this class does not compare the two.
     */
    private String unlock_invite_num = "";
    private String invite_num = "";
    /**
     * Shared by getIs_pay and the interface method is_pay.
     */
    private String is_pay = "";
    /**
     * Written by both setIs_top and set_top; whichever ran last decides what getIs_top and is_top
     * return.
     */
    private String is_top = "";
    private String unlock_mode = "";
    private String h5_share_url = "";
    private String service_id = "";
    private String service_prompt_title = "";
    private String double_unlock_type = "";

    /**
     * Every accessor follows one pattern: the getter returns the field, and the setter stores its
     * argument unchanged, null included. A null set therefore replaces the empty default, and
     * later getters return null.
     */
    public String getIs_digg() {
        return is_digg;
    }

    public void setIs_digg(String is_digg) {
        this.is_digg = is_digg;
    }

    public String getDigg_num() {
        return digg_num;
    }

    public void setDigg_num(String digg_num) {
        this.digg_num = digg_num;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public String getComment_count() {
        return comment_count;
    }

    public void setComment_count(String comment_count) {
        this.comment_count = comment_count;
    }

    public String getUrl() {
        return url;
    }

    /**
     * The URL is not checked or trimmed here; the string is stored exactly as given.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    public String getIs_coll() {
        return is_coll;
    }

    public void setIs_coll(String is_coll) {
        this.is_coll = is_coll;
    }

    public String getIs_unlock() {
        return is_unlock;
    }

    public void setIs_unlock(String is_unlock) {
        this.is_unlock = is_unlock;
    }

    public String getUnlock_share_url() {
        return unlock_share_url;
    }

    public void setUnlock_share_url(String unlock_share_url) {
        this.unlock_share_url = unlock_share_url;
    }

    public String getUnlock_title() {
        return unlock_title;
    }

    public void setUnlock_title(String unlock_title) {
        this.unlock_title = unlock_title;
    }

    public String getUnlock_top_img() {
        return unlock_top_img;
    }

    public void setUnlock_top_img(String unlock_top_img) {
        this.unlock_top_img = unlock_top_img;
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

    public String getTabKey() {
        return tabKey;
    }

    public void setTabKey(String tabKey) {
        this.tabKey = tabKey;
    }

    public String getTabType() {
        return tabType;
    }

    public void setTabType(String tabType) {
        this.tabType = tabType;
    }

    public String getDouble_chapter_id() {
        return double_chapter_id;
    }

    public void setDouble_chapter_id(String double_chapter_id) {
        this.double_chapter_id = double_chapter_id;
    }

    public String getInvite_url() {
        return invite_url;
    }

    public void setInvite_url(String invite_url) {
        this.invite_url = invite_url;
    }

    public String getUnlock_type() {
        return unlock_type;
    }

    public void setUnlock_type(String unlock_type) {
        this.unlock_type = unlock_type;
    }

    public String getDown_time() {
        return down_time;
    }

    /**
     * Stored as given; this class does no date or time parsing of the value.
     */
    public void setDown_time(String down_time) {
        this.down_time = down_time;
    }

    public String getWx_num() {
        return wx_num;
    }

    public void setWx_num(String wx_num) {
        this.wx_num = wx_num;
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

    public String getQtt_url() {
        return qtt_url;
    }

    public void setQtt_url(String qtt_url) {
        this.qtt_url = qtt_url;
    }

    public String getIs_qtt() {
        return is_qtt;
    }

    public void setIs_qtt(String is_qtt) {
        this.is_qtt = is_qtt;
    }

    public String getQtt_service_ids() {
        return qtt_service_ids;
    }

    public void setQtt_service_ids(String qtt_service_ids) {
        this.qtt_service_ids = qtt_service_ids;
    }

    public String getQtt_text() {
        return qtt_text;
    }

    public void setQtt_text(String qtt_text) {
        this.qtt_text = qtt_text;
    }

    public String getUnlock_invite_num() {
        return unlock_invite_num;
    }

    public void setUnlock_invite_num(String unlock_invite_num) {
        this.unlock_invite_num = unlock_invite_num;
    }

    public String getInvite_num() {
        return invite_num;
    }

    public void setInvite_num(String invite_num) {
        this.invite_num = invite_num;
    }

    public String getIs_pay() {
        return is_pay;
    }

    public void setIs_pay(String is_pay) {
        this.is_pay = is_pay;
    }

    public String getIs_top() {
        return is_top;
    }

    /**
     * Writes the same field that set_top writes through the UnlockBean interface.
     */
    public void setIs_top(String is_top) {
        this.is_top = is_top;
    }

    public String getUnlock_mode() {
        return unlock_mode;
    }

    public void setUnlock_mode(String unlock_mode) {
        this.unlock_mode = unlock_mode;
    }

    public String getH5_share_url() {
        return h5_share_url;
    }

    public void setH5_share_url(String h5_share_url) {
        this.h5_share_url = h5_share_url;
    }

    public String getService_id() {
        return service_id;
    }

    public void setService_id(String service_id) {
        this.service_id = service_id;
    }

    public String getService_prompt_title() {
        return service_prompt_title;
    }

    public void setService_prompt_title(String service_prompt_title) {
        this.service_prompt_title = service_prompt_title;
    }

    public String getDouble_unlock_type() {
        return double_unlock_type;
    }

    public void setDouble_unlock_type(String double_unlock_type) {
        this.double_unlock_type = double_unlock_type;
    }

    /**
     * Interface form of getIs_unlock, so code that holds the object only as an UnlockBean reads
     * the value that setIs_unlock stored.
     */
    @Override
    public String is_unlock() {
        return is_unlock;
    }

    /**
     * Returns the same value as getIs_pay; both read the is_pay field.
     */
    @Override
    public String is_pay() {
        return is_pay;
    }

    /**
     * Returns the value from whichever of setIs_top or set_top ran last.
     */
    @Override
    public String is_top() {
        return is_top;
    }

    /**
     * Interface form of setIs_top: it overwrites the one is_top field, and no separate top state
     * is kept.
     */
    @Override
    public void set_top(String is_top) {
        this.is_top = is_top;
    }

    /**
     * Returns the same value as getIs_qtt, read from the is_qtt field.
     */
    @Override
    public String is_qtt() {
        return is_qtt;
    }
}
