/*
 * Declares no members; being Serializable, it can still pass through Java serialization.
 */
package com.lorlezo.lib_model.bean.personal

import java.io.Serializable

class Chapter : Serializable
