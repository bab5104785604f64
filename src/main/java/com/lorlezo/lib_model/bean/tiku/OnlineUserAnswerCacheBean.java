/*
 * A wide answer record for one question: several answer strings, right_num and wrong_num, chapter,
 * sheet and book ids, and user, app and time strings, with a boxed Long id. All 38 data fields are
 * Strings with plain getters and setters, so nothing checks or converts a value when it is stored.
 * The only derived value is getRemoveRightCount, which reads remove_right_count as an int. Both
 * constructors set fields directly: the no-argument one leaves everything null, and the full one
 * takes every field in declaration order.
 */
package com.lorlezo.lib_model.bean.tiku;


public class OnlineUserAnswerCacheBean {
    /**
     * Boxed Long, null after the no-argument constructor.
     */
    private Long id;
    private String question_id;
    private String question_ti_type;
    /**
     * Four separate answer strings, right_answer, answer, user_answer and temp_answer. No method
     * compares or copies one into another, so updating one leaves the rest as they were.
     */
    private String right_answer;
    private String answer;
    private String user_answer;
    private String temp_answer;
    private String user_id;
    /**
     * app_type comes before app_id here, in both the fields and the constructor, while
     * ENUserAnswerCacheBean takes app_id first. Carrying argument order from one constructor to
     * the other swaps the two values silently.
     */
    private String app_type;
    private String app_id;
    /**
     * Stored as text, not a boolean; whatever string arrives is kept as is.
     */
    private String is_right;
    private String tab_key;
    private String tab_type;
    /**
     * chapter_id, chapter_parent_id and the two chapter_disorder ids are four independent strings;
     * none is derived from another here.
     */
    private String chapter_id;
    private String chapter_parent_id;
    /**
     * Kept as text, neither parsed nor compared in this class.
     */
    private String ctime;
    private String chapter_disorder_id;
    private String chapter_disorder_parent_id;
    private String dbType;
    /**
     * is_case and is_chop hold flag text as Strings; the class never tests them.
     */
    private String is_case;
    private String media_id;
    private String number;
    private String number_number;
    private String question_type;
    private String type;
    /**
     * score, year and unit are text; the class does no arithmetic or date handling on them.
     */
    private String score;
    private String year;
    private String unit;
    private String s_num;
    /**
     * right_num and wrong_num stay strings with no numeric getter, unlike remove_right_count.
     */
    private String right_num;
    private String wrong_num;
    /**
     * sheet_id and book_id sit beside the chapter ids; a record can carry any mix of them, since
     * the class requires none.
     */
    private String sheet_id;
    private String book_id;
    private String is_chop;
    /**
     * The only count with a numeric view: getRemoveRightCount parses it, while correction_count,
     * explain_count and restoren_count below have only string getters.
     */
    private String remove_right_count;
    private String correction_count;
    private String explain_count;
    private String restoren_count;
    private String school_title;

    /**
     * Leaves all 39 fields null; callers set what they need through setters.
     */
    public OnlineUserAnswerCacheBean() {
    }

