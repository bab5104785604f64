/*
 * Holds one year of admissions data for a school. Most facts are plain strings, and several have a
 * matching *_images string. There are also three lists: data_sources of ChuShiSourcesBean, and
 * bm_tag_list and zs_tag_list, which both hold ChiShiBMTagBean and so share one shape. Every field
 * starts as an empty string or an empty mutable list, so an unset value reads as "" or [] rather
 * than null. school_id ties the year back to its school.
 */
package com.lorlezo.lib_model.bean.fushi

class ChiShiSchoolYearBean {

    /**
     * {
     * +                "id": "111",
     * +                "year": "2021",
     * +                "school_id": "111",
     * +                "condition": "111",
     * +                "upgrade": "111",
     * +                "equal": "111",
     * +                "cross": "111",
     * +                "push_free": "111",
     * +                "unified": "111",
     * +                "recruit_students": "111",
     * +                "recruit_students_imgages": "",
     * +                "draft_admission": "111",
     * +                "draft_admission_images": "",
     * +                "retest_ratio": "",
     * +                "retest_ratio_images": "",
     * +                "score_line_contrast": "",
     * +                "score_line_contrast_images": "",
     * +                "is_protect_wish": "1",
     * +                "retest_time": "11",
     * +                "major_enroll_detail": "11",
     * +                "major_enroll_detail_images": "",
     * +                "total_score_count": "",
     * +                "total_score_count_images": "",
     * +                "remarks": "",
     * +                "data_sources": [],
     * +                "bm_tag_list": [],
     * +                "zs_tag_list": []
     * +            }
     */

    var id = ""
    /**
     * year is text such as "2021", so ordering years needs numeric conversion first.
     */
    var year = ""
    var school_id = ""

    /*报考条件*/
    var condition = ""

    /*专升本*/
    var upgrade = ""

    /*同等学历*/
    var equal = ""

    /*跨专业*/
    var cross = ""
    var push_free = ""

    /*统考*/
    var unified = ""

    /*招生人数*/
    var recruit_students = ""
    /**
     * The name ends in imgages, while its siblings end in images, so matching on the images suffix
     * misses this field.
     */
    var recruit_students_imgages = ""

    var draft_admission = ""
    var draft_admission_images = ""
    var retest_ratio = ""
    var retest_ratio_images = ""

    var score_line_contrast = ""
    var score_line_contrast_images = ""
    /**
     * Stored as text; the sample holds "1", so checks compare strings, not Booleans.
     */
    var is_protect_wish = ""

    var retest_time = ""
    var major_enroll_detail = ""
    var major_enroll_detail_images = ""

    var total_score_count = ""
    var total_score_count_images = ""
    var remarks = ""

    /**
     * All three lists are mutable and start empty, so callers can append without a null check.
     */
    var data_sources:MutableList<ChuShiSourcesBean> = mutableListOf()
    var bm_tag_list:MutableList<ChiShiBMTagBean> = mutableListOf()
    var zs_tag_list:MutableList<ChiShiBMTagBean> = mutableListOf()


}
