/*
 * Holds an ad's image URLs, link, type and title as strings that start null.
 */
package com.lorlezo.lib_model.bean.linetiku;

public class ItemAdBean {
    private String and_img_url;
    private String img_url;

    /**
     * img_url and title have getters but no setters, so of the five fields only and_img_url,
     * and_url and type can be changed through methods.
     */
    public String getImg_url() {
        return img_url;
    }
    private String and_url;
    private String type;
    private String title;

    public String getTitle() {
        return title;
    }

    public String getAnd_img_url() {
        return and_img_url;
    }

    public void setAnd_img_url(String and_img_url) {
        this.and_img_url = and_img_url;
    }

    public String getAnd_url() {
        return and_url;
    }

    public void setAnd_url(String and_url) {
        this.and_url = and_url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
