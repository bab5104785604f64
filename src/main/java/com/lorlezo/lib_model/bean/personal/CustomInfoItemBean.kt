/*
 * A class without members; an instance holds no state.
 */
package com.lorlezo.lib_model.bean.personal

class CustomInfoItemBean
