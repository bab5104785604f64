package com.lorlezo.lib_model.util

import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.launcher.ARouter
import com.lorlezo.lib_model.arouter.ARouterCourse
import com.lorlezo.lib_model.arouter.ARouterFind
import java.io.Serializable

/** Builds the appraisal fragments of the shop and course screens by their routes. */
object FragmentUtils {

    /** The course appraisals of one kind ([appraiseType], "" for all). */
    fun getCourseAppraiseFragment(goodsId: String, isShop: String, appraiseType: String, appId: String, appType: String): Fragment =
        ARouter.getInstance().build(ARouterCourse.CourseAppraiseFragment)
            .withString("goods_id", goodsId)
            .withString("is_shop", isShop)
            .withString("appraise_type", appraiseType)
            .withString("app_id", appId)
            .withString("app_type", appType)
            .navigation() as Fragment

    /** The appraisal page of a goods item, with its tabs by kind. */
    fun getGoodsAppraiseParentFragment(
        goodsId: String, isShop: String, isCourseAppraise: Boolean, goodsInfo: Serializable?,
        type: Int, appId: String, appType: String
    ): Fragment =
        ARouter.getInstance().build(ARouterFind.GoodsAppraiseParentFragment)
            .withString("goods_id", goodsId)
            .withString("is_shop", isShop)
            .withBoolean("is_course_appraise", isCourseAppraise)
            .withSerializable("shop_select_goods_info", goodsInfo)
            .withInt("type", type)
            .withString("app_id", appId)
            .withString("app_type", appType)
            .navigation() as Fragment
}
