/*
 * An empty class with no members or behaviour of its own.
 */
package com.lorlezo.lib_model.bean.tiku

class TiKuQuestionSheetMoreBean
