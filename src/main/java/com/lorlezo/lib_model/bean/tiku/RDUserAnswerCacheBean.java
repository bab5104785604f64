/*
 * Holds one answer record from a practice session: which session it belongs to, which question was
 * answered, the answer, the user and app it belongs to, and the time spent. It is a plain holder
 * with an all-fields constructor, an empty constructor and one getter and setter per field, so it
 * does no work on its own. Almost every value is kept as text, including flags and counts. do_time
 * is the only primitive field, and getRemoveRightCount is the only method that converts a stored
 * value.
 */
package com.lorlezo.lib_model.bean.tiku;

/**
 * @description: 刷题做题记录缓存数据
 */
public class RDUserAnswerCacheBean {
    /**
     * Boxed Long, so it stays null until it is set. The empty constructor likewise leaves every
     * String field null and do_time at 0.
     */
    private Long id;
    private String random_id;
    private String random_title;//专项名称
    private String random_type;//专项 type
    private String sheet_random_type;//刷题type
    private String tab_key;
    private String sheet_id;
    private String book_id; //书籍 id
    private String chapter_id;//章节 id
    private String question_id;
    /**
     * Both the chosen answer and the correctness flag are stored as given. The class never checks
     * or converts them.
     */
    private String answer;
    private String is_right;
    private String user_id;
    private String big_user_id;
    private String app_id;
    private String app_type;
    private String ctime;
    /**
     * Primitive long: it defaults to 0 and cannot hold null, unlike every other field here.
     */
    private long do_time;//保存当前刷题的做题时长
    /**
     * Kept as text. Read it as a number through getRemoveRightCount rather than parsing it at each
     * call site.
     */
    private String remove_right_count;//移除正确答案数目
    private String is_new_answer;//是否是新做题


    /**
     * Assigns all 20 arguments to the fields of the same name, in field order. Eighteen of them
     * are Strings, so two swapped String arguments still compile and silently land in the wrong
     * fields.
     */
    public RDUserAnswerCacheBean(Long id, String random_id, String random_title, String random_type, String sheet_random_type, String tab_key, String sheet_id, String book_id, String chapter_id, String question_id, String answer, String is_right, String user_id, String big_user_id, String app_id, String app_type, String ctime, long do_time, String remove_right_count,String is_new_answer) {
        this.id = id;
        this.random_id = random_id;
        this.random_title = random_title;
        this.random_type = random_type;
        this.sheet_random_type = sheet_random_type;
        this.tab_key = tab_key;
        this.sheet_id = sheet_id;
        this.book_id = book_id;
        this.chapter_id = chapter_id;
        this.question_id = question_id;
        this.answer = answer;
        this.is_right = is_right;
        this.user_id = user_id;
        this.big_user_id = big_user_id;
        this.app_id = app_id;
        this.app_type = app_type;
        this.ctime = ctime;
        this.do_time = do_time;
        this.remove_right_count = remove_right_count;
        this.is_new_answer = is_new_answer;
    }

    public RDUserAnswerCacheBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getRandom_id() {
        return random_id;
    }

    public void setRandom_id(String random_id) {
        this.random_id = random_id;
    }

    public String getRandom_title() {
        return random_title;
    }

    public void setRandom_title(String random_title) {
        this.random_title = random_title;
    }

    public String getRandom_type() {
        return random_type;
    }

    public void setRandom_type(String random_type) {
        this.random_type = random_type;
    }

    public String getSheet_random_type() {
        return sheet_random_type;
    }

    public void setSheet_random_type(String sheet_random_type) {
        this.sheet_random_type = sheet_random_type;
    }

    public String getTab_key() {
        return tab_key;
    }

    public void setTab_key(String tab_key) {
        this.tab_key = tab_key;
    }

    public String getSheet_id() {
        return sheet_id;
    }

    public void setSheet_id(String sheet_id) {
        this.sheet_id = sheet_id;
    }

    public String getBook_id() {
        return book_id;
    }

    public void setBook_id(String book_id) {
        this.book_id = book_id;
    }

    public String getChapter_id() {
        return chapter_id;
    }

    public void setChapter_id(String chapter_id) {
        this.chapter_id = chapter_id;
    }

    public String getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getIs_right() {
        return is_right;
    }

    public void setIs_right(String is_right) {
        this.is_right = is_right;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getBig_user_id() {
        return big_user_id;
    }

    public void setBig_user_id(String big_user_id) {
        this.big_user_id = big_user_id;
    }

    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public String getApp_type() {
        return app_type;
    }

    public void setApp_type(String app_type) {
        this.app_type = app_type;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public long getDo_time() {
        return do_time;
    }

    public void setDo_time(long do_time) {
        this.do_time = do_time;
    }

    public String getRemove_right_count() {
        return remove_right_count;
    }

    /**
     * Stores any text unchecked. A value that is not a number only fails later, when
     * getRemoveRightCount parses it.
     */
    public void setRemove_right_count(String remove_right_count) {
        this.remove_right_count = remove_right_count;
    }

    public String getIs_new_answer() {
        return is_new_answer;
    }

    public void setIs_new_answer(String is_new_answer) {
        this.is_new_answer = is_new_answer;
    }

    /**
     * A null or "" count reads as 0, and "3" returns 3. Integer.parseInt throws
     * NumberFormatException on text such as "abc" or " 3", so callers get no fallback for bad
     * data.
     */
    public int getRemoveRightCount(){
        if (remove_right_count!=null&&!remove_right_count.isEmpty()){
            return Integer.parseInt(remove_right_count);
        }
        return 0;
    }
}
