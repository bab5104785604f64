/*
 * Holds one list row as plain fields, each with a getter and setter that only read or write it. It
 * reports its row kind through getItemType, the MultiItemEntity method that a multi-type adapter
 * from the same library reads to choose a layout. Every field except itemType and
 * isShowAllCommentContent is a String that starts null, so ids, counts, times and flags all travel
 * as text and must be parsed or compared as strings. No method checks, converts or depends on
 * another, so calls may come in any order.
 */
package com.lorlezo.lib_model.bean.comment;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class CommentListItemBean implements MultiItemEntity {
    /**
     * advertisementType and advertisementUrl are stored on the same row as the other fields;
     * nothing here ties them to itemType, so a caller sets the row kind separately.
     */
    private String advertisementType;
    private String advertisementUrl;
    private String answer;
    private String avatar;
    private String big_user_id;
    private String chapter_id;
    private String chapter_parent_id;
    private String chapter_parent_title;
    private String chapter_title;
    private String circle_id;
    /**
     * The _num and _count fields are Strings, so any arithmetic on them needs parsing, and
     * Integer.parseInt on their null starting value throws NumberFormatException.
     */
    private String coll_num;
    private String colleges_name;
    private String comment_id;
    /**
     * content and answer are separate Strings; nothing here trims, limits or escapes them.
     */
    private String content;
    /**
     * ctime and publish_time are separate Strings with no format enforced here; setting one leaves
     * the other as it was.
     */
    private String ctime;
    private String data;
    private String digg_count;
    private String enter_score;
    private String explainn;
    private String publish_time;
    private String question_id;
    /**
     * img_url and title_img are both Strings with no URL check, so a null or empty value reaches
     * the caller unchanged.
     */
    private String img_url;
    /**
     * A primitive boolean, so it starts false and can never be null, unlike every other non-int
     * field.
     */
    private boolean isShowAllCommentContent;
    /**
     * The is_ fields are Strings, not booleans, so a flag test must compare text and treat null as
     * unset; their accessors are getIs_ and setIs_, not isX.
     */
    private String is_author;
    private String is_coll;
    private String is_del;
    private String is_digg;
    private String is_official;
    private String is_oppos;
    private String is_right_temp;
    private String is_scribe;
    /**
     * Starts at 4, so a row whose kind is never set reports type 4 to the adapter; only
     * setItemType changes it.
     */
    private int itemType = 4;
    private String lecture_id;
    private String location;
    private String media_id;
    private String nickname;
    private String oppos_num;
    private String option;
    private String parent_id;
    /**
     * Shares its name with the header text field of PinnedHeaderEntity, but here it is only
     * stored; nothing in this class groups rows by it.
     */
    private String pinnedHeaderName;
    private String postgraduate_name;
    private String questionTitle;
    private String reply_num;
    private String s_num;
    private String score;
    private String sheet_id;
    private String sheet_yt_source;
    private String title;
    private String title_img;
    private String to_user_id;
    /**
     * type is independent of itemType: changing one leaves the other as it was, so a caller that
     * relies on both must keep them in step itself.
     */
    private String type;
    private String user_id;

    public String getAdvertisementType() {
        return advertisementType;
    }

    /**
     * Stores the value without checking it, so null or empty text is kept as given.
     */
    public void setAdvertisementType(String advertisementType) {
        this.advertisementType = advertisementType;
    }

    public String getAdvertisementUrl() {
        return advertisementUrl;
    }

    public void setAdvertisementUrl(String advertisementUrl) {
        this.advertisementUrl = advertisementUrl;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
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

    public String getChapter_id() {
        return chapter_id;
    }

    public void setChapter_id(String chapter_id) {
        this.chapter_id = chapter_id;
    }

    public String getChapter_parent_id() {
        return chapter_parent_id;
    }

    public void setChapter_parent_id(String chapter_parent_id) {
        this.chapter_parent_id = chapter_parent_id;
    }

    public String getChapter_parent_title() {
        return chapter_parent_title;
    }

    public void setChapter_parent_title(String chapter_parent_title) {
        this.chapter_parent_title = chapter_parent_title;
    }

    public String getChapter_title() {
        return chapter_title;
    }

    public void setChapter_title(String chapter_title) {
        this.chapter_title = chapter_title;
    }

    public String getCircle_id() {
        return circle_id;
    }

    public void setCircle_id(String circle_id) {
        this.circle_id = circle_id;
    }

    public String getColl_num() {
        return coll_num;
    }

    public void setColl_num(String coll_num) {
        this.coll_num = coll_num;
    }

    public String getColleges_name() {
        return colleges_name;
    }

    public void setColleges_name(String colleges_name) {
        this.colleges_name = colleges_name;
    }

    public String getComment_id() {
        return comment_id;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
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

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    /**
     * Returns the stored text unchanged, null until set; no default or parsing is applied.
     */
    public String getDigg_count() {
        return digg_count;
    }

    public void setDigg_count(String digg_count) {
        this.digg_count = digg_count;
    }

    public String getEnter_score() {
        return enter_score;
    }

    public void setEnter_score(String enter_score) {
        this.enter_score = enter_score;
    }

    /**
     * Returns explainn as stored; the accessor names follow the field name exactly, so a rename
     * must change the field, getter and setter together.
     */
    public String getExplainn() {
        return explainn;
    }

    public void setExplainn(String explainn) {
        this.explainn = explainn;
    }

    public String getPublish_time() {
        return publish_time;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }

    public String getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    /**
     * Named with is, so JavaBean tools see the property as showAllCommentContent; the setter below
     * drops the is to match that name.
     */
    public boolean isShowAllCommentContent() {
        return isShowAllCommentContent;
    }

    public void setShowAllCommentContent(boolean isShowAllCommentContent) {
        this.isShowAllCommentContent = isShowAllCommentContent;
    }

    public String getIs_author() {
        return is_author;
    }

    public void setIs_author(String is_author) {
        this.is_author = is_author;
    }

    public String getIs_coll() {
        return is_coll;
    }

    public void setIs_coll(String is_coll) {
        this.is_coll = is_coll;
    }

    public String getIs_del() {
        return is_del;
    }

    public void setIs_del(String is_del) {
        this.is_del = is_del;
    }

    public String getIs_digg() {
        return is_digg;
    }

    public void setIs_digg(String is_digg) {
        this.is_digg = is_digg;
    }

    public String getIs_official() {
        return is_official;
    }

    public void setIs_official(String is_official) {
        this.is_official = is_official;
    }

    public String getIs_oppos() {
        return is_oppos;
    }

    public void setIs_oppos(String is_oppos) {
        this.is_oppos = is_oppos;
    }

    public String getIs_right_temp() {
        return is_right_temp;
    }

    public void setIs_right_temp(String is_right_temp) {
        this.is_right_temp = is_right_temp;
    }

    public String getIs_scribe() {
        return is_scribe;
    }

    public void setIs_scribe(String is_scribe) {
        this.is_scribe = is_scribe;
    }

    /**
     * Implements MultiItemEntity by returning itemType as stored, which is 4 until setItemType is
     * called.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    /**
     * With no constructor taking a kind, this setter is the only way to move a row off the default
     * 4.
     */
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getLecture_id() {
        return lecture_id;
    }

    public void setLecture_id(String lecture_id) {
        this.lecture_id = lecture_id;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getMedia_id() {
        return media_id;
    }

    public void setMedia_id(String media_id) {
        this.media_id = media_id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getOppos_num() {
        return oppos_num;
    }

    public void setOppos_num(String oppos_num) {
        this.oppos_num = oppos_num;
    }

    public String getOption() {
        return option;
    }

    public void setOption(String option) {
        this.option = option;
    }

    public String getParent_id() {
        return parent_id;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    public String getPinnedHeaderName() {
        return pinnedHeaderName;
    }

    public void setPinnedHeaderName(String pinnedHeaderName) {
        this.pinnedHeaderName = pinnedHeaderName;
    }

    public String getPostgraduate_name() {
        return postgraduate_name;
    }

    public void setPostgraduate_name(String postgraduate_name) {
        this.postgraduate_name = postgraduate_name;
    }

    public String getQuestionTitle() {
        return questionTitle;
    }

    public void setQuestionTitle(String questionTitle) {
        this.questionTitle = questionTitle;
    }

    public String getReply_num() {
        return reply_num;
    }

    public void setReply_num(String reply_num) {
        this.reply_num = reply_num;
    }

    /**
     * Returns s_num as stored, null until setS_num is called.
     */
    public String getS_num() {
        return s_num;
    }

    public void setS_num(String s_num) {
        this.s_num = s_num;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getSheet_id() {
        return sheet_id;
    }

    public void setSheet_id(String sheet_id) {
        this.sheet_id = sheet_id;
    }

    public String getSheet_yt_source() {
        return sheet_yt_source;
    }

    public void setSheet_yt_source(String sheet_yt_source) {
        this.sheet_yt_source = sheet_yt_source;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle_img() {
        return title_img;
    }

    public void setTitle_img(String title_img) {
        this.title_img = title_img;
    }

    public String getTo_user_id() {
        return to_user_id;
    }

    public void setTo_user_id(String to_user_id) {
        this.to_user_id = to_user_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * user_id, big_user_id and to_user_id are three separate Strings; no method here copies or
     * compares them.
     */
    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
