/*
 * Holds thirteen String fields, each with a plain getter and setter, and is the value type held in
 * ItemCourseLiveSection.t. No method checks or converts a value, and every field is null until it
 * is set.
 */
package com.lorlezo.lib_model.bean.course;

public class ItemCourseLiveDate {
    /**
     * ended and started are Strings with no format checked here, so comparing them as times needs
     * parsing by the caller; both are null until set.
     */
    private String ended;
    private String app_id;
    private String app_type;
    private String cate_id;
    /**
     * Shares its name with ItemFreeOrBoutiqueCourse.rooms_id, but here it starts null, while there
     * it starts as empty text.
     */
    private String rooms_id;
    private String title;
    private String unlock_type;
    /**
     * The is_ flags are text, so a check must compare string values, and a null means the flag was
     * never set.
     */
    private String is_chapter;
    private String is_make;
    private String is_on_air;
    private String is_unlock;
    private String name;
    private String started;

    public String getEnded() {
        return ended;
    }

    public void setEnded(String ended) {
        this.ended = ended;
    }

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

    public String getCate_id() {
        return cate_id;
    }

    public void setCate_id(String cate_id) {
        this.cate_id = cate_id;
    }

    public String getRooms_id() {
        return rooms_id;
    }

    public void setRooms_id(String rooms_id) {
        this.rooms_id = rooms_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUnlock_type() {
        return unlock_type;
    }

    public void setUnlock_type(String unlock_type) {
        this.unlock_type = unlock_type;
    }

    public String getIs_chapter() {
        return is_chapter;
    }

    public void setIs_chapter(String is_chapter) {
        this.is_chapter = is_chapter;
    }

    public String getIs_make() {
        return is_make;
    }

    public void setIs_make(String is_make) {
        this.is_make = is_make;
    }

    public String getIs_on_air() {
        return is_on_air;
    }

    public void setIs_on_air(String is_on_air) {
        this.is_on_air = is_on_air;
    }

    public String getIs_unlock() {
        return is_unlock;
    }

    public void setIs_unlock(String is_unlock) {
        this.is_unlock = is_unlock;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStarted() {
        return started;
    }

    public void setStarted(String started) {
        this.started = started;
    }
}
