/*
 * Pairs question and sheet ids; a plain class, so equality is by reference.
 */
package com.lorlezo.lib_model.bean.find

class TempExamCollBean(
         var question_id: String,//题目id
         var sheet_id: String)
