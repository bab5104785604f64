package com.lorlezo.lib_model.Event

/** A question [questionId] was removed from the list of tab [tabKey]. */
class DelQuestionEvent(var tabKey: String = "", var questionId: String = "")
