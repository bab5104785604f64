/*
 * A class with no members; it carries no data itself.
 */
package com.lorlezo.lib_model.bean.personal

class CustomCategoryBean
