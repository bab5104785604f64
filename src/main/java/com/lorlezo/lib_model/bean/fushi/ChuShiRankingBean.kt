/*
 * Declares a class with no fields or methods; it carries only its type.
 */
package com.lorlezo.lib_model.bean.fushi

class ChuShiRankingBean
