/*
 * Picks one year's record from a school's yearly list and drives the view from it. A missing year
 * shows the empty layout. Otherwise the full school data is shown first, and then each section is
 * hidden when all of its source fields are blank. refresh does nothing here.
 */
package com.lorlezo.module_fushi.presenter

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.fushi.ChiShiSchoolYearBean
import com.lorlezo.module_fushi.contract.SchoolDetailChildContract

class SchoolDetailChildPresenter : BasePresenter<SchoolDetailChildContract.View>(), SchoolDetailChildContract.Presenter {

    override fun refresh() {
    }

    override fun setYearData(list: List<ChiShiSchoolYearBean>, year: String) {
        // Matches the year string exactly. With duplicate years the first entry wins, and an empty
        // list leads to the empty layout.
        val bean = list.firstOrNull { it.year == year }
        if (bean == null) {
            mView.showEmptyLayout()
            return
        }
        mView.showSchoolData(bean)
        if (empty(bean.condition, bean.upgrade, bean.equal, bean.cross) && bean.bm_tag_list.isNullOrEmpty()) mView.hideBMTJ()
        if (empty(bean.push_free, bean.unified) && bean.zs_tag_list.isNullOrEmpty()) mView.hideZSJH()
        if (empty(bean.recruit_students, bean.recruit_students_imgages)) mView.hideZSZYML()
        if (empty(bean.draft_admission, bean.draft_admission_images)) mView.hideTMNL()
        if (empty(bean.retest_ratio, bean.retest_ratio_images, bean.score_line_contrast, bean.score_line_contrast_images)) mView.hideLNYX()
        if (empty(bean.is_protect_wish)) mView.hideYZY()
        if (empty(bean.retest_time, bean.major_enroll_detail, bean.major_enroll_detail_images, bean.total_score_count, bean.total_score_count_images)) mView.hideYXFS()
    }

    /**
     * True only when every argument is null, empty or whitespace. For example, empty(null, " ") is
     * true and empty(null, "a") is false.
     */
    private fun empty(vararg texts: String?) = texts.all { it.isNullOrBlank() }
}