    /**
     * Takes all 39 fields positionally, the Long id first and then 38 Strings in declaration
     * order. Because they share a type, swapping two neighbours such as right_answer and answer
     * still compiles and stores each value in the other's field.
     */
    public OnlineUserAnswerCacheBean(Long id, String question_id, String question_ti_type, String right_answer, String answer, String user_answer, String temp_answer, String user_id, String app_type, String app_id, String is_right, String tab_key, String tab_type, String chapter_id, String chapter_parent_id, String ctime, String chapter_disorder_id, String chapter_disorder_parent_id, String dbType, String is_case, String media_id, String number, String number_number, String question_type, String type, String score, String year, String unit, String s_num, String right_num, String wrong_num, String sheet_id, String book_id, String is_chop, String remove_right_count, String correction_count, String explain_count, String restoren_count, String school_title) {
        this.id = id;
        this.question_id = question_id;
        this.question_ti_type = question_ti_type;
        this.right_answer = right_answer;
        this.answer = answer;
        this.user_answer = user_answer;
        this.temp_answer = temp_answer;
        this.user_id = user_id;
        this.app_type = app_type;
        this.app_id = app_id;
        this.is_right = is_right;
        this.tab_key = tab_key;
        this.tab_type = tab_type;
        this.chapter_id = chapter_id;
        this.chapter_parent_id = chapter_parent_id;
        this.ctime = ctime;
        this.chapter_disorder_id = chapter_disorder_id;
        this.chapter_disorder_parent_id = chapter_disorder_parent_id;
        this.dbType = dbType;
        this.is_case = is_case;
        this.media_id = media_id;
        this.number = number;
        this.number_number = number_number;
        this.question_type = question_type;
        this.type = type;
        this.score = score;
        this.year = year;
        this.unit = unit;
        this.s_num = s_num;
        this.right_num = right_num;
        this.wrong_num = wrong_num;
        this.sheet_id = sheet_id;
        this.book_id = book_id;
        this.is_chop = is_chop;
        this.remove_right_count = remove_right_count;
        this.correction_count = correction_count;
        this.explain_count = explain_count;
        this.restoren_count = restoren_count;
        this.school_title = school_title;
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

    public String getQuestion_ti_type() {
        return question_ti_type;
    }

    public void setQuestion_ti_type(String question_ti_type) {
        this.question_ti_type = question_ti_type;
    }

    public String getRight_answer() {
        return right_answer;
    }

    public void setRight_answer(String right_answer) {
        this.right_answer = right_answer;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getUser_answer() {
        return user_answer;
    }

    public void setUser_answer(String user_answer) {
        this.user_answer = user_answer;
    }

    public String getTemp_answer() {
        return temp_answer;
    }

    public void setTemp_answer(String temp_answer) {
        this.temp_answer = temp_answer;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getApp_type() {
        return app_type;
    }

    public void setApp_type(String app_type) {
        this.app_type = app_type;
    }

    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public String getIs_right() {
        return is_right;
    }

    public void setIs_right(String is_right) {
        this.is_right = is_right;
    }

    public String getTab_key() {
        return tab_key;
    }

    public void setTab_key(String tab_key) {
        this.tab_key = tab_key;
    }

    public String getTab_type() {
        return tab_type;
    }

    public void setTab_type(String tab_type) {
        this.tab_type = tab_type;
    }

    public String getChapter_id() {
        return chapter_id;
    }

    public void setChapter_id(String chapter_id) {
        this.chapter_id = chapter_id;
    }

    public String getChapter_parent_id() {
        return chapter_parent_id;
    }

    public void setChapter_parent_id(String chapter_parent_id) {
        this.chapter_parent_id = chapter_parent_id;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public String getChapter_disorder_id() {
        return chapter_disorder_id;
    }

    public void setChapter_disorder_id(String chapter_disorder_id) {
        this.chapter_disorder_id = chapter_disorder_id;
    }

    public String getChapter_disorder_parent_id() {
        return chapter_disorder_parent_id;
    }

    public void setChapter_disorder_parent_id(String chapter_disorder_parent_id) {
        this.chapter_disorder_parent_id = chapter_disorder_parent_id;
    }

    public String getDbType() {
        return dbType;
    }

    public void setDbType(String dbType) {
        this.dbType = dbType;
    }

    public String getIs_case() {
        return is_case;
    }

    public void setIs_case(String is_case) {
        this.is_case = is_case;
    }

    public String getMedia_id() {
        return media_id;
    }

    public void setMedia_id(String media_id) {
        this.media_id = media_id;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getNumber_number() {
        return number_number;
    }

    public void setNumber_number(String number_number) {
        this.number_number = number_number;
    }

    public String getQuestion_type() {
        return question_type;
    }

    public void setQuestion_type(String question_type) {
        this.question_type = question_type;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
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

    public String getS_num() {
        return s_num;
    }

    public void setS_num(String s_num) {
        this.s_num = s_num;
    }

    public String getRight_num() {
        return right_num;
    }

    public void setRight_num(String right_num) {
        this.right_num = right_num;
    }

    public String getWrong_num() {
        return wrong_num;
    }

    public void setWrong_num(String wrong_num) {
        this.wrong_num = wrong_num;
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

    public String getIs_chop() {
        return is_chop;
    }

    public void setIs_chop(String is_chop) {
        this.is_chop = is_chop;
    }

    /**
     * Raw text; getRemoveRightCount gives the int form.
     */
    public String getRemove_right_count() {
        return remove_right_count;
    }

    /**
     * Accepts any text; a value that is not a plain integer only fails later, when
     * getRemoveRightCount parses it.
     */
    public void setRemove_right_count(String remove_right_count) {
        this.remove_right_count = remove_right_count;
    }

    public String getCorrection_count() {
        return correction_count;
    }

    public void setCorrection_count(String correction_count) {
        this.correction_count = correction_count;
    }

    public String getExplain_count() {
        return explain_count;
    }

    public void setExplain_count(String explain_count) {
        this.explain_count = explain_count;
    }

    public String getRestoren_count() {
        return restoren_count;
    }

    public void setRestoren_count(String restoren_count) {
        this.restoren_count = restoren_count;
    }

    public String getSchool_title() {
        return school_title;
    }

    public void setSchool_title(String school_title) {
        this.school_title = school_title;
    }

    /** remove_right_count as a number, 0 when empty. */
    public int getRemoveRightCount() {
        // Null and the empty string both fall through to 0, so an unset field reads as a count of
        // zero.
        if (remove_right_count != null && !remove_right_count.isEmpty()) {
            // Integer.parseInt accepts only an optional sign and decimal digits within int range.
            // "3" gives 3 and "-2" gives -2, while " 3", "3.0" or "2147483648" throw
            // NumberFormatException out of this getter.
            return Integer.parseInt(remove_right_count);
        }
        // Reached only for null or empty input; any non-empty text, even whitespace alone, takes
        // the parse path above.
        return 0;
    }
}
