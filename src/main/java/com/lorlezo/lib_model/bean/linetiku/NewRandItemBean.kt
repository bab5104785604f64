/*
 * An empty class with no fields or methods, only its type.
 */
package com.lorlezo.lib_model.bean.linetiku

class NewRandItemBean
