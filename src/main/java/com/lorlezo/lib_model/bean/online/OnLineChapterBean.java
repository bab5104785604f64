/*
 * A chapter that is both a node of an expandable tree and an UnlockBean. The tree adapter reads
 * its children through getChildNode, which hands back whatever list setChildNode stored. A chapter
 * therefore stays childless until a caller fills that in, and the separate list field is not
 * consulted for children. Progress counts are kept twice, as strings and as ints, and no method
 * converts one into the other. The unlock offer fields start as empty strings, while the chapter
 * fields start as null, 0 or false.
 */
package com.lorlezo.lib_model.bean.online;

import com.lorlezo.library.adapter.base.entity.node.BaseExpandNode;
import com.lorlezo.library.adapter.base.entity.node.BaseNode;
import com.lorlezo.lib_model.bean.app.UnlockBean;

import java.util.List;

public class OnLineChapterBean extends BaseExpandNode implements UnlockBean {
    /**
     * Null until setChildNode runs; the getter returns this very list, so a caller that changes it
     * changes the node's children.
     */
    private List<BaseNode> childNode;
    private String chapter_id;
    private String title;
    private String parent_id;
    /**
     * Plain int defaulting to 0; the class sets no range for it and ties it to no other field.
     */
    private int level;
    private String is_unlock;
    /**
     * Separate from tabType below: getTab_type and getTabType read different fields, and setting
     * one leaves the other untouched.
     */
    private String tab_type;
    /**
     * These are the string forms of the counts, and countInt, rightCountInt and wrongCountInt hold
     * the int forms. Each int is filled only by its own setter, so a caller changing one form must
     * change the other itself. For example, setCount("10") leaves getCountInt() at 0.
     */
    private String count;
    private String right_count;
    private String wrong_count;
    private String wrong_type;
    private String question_id;
    /**
     * Nested chapters of the same type, held apart from childNode; nothing here copies them into
     * the tree.
     */
    private List<OnLineChapterBean> list;
    /**
     * Read through getIs_checked and written through setIs_checked; it starts false.
     */
    private boolean is_checked;
    /**
     * Exposed as isContinue() and setContinue(boolean); defaults to false.
     */
    private boolean isContinue;
    private String tabKey;
    private String tabType;
    private int countInt;
    private int rightCountInt;
    private int wrongCountInt;
    /**
     * answerNumInt has no string twin here; like the other ints it starts at 0.
     */
    private int answerNumInt;

