package com.lorlezo.lib_model.adapter

import android.content.Context
import com.lorlezo.lib_model.bean.Forum.ForumChildTabBean

/**
 * The grid of forum channels not yet added: the same cells as the user's own grid, never in edit mode.
 */
class OtherDragAdapter(context: Context, list: MutableList<ForumChildTabBean>) : ForumTabDragAdapter(context, list)
