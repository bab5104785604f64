/*
 * Handles the note menu's delete answer for one row. When the flag is true, it asks a new
 * CommentDialogHelper to delete the item. On success it lowers the shared counter for the item's
 * kind, rewrites the title and takes the bean out of the adapter. A false flag or a failed result
 * leaves counts and rows unchanged.
 */
package com.lorlezo.lib_model.help

import android.widget.TextView
import com.lorlezo.lib_model.bean.comment.CommentListItemBean
import com.lorlezo.lib_model.extensions.emptyWithDefault
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import kotlin.jvm.internal.Ref

internal class NoteListDeleteAction(
    private val outer: CheatQDialogHelper,
    private val appId: String,
    private val appType: String,
    private val scribeCount: Ref.IntRef,
    private val ideaCount: Ref.IntRef,
    private val tvTitleNum: TextView,
    private val itemBean: CommentListItemBean,
    private val adapter: BaseQuickAdapter<*, *>,
    private val position: Int
) : (Boolean) -> Unit {
    override fun invoke(IsDeleteComment: Boolean) {
        if (IsDeleteComment) {
            CommentDialogHelper(outer.context).deleteComment(
                "sheet",
                "small_copy",
                appId,
                appType,
                itemBean.getQuestion_id() ?: "",
                commentId = if (itemBean.is_scribe == "1") "" else (itemBean.getComment_id().emptyWithDefault("")),
                result = { _, isSuccess ->
                    if (isSuccess) {
                        // Uses the same is_scribe test as the commentId choice, so the counter
                        // that drops matches the kind deleted: deleting an idea at 3 and 2 gives 3
                        // and 1.
                        if (itemBean.is_scribe == "1") {
                            scribeCount.element--
                        } else {
                            ideaCount.element--
                        }
                        tvTitleNum.text = "${scribeCount.element} 条划线 · ${ideaCount.element} 条想法"
                        // The bean is removed by identity, and the row animation uses the position
                        // captured when the menu opened.
                        adapter.data.remove(itemBean)
                        adapter.notifyItemRemoved(position)
                    }
                },
                isOfficial = UserUtils.bigIsOfficial,
                cTime = itemBean.getCtime() ?: "",
            )
        }
    }
}
