/*
 * Groups circle entries under one year string; both values are read-only.
 */
package com.lorlezo.lib_model.bean.personal

data class PersonalCircleListBean(val list:List<CircleYearBean>,val year:String)
