/*
 * Carries one entry with a Long keyId, a String id and chapter_id, a title and service id, sharing
 * texts, progress counts as text, and unlock and invite fields. It can also hold the greenDAO
 * DaoSession it belongs to. Getters and setters pass values through unchanged, with no parsing,
 * trimming or checking. The session is attached only through __setDaoSession and is kept out of
 * the constructor.
 */
package com.lorlezo.lib_model.bean.tiku;

import com.lorlezo.lib_model.greendao.gen.DaoSession;

public class TestCenterBean {
    /**
     * A boxed Long, separate from the String id. It may be null, the two are set independently,
     * and neither is derived from the other.
     */
    private Long keyId;
    private String id;
    private String chapter_id;
    private String title;
    private String service_id;
    /**
     * The share_* fields have no defaults, so any one that was never set reads null.
     */
    private String share_type;
    private String share_desc;
    private String share_header;
    private String share_url;
    private String share_img;
    /**
     * sort and the counts are text, so the caller must parse them before ordering or arithmetic.
     * Compared as strings, "10" sorts before "9".
     */
    private String sort;
    private String total_num;
    private String share_title;
    private String share_button;
    private String layer;
    /**
     * ready_num, wrong_ready_num and right_ready_num are independent strings. Nothing here keeps
     * them consistent with each other or with total_num: "3" wrong and "4" right are never checked
     * against "7" ready.
     */
    private String ready_num;
    private String questionType;
    /**
     * These unlock and invite fields, with service_id, down_time and wx_num, share their names
     * with properties TiKuMediaBean overrides from UnlockBean. This class does not implement
     * UnlockBean, though, so code that needs an UnlockBean must copy the values across.
     */
    private String is_unlock;
    private String unlock_type;
    private String unlock_img;
    private String unlock_share_url;
    private String unlock_title;
    private String unlock_head;
    private String praise_title_a;
    private String praise_title_b;
    private String unlock_invite_num;
    private String invite_num;
    private String invite_url;
    private String wrong_ready_num;
    private String right_ready_num;
    private String down_time;
    private String wx_num;
    /**
     * Marked transient, so Java serialization skips it. It stays null until __setDaoSession is
     * called.
     */
    private transient DaoSession daoSession;

    /**
     * Leaves every field null, so each getter returns null until its setter runs.
     */
    public TestCenterBean() {
    }

    /**
     * Takes all 32 data fields in declaration order, from keyId to wx_num, but not daoSession.
     * Because 31 of them are Strings, a swapped pair such as share_title and share_button still
     * compiles, so keep the parameters in step with the fields when adding or moving one.
     * Arguments, nulls included, are stored as given.
     */
    public TestCenterBean(Long keyId, String id, String chapter_id, String title, String service_id, String share_type, String share_desc, String share_header, String share_url, String share_img, String sort, String total_num, String share_title, String share_button, String layer, String ready_num, String questionType, String is_unlock, String unlock_type, String unlock_img, String unlock_share_url, String unlock_title, String unlock_head, String praise_title_a, String praise_title_b, String unlock_invite_num, String invite_num, String invite_url, String wrong_ready_num, String right_ready_num, String down_time, String wx_num) {
        this.keyId = keyId;
        this.id = id;
        this.chapter_id = chapter_id;
        this.title = title;
        this.service_id = service_id;
        this.share_type = share_type;
        this.share_desc = share_desc;
        this.share_header = share_header;
        this.share_url = share_url;
        this.share_img = share_img;
        this.sort = sort;
        this.total_num = total_num;
        this.share_title = share_title;
        this.share_button = share_button;
        this.layer = layer;
        this.ready_num = ready_num;
        this.questionType = questionType;
        this.is_unlock = is_unlock;
        this.unlock_type = unlock_type;
        this.unlock_img = unlock_img;
        this.unlock_share_url = unlock_share_url;
        this.unlock_title = unlock_title;
        this.unlock_head = unlock_head;
        this.praise_title_a = praise_title_a;
        this.praise_title_b = praise_title_b;
        this.unlock_invite_num = unlock_invite_num;
        this.invite_num = invite_num;
        this.invite_url = invite_url;
        this.wrong_ready_num = wrong_ready_num;
        this.right_ready_num = right_ready_num;
        this.down_time = down_time;
        this.wx_num = wx_num;
    }

    public Long getKeyId() {
        return keyId;
    }

    public void setKeyId(Long keyId) {
        this.keyId = keyId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getChapter_id() {
        return chapter_id;
    }

    public void setChapter_id(String chapter_id) {
        this.chapter_id = chapter_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getService_id() {
        return service_id;
    }

    public void setService_id(String service_id) {
        this.service_id = service_id;
    }

    public String getShare_type() {
        return share_type;
    }

    public void setShare_type(String share_type) {
        this.share_type = share_type;
    }

    public String getShare_desc() {
        return share_desc;
    }

    public void setShare_desc(String share_desc) {
        this.share_desc = share_desc;
    }

    public String getShare_header() {
        return share_header;
    }

    public void setShare_header(String share_header) {
        this.share_header = share_header;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getShare_img() {
        return share_img;
    }

    public void setShare_img(String share_img) {
        this.share_img = share_img;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getTotal_num() {
        return total_num;
    }

    public void setTotal_num(String total_num) {
        this.total_num = total_num;
    }

    public String getShare_title() {
        return share_title;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public String getShare_button() {
        return share_button;
    }

    public void setShare_button(String share_button) {
        this.share_button = share_button;
    }

    public String getLayer() {
        return layer;
    }

    public void setLayer(String layer) {
        this.layer = layer;
    }

    public String getReady_num() {
        return ready_num;
    }

    public void setReady_num(String ready_num) {
        this.ready_num = ready_num;
    }

    public String getQuestionType() {
        return questionType;
    }

    public void setQuestionType(String questionType) {
        this.questionType = questionType;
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

    public String getInvite_url() {
        return invite_url;
    }

    public void setInvite_url(String invite_url) {
        this.invite_url = invite_url;
    }

    public String getWrong_ready_num() {
        return wrong_ready_num;
    }

    public void setWrong_ready_num(String wrong_ready_num) {
        this.wrong_ready_num = wrong_ready_num;
    }

    public String getRight_ready_num() {
        return right_ready_num;
    }

    public void setRight_ready_num(String right_ready_num) {
        this.right_ready_num = right_ready_num;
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
     * Stores the given session, replacing any earlier one; passing null clears it.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }
}
