/*
 * Declares an empty class with no fields or members, carrying no data.
 */
package com.lorlezo.lib_model.bean.comment

class PointInfo
