/*
 * Each instance is built with its label, its two flags and its tag; result, tabName, level and
 * chapter_id are left null and filled through setters afterwards. There is no no-argument
 * constructor, so every creation must supply those four values.
 */
package com.lorlezo.lib_model.bean.tiku;

/** A tag of the random-paper filters: its label, whether it means "all", whether it is locked, its value and the chosen result. */
public class RandFlowTag {
    private String name;
    /**
     * isAll and isLock are primitives, so they can never be null, unlike the String fields beside
     * them.
     */
    private boolean isAll;
    private boolean isLock;
    private String tag;
    private String result;
    private String tabName;
    private String level;
    private String chapter_id;

    public RandFlowTag(String name, boolean isAll, boolean isLock, String tag) {
        this.name = name;
        this.isAll = isAll;
        this.isLock = isLock;
        this.tag = tag;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isAll() {
        return isAll;
    }

    /**
     * setAll and setLock assign the field without a this. prefix because their parameters, all and
     * lock, do not shadow the fields.
     */
    public void setAll(boolean all) {
        isAll = all;
    }

    public boolean isLock() {
        return isLock;
    }

    public void setLock(boolean lock) {
        isLock = lock;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getTabName() {
        return tabName;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getChapter_id() {
        return chapter_id;
    }

    public void setChapter_id(String chapter_id) {
        this.chapter_id = chapter_id;
    }
}
