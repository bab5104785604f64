/*
 * Declares a class with no fields or methods; instances carry only their type.
 */
package com.lorlezo.lib_model.bean.find

class OrderSynBean
