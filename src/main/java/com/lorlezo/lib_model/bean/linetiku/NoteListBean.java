/*
 * Holds one note with the question, comment and images it belongs to, plus view state: whether to
 * show the linked question, a like count and a like flag. String fields and the two object
 * references start null, while the three primitives start at false or 0. Every accessor stores or
 * returns its value unchanged, and no accessor links one field to another.
 */
package com.lorlezo.lib_model.bean.linetiku;

import com.lorlezo.lib_model.bean.tiku.MaterialsBean;
import java.util.List;

public class NoteListBean {
    /**
     * Accessor names keep the field's underscores; Kotlin callers see getComment_id as a property
     * named comment_id, and likewise for each pair.
     */
    private String appId;
    private String appType;
    private String cdate;
    private String comment_content;
    private String comment_id;
    private String comment_img;
    private String comment_img_url;
    private String content;
    private String ctime;
    private String example_id;
    private String id;
    private String is_coll;
    private String note_img_url;
    private String question_id;
    private String question_title;
    private String tab_key;
    private String title;
    private String type;
    private String user_id;
    private String vod_id;
    private String note_id;
    /**
     * Null until setQuestionInfo runs; nothing here fills it from question_id or question_title.
     */
    private OnlineQuestionBean questionInfo;
    /**
     * Holds whatever list reference setMaterials_list received, or null before that.
     */
    private List<MaterialsBean> materials_list;
    /**
     * These primitives can't be null, so an unset value reads as false or 0 and can't be told
     * apart from a real false or 0.
     */
    private boolean showQuestionInfo;
    /**
     * setLike_num accepts any int without checks, negatives included; adding past 2147483647 wraps
     * to a negative number.
     */
    private int like_num;
    private boolean is_like_boolean;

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

    public String getCdate() {
        return cdate;
    }

    public void setCdate(String cdate) {
        this.cdate = cdate;
    }

    public String getComment_content() {
        return comment_content;
    }

    public void setComment_content(String comment_content) {
        this.comment_content = comment_content;
    }

    public String getComment_id() {
        return comment_id;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public String getComment_img() {
        return comment_img;
    }

    public void setComment_img(String comment_img) {
        this.comment_img = comment_img;
    }

    public String getComment_img_url() {
        return comment_img_url;
    }

    public void setComment_img_url(String comment_img_url) {
        this.comment_img_url = comment_img_url;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public String getExample_id() {
        return example_id;
    }

    public void setExample_id(String example_id) {
        this.example_id = example_id;
    }

    /**
     * id, note_id and comment_id are separate fields; nothing here keeps any of them equal.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIs_coll() {
        return is_coll;
    }

    public void setIs_coll(String is_coll) {
        this.is_coll = is_coll;
    }

    public String getNote_img_url() {
        return note_img_url;
    }

    public void setNote_img_url(String note_img_url) {
        this.note_img_url = note_img_url;
    }

    public String getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }

    public String getQuestion_title() {
        return question_title;
    }

    public void setQuestion_title(String question_title) {
        this.question_title = question_title;
    }

    public String getTab_key() {
        return tab_key;
    }

    public void setTab_key(String tab_key) {
        this.tab_key = tab_key;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getVod_id() {
        return vod_id;
    }

    public void setVod_id(String vod_id) {
        this.vod_id = vod_id;
    }

    public String getNote_id() {
        return note_id;
    }

    public void setNote_id(String note_id) {
        this.note_id = note_id;
    }

    public OnlineQuestionBean getQuestionInfo() {
        return questionInfo;
    }

    public void setQuestionInfo(OnlineQuestionBean questionInfo) {
        this.questionInfo = questionInfo;
    }

    public List<MaterialsBean> getMaterials_list() {
        return materials_list;
    }

    public void setMaterials_list(List<MaterialsBean> materials_list) {
        this.materials_list = materials_list;
    }

    /**
     * Named with get rather than is, so Kotlin reads it as the property showQuestionInfo;
     * getIs_like_boolean likewise becomes is_like_boolean.
     */
    public boolean getShowQuestionInfo() {
        return showQuestionInfo;
    }

    /**
     * Changes only this flag; setQuestionInfo leaves it false, so the two are set separately.
     */
    public void setShowQuestionInfo(boolean showQuestionInfo) {
        this.showQuestionInfo = showQuestionInfo;
    }

    public int getLike_num() {
        return like_num;
    }

    /**
     * Neither setLike_num nor setIs_like_boolean touches the other, so toggling a like means
     * updating both, for example 4 to 5 together with false to true.
     */
    public void setLike_num(int like_num) {
        this.like_num = like_num;
    }

    public boolean getIs_like_boolean() {
        return is_like_boolean;
    }

    public void setIs_like_boolean(boolean is_like_boolean) {
        this.is_like_boolean = is_like_boolean;
    }
}
