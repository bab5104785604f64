package com.lorlezo.lib_model.help

/**
 * As RecyclerDecorationHelper, without a line under the last item.
 */
class RecyclerDNoLastHelper(height: Int, color: Int) : RecyclerDecorationHelper(height, color) {
    override fun hasDivider(position: Int, count: Int): Boolean = position < count - 1
}
