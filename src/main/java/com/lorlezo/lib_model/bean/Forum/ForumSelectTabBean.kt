/*
 * Holds two nullable lists of ForumChildTabBean, both null until assigned.
 */
package com.lorlezo.lib_model.bean.Forum

class ForumSelectTabBean {
    var choice_list:List<ForumChildTabBean>?=null
    var default_list:List<ForumChildTabBean>?=null
}
