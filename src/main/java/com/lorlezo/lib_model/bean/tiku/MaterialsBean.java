/*
 * Holds one material item for a question: id, title text, title image URL, a tag and a list of
 * LaTeX strings. The three-argument constructor sets only id, title and image URL, leaving tag and
 * latex_data null. getMaterials_title turns "&&" separators into line breaks in place.
 */
package com.lorlezo.lib_model.bean.tiku;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class MaterialsBean implements Serializable {

    private static final long serialVersionUID = 1213331122331L;

    private String materials_id;
    private String materials_title;
    private String materials_title_img_url;
    private String tag;
    private List<String> latex_data;

    public MaterialsBean(String materials_id, String materials_title, String materials_title_img_url) {
        this.materials_id = materials_id;
        this.materials_title = materials_title;
        this.materials_title_img_url = materials_title_img_url;
    }


    public MaterialsBean() {
    }

    public String getMaterials_id() {
        return materials_id;
    }

    public void setMaterials_id(String materials_id) {
        this.materials_id = materials_id;
    }

    public String getMaterials_title() {
        // TextUtils.isEmpty guards against both null and "". The replacement is written back into
        // the field, so "line1&&line2" becomes "line1\nline2" for this and every later read;
        // unlike EssentialBean.getNew_title, this uses a newline, not "<br/>".
        if (!TextUtils.isEmpty(materials_title) && materials_title.contains("&&")) {
            materials_title = materials_title.replace("&&", "\n");
        }
        return materials_title;
    }

    public void setMaterials_title(String materials_title) {
        this.materials_title = materials_title;
    }

    public String getMaterials_title_img_url() {
        return materials_title_img_url;
    }

    public void setMaterials_title_img_url(String materials_title_img_url) {
        this.materials_title_img_url = materials_title_img_url;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public List<String> getLatex_data() {
        return latex_data;
    }

    public void setLatex_data(List<String> latex_data) {
        this.latex_data = latex_data;
    }
}
