/*
 * Stores one download row as fields set either all at once through the eleven-argument constructor
 * or one by one after the no-argument constructor; the getters and setters only read and write
 * them.
 */
package com.lorlezo.lib_model.bean.download;

/**
 * Row of a video download kept by AliyunDownloadManager: which video (media_id, vid) of which course (cate_id,
 * chapter_id) for which user, its status (the ordinal of AliyunDownloadMediaInfo.Status, "4" = complete),
 * progress in percent, size in bytes and the saved file.
 */
public class CacheVideoBean {

    /**
     * A boxed Long, so a row that has not yet been given an id holds null rather than 0.
     */
    private Long id;
    private String media_id;
    private String vid;
    private String title;
    private String cate_id;
    private String chapter_id;
    private String big_user_id;
    /**
     * Stored as text, so code moving between this field and AliyunDownloadMediaInfo.Status
     * converts the ordinal to a string and back; comparing it with the int 4 never matches.
     */
    private String status;
    /**
     * An int percent, so it can never be null and starts at 0 when the no-argument constructor is
     * used.
     */
    private int progress;
    private long size;
    private String path;

    /**
     * The argument order matches the field order; swapping two String arguments such as media_id
     * and vid still compiles but stores them in the wrong fields.
     */
    public CacheVideoBean(Long id, String media_id, String vid, String title, String cate_id, String chapter_id, String big_user_id, String status, int progress, long size, String path) {
        this.id = id;
        this.media_id = media_id;
        this.vid = vid;
        this.title = title;
        this.cate_id = cate_id;
        this.chapter_id = chapter_id;
        this.big_user_id = big_user_id;
        this.status = status;
        this.progress = progress;
        this.size = size;
        this.path = path;
    }

    /**
     * Leaves every reference field null and progress and size at 0.
     */
    public CacheVideoBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMedia_id() {
        return this.media_id;
    }

    public void setMedia_id(String media_id) {
        this.media_id = media_id;
    }

    public String getVid() {
        return this.vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getBig_user_id() {
        return this.big_user_id;
    }

    public void setBig_user_id(String big_user_id) {
        this.big_user_id = big_user_id;
    }

    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getProgress() {
        return this.progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public long getSize() {
        return this.size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getPath() {
        return this.path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
