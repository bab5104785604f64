/*
 * Holds a single nullable message count string that starts empty.
 */
package com.lorlezo.lib_model.bean.Forum

class CircleMessageNum {
    var message_num: String? = ""
}
