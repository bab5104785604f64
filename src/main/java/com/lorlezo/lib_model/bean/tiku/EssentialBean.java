/*
 * Holds one question as shown to the user together with its statistics: right and wrong counts
 * overall and per user, the user's answer, note, comment and collect flags, titles, images, and
 * the cate, chapter and section it sits in. It also holds a list of NumBean pairs mapping question
 * ids to numbers. Almost every value is a String, even counts and flags, so any arithmetic or flag
 * test needs parsing or string comparison first. Most accessors are plain getters and setters; the
 * exception is getNew_title, which rewrites its field when it is read.
 */
package com.lorlezo.lib_model.bean.tiku;

import java.io.Serializable;
import java.util.List;

public class EssentialBean  implements Serializable{
    private String section_title;

    private String right_count;
    private String wrong_count;
    private String user_right_count;
    private String user_wrong_count;
    /**
     * This stays null until setNum is called; the setter stores the given list reference itself,
     * so later changes to that list show through this bean.
     */
    private List<NumBean> num;
    private String s_right;
    private String s_num;
    private String user_answer;//用户答案
    private String is_note;//是否有笔记
    private String is_comment;//是否有评论
    private String collect_count;//收藏总数
    /**
     * Starts as "0" rather than null, so a bean that never had setIs_right called still reads "0";
     * all other String fields start null.
     */
    private String is_right = "0";
    private String new_title;
    private String night_title;
    private String night_title_answer;
    private String section_id;
    private String chapter_id;
    private String cate_id;
    private String cate_name;
    private String chapter_name;
    private String title_img;
    private String page_num;
    private String difficulty;      //难度
    private String is_coll;   //是否收藏
    private String comment_count;//评论总数
    private String answer2;
    /**
     * The element type is left open, so any reader must cast each entry to use it.
     */
    private List<?> page_img;
    private String point_id;
    /**
     * isRecord and isFind are primitives and false by default; their accessors use the isX/setX
     * form rather than getX.
     */
    private boolean isRecord;
    private boolean isFind;

    public String getAnswer2() {
        return answer2;
    }

    public void setAnswer2(String answer2) {
        this.answer2 = answer2;
    }

    public String getUser_answer() {
        return user_answer;
    }

    public void setUser_answer(String user_answer) {
        this.user_answer = user_answer;
    }

    public boolean isRecord() {
        return isRecord;
    }

    /**
     * getSection_title/setSection_title and getSection_Title/setSection_Title below both read and
     * write this one section_title field, so either pair sees the other's changes.
     */
    public String getSection_title() {
        return section_title;
    }

    public void setSection_title(String section_title) {
        this.section_title = section_title;
    }

    public boolean isFind() {
        return isFind;
    }

    public void setFind(boolean find) {
        isFind = find;
    }

    public void setRecord(boolean record) {
        isRecord = record;
    }

    public String getPoint_id() {
        return point_id;
    }

    public void setPoint_id(String point_id) {
        this.point_id = point_id;
    }

    public String getCate_id() {
        return cate_id;
    }

    public void setCate_id(String cate_id) {
        this.cate_id = cate_id;
    }

    public String getChapter_id() {
        return chapter_id;
    }

    public void setChapter_id(String chapter_id) {
        this.chapter_id = chapter_id;
    }

    public String getCate_name() {
        return cate_name;
    }

    public void setCate_name(String cate_name) {
        this.cate_name = cate_name;
    }

    public String getChapter_name() {
        return chapter_name;
    }

    public void setChapter_name(String chapter_name) {
        this.chapter_name = chapter_name;
    }

    public String getSection_id() {
        return section_id;
    }

    public void setSection_id(String section_id) {
        this.section_id = section_id;
    }

    public String getSection_Title() {
        return section_title;
    }

    public void setSection_Title(String section_title) {
        this.section_title = section_title;
    }

    public String getNight_title_answer() {
        return night_title_answer;
    }

    public void setNight_title_answer(String night_title_answer) {
        this.night_title_answer = night_title_answer;
    }

    public String getNight_title() {
        return night_title;
    }

    public void setNight_title(String night_title) {
        this.night_title = night_title;
    }

    public String getPage_num() {
        return page_num;
    }

    public void setPage_num(String page_num) {
        this.page_num = page_num;
    }

    public String getTitle_img() {
        return title_img;
    }

    public void setTitle_img(String title_img) {
        this.title_img = title_img;
    }

    public String getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(String difficulty) {
        this.difficulty = difficulty;
    }

    public String getComment_count() {
        return comment_count;
    }

    public void setComment_count(String comment_count) {
        this.comment_count = comment_count;
    }

    public String getIs_coll() {
        return is_coll;
    }

    public void setIs_coll(String is_coll) {
        this.is_coll = is_coll;
    }

    public String getIs_right() {
        return is_right;
    }

    public void setIs_right(String is_right) {
        this.is_right = is_right;
    }

    public List<?> getPage_img() {
        return page_img;
    }

    public void setPage_img(List<?> page_img) {
        this.page_img = page_img;
    }

    public List<NumBean> getNum() {
        return num;
    }

    public void setNum(List<NumBean> num) {
        this.num = num;
    }

    public String getS_num() {
        return s_num;
    }

    public void setS_num(String s_num) {
        this.s_num = s_num;
    }

    public String getUser_right_count() {
        return user_right_count;
    }

    public void setUser_right_count(String user_right_count) {
        this.user_right_count = user_right_count;
    }

    public String getUser_wrong_count() {
        return user_wrong_count;
    }

    public void setUser_wrong_count(String user_wrong_count) {
        this.user_wrong_count = user_wrong_count;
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

    public String getCollect_count() {
        return collect_count;
    }

    public void setCollect_count(String collect_count) {
        this.collect_count = collect_count;
    }

    public String getS_right() {
        return s_right;
    }

    public void setS_right(String s_right) {
        this.s_right = s_right;
    }

    public String getIs_note() {
        return is_note;
    }

    public void setIs_note(String is_note) {
        this.is_note = is_note;
    }

    public String getIs_comment() {
        return is_comment;
    }

    public void setIs_comment(String is_comment) {
        this.is_comment = is_comment;
    }

    /**
     * The title is converted on read: if it contains "&&", every occurrence is replaced with
     * "<br/>" and written back into the field, so "a&&b" becomes "a<br/>b" and stays that way for
     * later reads; a null title comes back as null. Because the field itself changes, the raw "&&"
     * form is lost unless setNew_title stores it again, and a serialized bean carries whichever
     * form was present at that moment.
     */
    public String getNew_title() {
        if (new_title != null && new_title.contains("&&")) {
            new_title = new_title.replace("&&", "<br/>");
        }
        return new_title;
    }

    public void setNew_title(String new_title) {
        this.new_title = new_title;
    }

    /**
     * Pairs one question id with its number string; num holds a list of these. It implements
     * Serializable so its entries can be serialized along with the enclosing bean.
     */
    public static class NumBean implements Serializable{

        private String question_id;
        private String number;

        public String getQuestion_id() {
            return question_id;
        }

        public void setQuestion_id(String question_id) {
            this.question_id = question_id;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }
    }
}
