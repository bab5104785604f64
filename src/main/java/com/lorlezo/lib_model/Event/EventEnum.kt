package com.lorlezo.lib_model.Event

/** EventBus events that carry up to two loose values. */
enum class EventEnum {
    REFRESH_QUESTION_NOTE, EXPERIENCE_IMG_CLICK, DETAIL_EXAM_CARD_SELECT, JUMP_CIRCLE_CLICK;

    var value: Any? = null
    var value2: Any? = null
}
