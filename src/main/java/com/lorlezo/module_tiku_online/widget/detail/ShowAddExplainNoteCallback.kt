/*
 * Three-argument callback taking a tag, optional ids and an image URL, and it ignores all three.
 */
package com.lorlezo.module_tiku_online.widget.detail

internal object ShowAddExplainNoteCallback : Function3<Int, String?, String, Unit> {
    public override fun invoke(tag: Int, ids: String?, imgUrl: String) {
        // Intentionally does nothing.
    }
}
