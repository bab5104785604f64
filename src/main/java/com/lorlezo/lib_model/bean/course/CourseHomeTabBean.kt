/*
 * Immutable non-null id, with nullable, reassignable title and app_type.
 */
package com.lorlezo.lib_model.bean.course

data class CourseHomeTabBean(val id:String, var title:String?, var app_type:String?)
