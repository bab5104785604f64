/*
 * Holds one answer option of a question: its key, value text, image and owning question id, plus a
 * selection marker kept as a String. It implements Serializable, which lets a QuestionBean
 * carrying a list of these options be serialized together with them.
 */
package com.lorlezo.lib_model.bean.tiku;

import java.io.Serializable;

public class OptionBean implements Serializable {
    private Long id;
    private String question_id;
    private String questionTiType;
    private String key;
    private String value;
    private String img;
    /**
     * Text rather than a boolean, so callers decide what value marks a selection; null means it
     * was never set.
     */
    private String isSelect;

    public OptionBean() {
    }

    /**
     * Sets every field except isSelect, which stays null until setIsSelect is called.
     */
    public OptionBean(Long id, String question_id, String questionTiType, String key, String value, String img) {
        this.id = id;
        this.question_id = question_id;
        this.questionTiType = questionTiType;
        this.key = key;
        this.value = value;
        this.img = img;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }

    public String getQuestionTiType() {
        return questionTiType;
    }

    public void setQuestionTiType(String questionTiType) {
        this.questionTiType = questionTiType;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(String isSelect) {
        this.isSelect = isSelect;
    }
}
