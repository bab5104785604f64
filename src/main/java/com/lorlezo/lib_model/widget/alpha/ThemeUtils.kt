package com.lorlezo.lib_model.widget.alpha

import android.content.Context
import android.util.TypedValue

object ThemeUtils{

    /**
     * Resolve a boolean attribute value
     * @param context context
     * @param attr attribute
     * @param fallback value
     * @return resolved value
     */
    fun resolveBoolean(context: Context, attr: Int, fallback: Boolean): Boolean {
        // Resolved against the current theme, so theme overlays apply. Returns fallback when the
        // attribute is absent.
        val array = context.theme.obtainStyledAttributes(intArrayOf(attr))
        try {
            return array.getBoolean(0, fallback)
        } finally {
            // Recycling in finally returns the TypedArray even if the getter throws. The array
            // must not be read after this.
            array.recycle()
        }
    }

    fun resolveBoolean(context: Context, attr: Int): Boolean {
        return resolveBoolean(context, attr, false)
    }

    /**
     * Resolve a float attribute value
     * @param context context
     * @param attrRes attribute
     * @return resolved value
     */
    fun resolveFloat(context: Context, attrRes: Int): Float {
        val value = TypedValue()
        // The boolean result is ignored. If the attribute is not found, value.data stays 0, so
        // this returns 0f. True follows references to their final value.
        context.theme.resolveAttribute(attrRes, value, true)
        return value.float
    }

    /**
     * Resolve an int attribute value
     * @param context context
     * @param attrRes attribute
     * @return resolved value
     */
    fun resolveInt(context: Context, attrRes: Int): Int {
        return resolveInt(context, attrRes, 0)
    }

    /**
     * Resolve an int attribute value
     * @param context context
     * @param attrRes attribute
     * @return resolved value
     */
    fun resolveInt(context: Context, attrRes: Int, defaultValue: Int): Int {
        val array = context.obtainStyledAttributes(intArrayOf(attrRes))
        try {
            return array.getInt(0, defaultValue)
        } finally {
            array.recycle()
        }
    }

    /**
     * Resolve an float attribute value
     * @param context context
     * @param attrRes attribute
     * @return resolved value
     */
    fun resolveFloat(context: Context, attrRes: Int, defaultValue: Float): Float {
        val array = context.obtainStyledAttributes(intArrayOf(attrRes))
        try {
            return array.getFloat(0, defaultValue)
        } finally {
            array.recycle()
        }
    }

    /**
     * Resolve a color attribute value
     * @param context context
     * @param attr attribute
     * @return resolved value
     */
    fun resolveColor(context: Context, attr: Int): Int {
        // A fallback of 0 is fully transparent, so an unresolved color draws nothing.
        return resolveColor(context, attr, 0)
    }

    /**
     * Resolve a color attribute value
     * @param context context
     * @param attr attribute
     * @param fallback default value if the attribute doesn't exist or was not resolved
     * @return resolved value
     */
    fun resolveColor(context: Context, attr: Int, fallback: Int): Int {
        val array = context.theme.obtainStyledAttributes(intArrayOf(attr))
        try {
            return array.getColor(0, fallback)
        } finally {
            array.recycle()
        }
    }

    /**
     * Resolve a dimension attribute value
     * @param context context
     * @param attr attribute
     * @return resolved value
     */
    fun resolveDimension(context: Context, attr: Int): Int {
        // Uses -1 rather than 0 so a missing attribute can be told apart from a real zero size.
        return resolveDimension(context, attr, -1)
    }

    /**
     * Resolve a dimension attribute value
     * @param context context
     * @param attr attribute
     * @param fallback default value if the attribute doesn't exist or was not resolved
     * @return resolved value
     */
    fun resolveDimension(context: Context, attr: Int, fallback: Int): Int {
        val array = context.theme.obtainStyledAttributes(intArrayOf(attr))
        try {
            // Converts to whole pixels, and any nonzero size is at least 1px. For example, 0.4dp
            // at density 2 gives 0.8, which becomes 1.
            return array.getDimensionPixelSize(0, fallback)
        } finally {
            array.recycle()
        }
    }
}