    /**
     * Leaves every field at its declared default; callers fill the chapter through setters.
     */
    public OnLineChapterBean() {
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

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getIs_unlock() {
        return is_unlock;
    }

    public void setIs_unlock(String is_unlock) {
        this.is_unlock = is_unlock;
    }

    public String getTab_type() {
        return tab_type;
    }

    public void setTab_type(String tab_type) {
        this.tab_type = tab_type;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getRight_count() {
        return right_count;
    }

    public void setRight_count(String right_count) {
        this.right_count = right_count;
    }

    public String getWrong_count() {
        return wrong_count;
    }

    public void setWrong_count(String wrong_count) {
        this.wrong_count = wrong_count;
    }

    public String getWrong_type() {
        return wrong_type;
    }

    public void setWrong_type(String wrong_type) {
        this.wrong_type = wrong_type;
    }

    public String getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }

    public List<OnLineChapterBean> getList() {
        return list;
    }

    public void setList(List<OnLineChapterBean> list) {
        this.list = list;
    }

    public boolean getIs_checked() {
        return is_checked;
    }

    public void setIs_checked(boolean is_checked) {
        this.is_checked = is_checked;
    }

    public boolean isContinue() {
        return isContinue;
    }

    public void setContinue(boolean isContinue) {
        this.isContinue = isContinue;
    }

    public String getTabKey() {
        return tabKey;
    }

    public void setTabKey(String tabKey) {
        this.tabKey = tabKey;
    }

    public String getTabType() {
        return tabType;
    }

    public void setTabType(String tabType) {
        this.tabType = tabType;
    }

    public int getCountInt() {
        return countInt;
    }

    public void setCountInt(int countInt) {
        this.countInt = countInt;
    }

    public int getRightCountInt() {
        return rightCountInt;
    }

    public void setRightCountInt(int rightCountInt) {
        this.rightCountInt = rightCountInt;
    }

    public int getWrongCountInt() {
        return wrongCountInt;
    }

    public void setWrongCountInt(int wrongCountInt) {
        this.wrongCountInt = wrongCountInt;
    }

    public int getAnswerNumInt() {
        return answerNumInt;
    }

    public void setAnswerNumInt(int answerNumInt) {
        this.answerNumInt = answerNumInt;
    }

    /**
     * Answers the tree node's child lookup by returning the stored field itself, null when
     * setChildNode was never called.
     */
    @Override
    public List<BaseNode> getChildNode() {
        return childNode;
    }

    public void setChildNode(List<BaseNode> childNode) {
        this.childNode = childNode;
    }

    // Unlock offer of a locked chapter, as the chapter list sends it.
    private String invite_url = "";
    /**
     * This field and the rest of the unlock offer, like invite_url above, start as empty strings.
     * Most have only getters, so inside this class they keep that empty value. Only
     * double_chapter_id, qtt_text, unlock_mode, appType, appId, h5_share_url,
     * service_prompt_title, double_unlock_type and is_top have setters.
     */
    private String unlock_type = "";
    private String down_time = "";
    private String wx_num = "";
    private String praise_title_a = "";
    private String praise_title_b = "";
    private String qtt_url = "";
    private String qtt_service_ids = "";
    private String unlock_title = "";
    private String unlock_img = "";
    private String unlock_invite_num = "";
    private String invite_num = "";
    private String unlock_top_img = "";
    private String unlock_share_url = "";
    private String unlock_head = "";
    private String service_id = "";
    private String double_chapter_id = "";
    private String qtt_text = "";
    private String unlock_mode = "";
    private String appType = "";
    private String appId = "";
    private String h5_share_url = "";
    private String service_prompt_title = "";
    private String double_unlock_type = "";
    private String is_qtt = "";
    private String is_pay = "";
    private String is_top = "";

    public String getInvite_url() {
        return invite_url;
    }

    public String getUnlock_type() {
        return unlock_type;
    }

    public String getDown_time() {
        return down_time;
    }

    public String getWx_num() {
        return wx_num;
    }

    public String getPraise_title_a() {
        return praise_title_a;
    }

    public String getPraise_title_b() {
        return praise_title_b;
    }

    public String getQtt_url() {
        return qtt_url;
    }

    public String getQtt_service_ids() {
        return qtt_service_ids;
    }

    public String getUnlock_title() {
        return unlock_title;
    }

    public String getUnlock_img() {
        return unlock_img;
    }

    public String getUnlock_invite_num() {
        return unlock_invite_num;
    }

    public String getInvite_num() {
        return invite_num;
    }

    public String getUnlock_top_img() {
        return unlock_top_img;
    }

    public String getUnlock_share_url() {
        return unlock_share_url;
    }

    public String getUnlock_head() {
        return unlock_head;
    }

    public String getService_id() {
        return service_id;
    }

    public String getDouble_chapter_id() {
        return double_chapter_id;
    }

    public String getQtt_text() {
        return qtt_text;
    }

    public String getUnlock_mode() {
        return unlock_mode;
    }

    public String getAppType() {
        return appType;
    }

    public String getAppId() {
        return appId;
    }

    public String getH5_share_url() {
        return h5_share_url;
    }

    public String getService_prompt_title() {
        return service_prompt_title;
    }

    public String getDouble_unlock_type() {
        return double_unlock_type;
    }

    /**
     * These setters, with setTabKey, setTabType and set_top, cover exactly the fields that
     * ExportInfoBean declares as var, so both kinds of UnlockBean let the same fields change after
     * creation.
     */
    public void setDouble_chapter_id(String double_chapter_id) {
        this.double_chapter_id = double_chapter_id;
    }

    public void setQtt_text(String qtt_text) {
        this.qtt_text = qtt_text;
    }

    public void setUnlock_mode(String unlock_mode) {
        this.unlock_mode = unlock_mode;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setH5_share_url(String h5_share_url) {
        this.h5_share_url = h5_share_url;
    }

    public void setService_prompt_title(String service_prompt_title) {
        this.service_prompt_title = service_prompt_title;
    }

    public void setDouble_unlock_type(String double_unlock_type) {
        this.double_unlock_type = double_unlock_type;
    }

    /**
     * Reads the same field as getIs_unlock. The is_ names follow Kotlin's accessor rule for
     * properties starting with is: the getter keeps the property's name and the setter swaps is
     * for set, which is why is_top is written through set_top below. Unlike is_qtt, is_pay and
     * is_top, which start empty, is_unlock starts null.
     */
    public String is_unlock() {
        return is_unlock;
    }

    public String is_qtt() {
        return is_qtt;
    }

    public String is_pay() {
        return is_pay;
    }

    public String is_top() {
        return is_top;
    }

    /**
     * Writes is_top; there is no setIs_top, and is_qtt and is_pay have no setter at all.
     */
    public void set_top(String is_top) {
        this.is_top = is_top;
    }
}
