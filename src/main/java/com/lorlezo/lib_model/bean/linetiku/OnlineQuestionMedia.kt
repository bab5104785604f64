/*
 * Holds one media entry as six mutable nullable strings with no defaults, so every constructor
 * call must pass all six.
 */
package com.lorlezo.lib_model.bean.linetiku

data class OnlineQuestionMedia(var id :String?,var title :String?,var explain :String?,var
label_img :String?,var media_id :String?,var media_img :String?)
