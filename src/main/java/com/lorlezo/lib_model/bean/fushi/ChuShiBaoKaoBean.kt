/*
 * Immutable id, image and title; as a data class, it compares by value.
 */
package com.lorlezo.lib_model.bean.fushi

data class ChuShiBaoKaoBean(val id:String,val img:String,val title:String)
