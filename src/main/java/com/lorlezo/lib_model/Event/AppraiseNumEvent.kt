package com.lorlezo.lib_model.Event

/** The appraisal counts of a goods item, by kind. */
class AppraiseNumEvent(
    var allAppraiseNum: String?,
    var bestAppraiseNum: String?,
    var commonAppraiseNum: String?,
    var worstAppraiseNum: String?,
    var imageAppraiseNum: String?
)
