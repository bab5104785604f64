/*
 * Holds a cate_id and cate_name pair; equality and hashCode compare both strings.
 */
package com.lorlezo.lib_model.bean.find

data class Category(
        val cate_id: String,
        val cate_name: String
)
