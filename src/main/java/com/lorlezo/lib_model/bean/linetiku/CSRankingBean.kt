/*
 * Holds overall, hospital and profession pairs of all-ranking and user-ranking values, all
 * nullable strings.
 */
package com.lorlezo.lib_model.bean.linetiku

class CSRankingBean {
    var all_ranking: String? = ""
    var all_user_ranking: String? = ""
    var hospital_all_ranking: String? = ""
    var hospital_user_ranking: String? = ""
    var profession_all_ranking: String? = ""
    var profession_user_ranking: String? = ""
}
