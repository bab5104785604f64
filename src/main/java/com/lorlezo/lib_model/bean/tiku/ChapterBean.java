/*
 * A chapter record with a boxed Long id and four strings, plus a DaoSession reference that only
 * __setDaoSession writes and no method here reads. Both constructors leave the session null.
 */
package com.lorlezo.lib_model.bean.tiku;

import com.lorlezo.lib_model.greendao.gen.DaoSession;

public class ChapterBean {
    /**
     * Boxed Long, so id may be null, as it is after the no-argument constructor.
     */
    private Long id;
    private String chapter_id;
    private String title;
    private String parent_id;
    private String questionTiType;
    /**
     * transient keeps serializers that honour the keyword from writing the session along with the
     * chapter.
     */
    private transient DaoSession daoSession;

    public ChapterBean() {
    }

    /**
     * Positional: chapter_id, title, parent_id and questionTiType are all Strings, so swapping two
     * compiles without warning.
     */
    public ChapterBean(Long id, String chapter_id, String title, String parent_id, String questionTiType) {
        this.id = id;
        this.chapter_id = chapter_id;
        this.title = title;
        this.parent_id = parent_id;
        this.questionTiType = questionTiType;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getChapter_id() {
        return chapter_id;
    }

    public void setChapter_id(String chapter_id) {
        this.chapter_id = chapter_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getParent_id() {
        return parent_id;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    public String getQuestionTiType() {
        return questionTiType;
    }

    public void setQuestionTiType(String questionTiType) {
        this.questionTiType = questionTiType;
    }

    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }
}
