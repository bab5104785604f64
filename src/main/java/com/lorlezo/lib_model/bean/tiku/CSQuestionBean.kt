/*
 * Holds one question's display fields plus blank answers keyed "B", "C1", "C2" and "Z".
 * getPlayContent splits the title on %B, then each piece on %C1, %C2 and %Z in turn. Each
 * placeholder it finds is replaced by the matching answer. The three transient counters carry C1,
 * C2 and Z positions across the whole title during one call.
 */
package com.lorlezo.lib_model.bean.tiku

import com.blankj.utilcode.util.SpanUtils

class CSQuestionBean {
    var question_id: String? = ""
    var title: String? = ""
    var title_img: String? = ""
    var exam_title: String? = ""
    var user_answer: String? = ""
    var is_note: String? = ""
    var is_my_note: String? = ""
    var scribe_count: String? = ""
    var is_scribe: String? = ""
    var is_my_scribe: String? = ""
    var chapter_title: String? = ""
    var chapter_id: String? = ""
    var chapter_parent_id: String? = ""
    var tab_key: String? = ""
    
    var blanks_answer:HashMap<String,List<String>>?=null

    @Transient
    private var zIndex = 0
    @Transient
    private var c1Index = 0
    @Transient
    private var c2Index = 0

    // Builds the title text with each %B / %C1 / %C2 / %Z placeholder replaced by its blank answer
    fun getPlayContent(): String {
        val span = SpanUtils()
        // Reset first so each call starts again from the first answer instead of continuing from
        // the previous call's positions.
        zIndex = 0
        c1Index = 0
        c2Index = 0
        title?.let {
            // %B is split outermost, so its answers follow the split index: "a%Bb%Bc" takes B[0]
            // then B[1].
            val parts = it.split("%B")
            parts.forEachIndexed { index, s ->
                getSpanC1(s,span)
                if (index != parts.lastIndex) {
                    blanks_answer?.let {
                        it["B"]?.let {
                            // A missing key, a too-short list or a null entry appends nothing, so
                            // the placeholder simply disappears.
                            if(it.size>index) span.append(it[index]?:"")
                        }
                    }
                }
            }
        }
        // Only the plain text is returned; SpanUtils styling is not kept.
        return span.create().toString()
    }

    private fun getSpanC1(str: String, span: SpanUtils){
        val parts = str.split("%C1")
        parts.forEachIndexed { index, s ->
            getSpanC2(s,span)
            if (index != parts.lastIndex) {
                blanks_answer?.let {
                    it["C1"]?.let {
                        // Counted across the whole title: in "x%C1y%Bz%C1w" the %C1 placeholders
                        // take C1[0] and C1[1].
                        if(it.size>c1Index) span.append(it[c1Index]?:"")
                    }
                }
                // Advances even when no answer was appended, so later placeholders still line up
                // with their list positions.
                c1Index++
            }
        }
    }

    private fun getSpanC2(str: String, span: SpanUtils){
        val parts = str.split("%C2")
        parts.forEachIndexed { index, s ->
            getSpanCZ(s,span)
            if (index != parts.lastIndex) {
                blanks_answer?.let {
                    it["C2"]?.let {
                        if(it.size>c2Index) span.append(it[c2Index]?:"")
                    }
                }
                c2Index++
            }
        }
    }

    private fun getSpanCZ(str: String, span: SpanUtils){
        val parts = str.split("%Z")
        parts.forEachIndexed { index, s ->
            span.append(s)
            if (index != parts.lastIndex) {
                blanks_answer?.let {
                    it["Z"]?.let {
                        if(it.size>zIndex) span.append(it[zIndex]?:"")
                    }
                }
                zIndex++
            }
        }
    }
}
