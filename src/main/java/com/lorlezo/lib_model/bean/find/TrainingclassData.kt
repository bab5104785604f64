/*
 * Declares an empty class marked Serializable, so it can pass through Java serialization.
 */
package com.lorlezo.lib_model.bean.find

import java.io.Serializable

class TrainingclassData : Serializable
