/*
 * Keeps a slim serializable copy of a collected question with only its id, question id and
 * question type string. It is built either from those three values directly or from a
 * CollectionQuestionBean, whose other fields it drops.
 */
package com.lorlezo.lib_model.bean.tiku;

import java.io.Serializable;

//收藏缓存
public class CollectionQuestionCacheBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public Long id;
    private String question_id;
    private String question_ti_type;

    public CollectionQuestionCacheBean(Long id, String question_id, String question_ti_type) {
        this.id = id;
        this.question_id = question_id;
        this.question_ti_type = question_ti_type;
    }

    public CollectionQuestionCacheBean() {
    }

    /**
     * If the source was built by CollectionQuestionBean's QuestionBean constructor, its id is
     * still null, so this copy's id is null too.
     */
    public CollectionQuestionCacheBean(CollectionQuestionBean collectionQuestionBean) {
        this.id = collectionQuestionBean.getId();
        this.question_id = collectionQuestionBean.getQuestion_id();
        this.question_ti_type = collectionQuestionBean.getQuestion_ti_type();
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getQuestion_id() {
        return this.question_id;
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }

    public String getQuestion_ti_type() {
        return this.question_ti_type;
    }

    public void setQuestion_ti_type(String question_ti_type) {
        this.question_ti_type = question_ti_type;
    }
}
