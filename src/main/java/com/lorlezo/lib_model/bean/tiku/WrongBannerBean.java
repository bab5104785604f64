/*
 * Holds a service id with a title and subtitle as text. Getters return exactly what the setters
 * stored, and null before any setter runs.
 */
package com.lorlezo.lib_model.bean.tiku;

public class WrongBannerBean {
    private String service_id;
    private String subtitle;
    private String title;

    public String getService_id() {
        return service_id;
    }

    public void setService_id(String service_id) {
        this.service_id = service_id;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
