/*
 * Declares an empty class with no fields, so instances carry no data.
 */
package com.lorlezo.lib_model.bean.Forum

class ForumHomeTabBean
