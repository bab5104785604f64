/*
 * A class with no members; an instance carries only its type.
 */
package com.lorlezo.lib_model.bean.login

class RegisterResponseData
