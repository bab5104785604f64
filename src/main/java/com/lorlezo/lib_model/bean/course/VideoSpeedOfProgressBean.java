/*
 * Holds one mutable playback-progress record: a numeric id and media id, string user, cate and
 * course-type ids, and two progress numbers. It is set either all at once by the seven-argument
 * constructor or one field at a time through the empty constructor and setters, and no value is
 * checked or converted.
 */
package com.lorlezo.lib_model.bean.course;

public class VideoSpeedOfProgressBean {

    private Long id;
    /**
     * This is a boxed Long here, while VideoCateHistoryBean keeps its media id as a String, so
     * moving a value between the two beans needs a conversion.
     */
    private Long media_id;
    private String big_user_id;
    /**
     * progress is an int and current_progress a long; as primitives they read 0, not null, when
     * never set, so 0 cannot be told apart from "not recorded".
     */
    private int progress;
    private String cate_id;
    private long current_progress;
    private String course_type;

    public VideoSpeedOfProgressBean(Long id, Long media_id, String big_user_id,
                                    int progress, String cate_id, long current_progress,
                                    String course_type) {
        this.id = id;
        this.media_id = media_id;
        this.big_user_id = big_user_id;
        this.progress = progress;
        this.cate_id = cate_id;
        this.current_progress = current_progress;
        this.course_type = course_type;
    }

    public VideoSpeedOfProgressBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getMedia_id() {
        return this.media_id;
    }

    public void setMedia_id(Long media_id) {
        this.media_id = media_id;
    }

    public String getBig_user_id() {
        return this.big_user_id;
    }

    public void setBig_user_id(String big_user_id) {
        this.big_user_id = big_user_id;
    }

    public int getProgress() {
        return this.progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getCate_id() {
        return this.cate_id;
    }

    public void setCate_id(String cate_id) {
        this.cate_id = cate_id;
    }

    public long getCurrent_progress() {
        return this.current_progress;
    }

    public void setCurrent_progress(long current_progress) {
        this.current_progress = current_progress;
    }

    public String getCourse_type() {
        return this.course_type;
    }

    public void setCourse_type(String course_type) {
        this.course_type = course_type;
    }

}
