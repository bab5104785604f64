/*
 * An empty class, marked Serializable, with no fields or methods.
 */
package com.lorlezo.lib_model.bean.tiku

import java.io.Serializable

class Data : Serializable
