/*
 * Pairs a nullable CircleAttentionBean list with a nullable CircleBean.
 */
package com.lorlezo.lib_model.bean.Forum

data class CircleAttentionHomeBean(
        var attentionList: List<CircleAttentionBean>?,
        var circleBean: CircleBean?
)
