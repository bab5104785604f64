/*
 * Models one chapter as a node in an expandable tree. The nested chapter_list supplies its
 * children through getChildNode, so SheetChapter objects can nest to any depth. Besides its ids
 * and titles, each node carries its own questions and materials. Counts arrive as text and are
 * read through getCountInt and getAnswerNumInt, which fall back to 0. Fields start at Java
 * defaults: null references, false and 0.
 */
package com.lorlezo.lib_model.bean.tiku;

import com.lorlezo.library.adapter.base.entity.node.BaseExpandNode;
import com.lorlezo.library.adapter.base.entity.node.BaseNode;

import java.util.ArrayList;
import java.util.List;

public class SheetChapter extends BaseExpandNode {
    private String category_id;
    private String chapter_name;
    private String chapter_id;
    private String chapter_parent_title;
    private String is_unlock;
    private String parent_id;
    private String question_num;
    private String title;
    private boolean isContinue;
    /**
     * Questions and materials belong to this chapter alone and are not children: getChildNode
     * returns only chapter_list.
     */
    private List<QuestionBean> list;
    private List<MaterialsBean> materials_list;
    private List<SheetChapter> chapter_list;
    private String count;
    private String answer_num;
    /**
     * A primitive int, so it reads 0 until setLevel runs; nothing here derives it from how deep
     * the node is nested.
     */
    private int level;

    public String getChapter_id() {
        return chapter_id;
    }

    public void setChapter_id(String chapter_id) {
        this.chapter_id = chapter_id;
    }

    public String getChapter_parent_title() {
        return chapter_parent_title;
    }

    public void setChapter_parent_title(String chapter_parent_title) {
        this.chapter_parent_title = chapter_parent_title;
    }

    public String getIs_unlock() {
        return is_unlock;
    }

    public void setIs_unlock(String is_unlock) {
        this.is_unlock = is_unlock;
    }

    public String getParent_id() {
        return parent_id;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    public String getQuestion_num() {
        return question_num;
    }

    public void setQuestion_num(String question_num) {
        this.question_num = question_num;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isContinue() {
        return isContinue;
    }

    public void setContinue(boolean isContinue) {
        this.isContinue = isContinue;
    }

    public List<QuestionBean> getList() {
        return list;
    }

    public void setList(List<QuestionBean> list) {
        this.list = list;
    }

    public List<MaterialsBean> getMaterials_list() {
        return materials_list;
    }

    public void setMaterials_list(List<MaterialsBean> materials_list) {
        this.materials_list = materials_list;
    }

    public List<SheetChapter> getChapter_list() {
        return chapter_list;
    }

    public void setChapter_list(List<SheetChapter> chapter_list) {
        this.chapter_list = chapter_list;
    }

    public String getCount() {
        return count;
    }

    /**
     * Maps every parse failure to 0 with Integer.parseInt. For example, "7" gives 7 and "-3" gives
     * -3, while null, "", "1.5" and " 7" all give 0, because parseInt does not trim.
     */
    public int getCountInt() {
        try {
            return Integer.parseInt(count);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Uses the same fallback as getCountInt on answer_num: "12" gives 12, and a missing or
     * non-numeric value gives 0.
     */
    public int getAnswerNumInt() {
        try {
            return Integer.parseInt(answer_num);
        } catch (Exception e) {
            return 0;
        }
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    @Override
    public List<BaseNode> getChildNode() {
        // Copies chapter_list into a new list typed as BaseNode, since a List<SheetChapter> cannot
        // be returned as a List<BaseNode>. Adding to or removing from the result leaves
        // chapter_list unchanged, but the child objects are shared. A null chapter_list gives
        // null, not an empty list.
        return chapter_list == null ? null : new ArrayList<BaseNode>(chapter_list);
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getChapter_name() {
        return chapter_name;
    }

    public void setChapter_name(String chapter_name) {
        this.chapter_name = chapter_name;
    }

    /** Destructuring order: chapter_id, category_id, parent_id, chapter_name. */
    public String component1() {
        // Each componentN returns the raw field, so a destructured value is null when that field
        // was never set.
        return chapter_id;
    }

    public String component2() {
        return category_id;
    }

    public String component3() {
        return parent_id;
    }

    public String component4() {
        return chapter_name;
    }
}
