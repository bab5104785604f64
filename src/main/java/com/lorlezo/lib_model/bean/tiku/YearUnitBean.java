/*
 * Holds a year, a unit and a question type as strings under a nullable Long id, each with a getter
 * and a setter. It also keeps a session reference that is handed in from outside.
 */
package com.lorlezo.lib_model.bean.tiku;

import com.lorlezo.lib_model.greendao.gen.DaoSession;

public class YearUnitBean {
    private Long id;
    private String year;
    private String unit;
    private String questionTiType;
    private transient DaoSession daoSession;

    public YearUnitBean() {
    }

    /**
     * Fills all four stored values at once, while the no-argument constructor leaves them null.
     */
    public YearUnitBean(Long id, String year, String unit, String questionTiType) {
        this.id = id;
        this.year = year;
        this.unit = unit;
        this.questionTiType = questionTiType;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getQuestionTiType() {
        return questionTiType;
    }

    public void setQuestionTiType(String questionTiType) {
        this.questionTiType = questionTiType;
    }

    /**
     * Stores the session the caller passes in; neither constructor sets it.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }
}
