/*
 * Holds one mutable record tying a numeric id to string user, cate, chapter and media ids. The
 * empty constructor plus setters let a mapper fill it one field at a time, while the five-argument
 * constructor sets every field in one call; no value is checked, so nulls pass through unchanged.
 */
package com.lorlezo.lib_model.bean.course;

public class VideoCateHistoryBean {

    private Long id;
    private String big_user_id;
    private String cate_id;
    private String chapter_id;
    private String media_id;

    /**
     * Arguments go in field order (id, user, cate, chapter, media), and four of them are Strings,
     * so two swapped ids still compile.
     */
    public VideoCateHistoryBean(Long id, String big_user_id, String cate_id,
                                String chapter_id, String media_id) {
        this.id = id;
        this.big_user_id = big_user_id;
        this.cate_id = cate_id;
        this.chapter_id = chapter_id;
        this.media_id = media_id;
    }

    public VideoCateHistoryBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getBig_user_id() {
        return this.big_user_id;
    }

    public void setBig_user_id(String big_user_id) {
        this.big_user_id = big_user_id;
    }

    public String getCate_id() {
        return this.cate_id;
    }

    public void setCate_id(String cate_id) {
        this.cate_id = cate_id;
    }

    public String getChapter_id() {
        return this.chapter_id;
    }

    public void setChapter_id(String chapter_id) {
        this.chapter_id = chapter_id;
    }

    public String getMedia_id() {
        return this.media_id;
    }

    public void setMedia_id(String media_id) {
        this.media_id = media_id;
    }
}
