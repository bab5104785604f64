/*
 * Binding code gets chainable setters for text, colour, size, background, image and visibility.
 * Each setter resolves its view through getView and returns the holder so calls can chain. getView
 * throws for an id that is not in itemView, while getViewOrNull returns null. Views come from a
 * per-holder cache that is filled from itemView on first lookup.
 */
package com.lorlezo.library.adapter.base.viewholder

import android.graphics.drawable.Drawable
import android.util.SparseArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.IdRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

/**
 * Looked-up views are cached per id, so each findViewById runs once per holder.
 */
open class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * Keyed by view id and scoped to this holder, so cached views are always ones inside this
     * itemView.
     */
    private val views: SparseArray<View> = SparseArray()

    fun <T : View> getView(@IdRes viewId: Int): T {
        // The exception message carries the numeric id, not the resource name.
        return getViewOrNull(viewId) ?: throw IllegalStateException("No view found with id $viewId")
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : View> getViewOrNull(@IdRes viewId: Int): T? {
        val view = views.get(viewId)
        // On a miss itemView is searched. Only found views are stored, so an absent id is searched
        // again on every call.
        if (view == null) {
            itemView.findViewById<T>(viewId)?.let {
                views.put(viewId, it)
                return it
            }
        }
        // Returns the cached view as T; because T is erased, a wrong type surfaces as
        // ClassCastException at the caller, not as null here.
        return view as? T
    }

    open fun setText(@IdRes viewId: Int, value: CharSequence?): BaseViewHolder {
        getView<TextView>(viewId).text = value
        return this
    }

    open fun setTextColor(@IdRes viewId: Int, @ColorInt color: Int): BaseViewHolder {
        getView<TextView>(viewId).setTextColor(color)
        return this
    }

    open fun setTextColorRes(@IdRes viewId: Int, @ColorRes colorRes: Int): BaseViewHolder {
        // The colour resource is resolved with the item view's context, so it follows that
        // context's theme.
        getView<TextView>(viewId).setTextColor(ContextCompat.getColor(itemView.context, colorRes))
        return this
    }

    open fun setTextSize(@IdRes viewId: Int, size: Float): BaseViewHolder {
        // TextView.textSize takes scaled pixels (sp), not raw pixels.
        getView<TextView>(viewId).textSize = size
        return this
    }

    open fun setBackgroundColor(@IdRes viewId: Int, @ColorInt color: Int): BaseViewHolder {
        getView<View>(viewId).setBackgroundColor(color)
        return this
    }

    open fun setImageDrawable(@IdRes viewId: Int, drawable: Drawable?): BaseViewHolder {
        getView<ImageView>(viewId).setImageDrawable(drawable)
        return this
    }

    /**
     * true hides the view (GONE), false shows it.
     */
    open fun setGone(@IdRes viewId: Int, isGone: Boolean): BaseViewHolder {
        getView<View>(viewId).visibility = if (isGone) View.GONE else View.VISIBLE
        return this
    }

    /**
     * false keeps the view's space (INVISIBLE), true shows it.
     */
    open fun setVisible(@IdRes viewId: Int, isVisible: Boolean): BaseViewHolder {
        getView<View>(viewId).visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
        return this
    }
}
