/*
 * Groups education and work entries with a time string; all three may be null and have no
 * defaults, so each call must pass them.
 */
package com.lorlezo.lib_model.bean.linetiku

import java.util.ArrayList

data class OnLineUserInfoBean(val edu_data : ArrayList<PerfectUserInfoBean>?,
                              val new_time : String?,
                              val work_time : ArrayList<PerfectUserInfoBean>?)
