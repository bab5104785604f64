/*
 * Tag adapter for the PDF export font-size choices. It inflates one labelled tag per string and
 * recolours a tag when it is selected or deselected. On selection it also writes the matching size
 * into a shared reference holder.
 */
package com.lorlezo.lib_model.help

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_model.R
import com.wind.me.xskinloader.SkinManager
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import kotlin.jvm.internal.Ref

/**
 * PDF字体大小点击事件
 */
internal class PdfTypeTagAdapter(
    private val fontSize: Ref.ObjectRef<String>,
    private val tagFontList: ArrayList<Int>,
    dataList: List<String>,
    private val dialogBinder: PdfTypeDialogBinder,
    private val dialog: CustomDialog
) :
    TagAdapter<String>(dataList) {

    override fun getView(parent: FlowLayout, position: Int, t: String): View {
        // attachToRoot is false because the flow layout adds the returned view itself.
        val v =
            LayoutInflater.from(parent.context)
                .inflate(
                    R.layout.tag_export_font_size,
                    parent, false
                )
        v.findViewById<TextView>(R.id.tv_tag).text = t
        return v
    }

    override fun onSelected(position: Int, view: View?) {
        view?.setBackgroundColor(
            SkinManager.get()
                .getColor(R.color.color_AECDFF)
        )
        // Maps the size by index, not by the tag text: 0 gives 12, 1 gives 14 and any other
        // position, such as 2 or 5, gives 16. The order of dataList must therefore match these
        // sizes.
        fontSize.element = when (position) {
            0 -> "12"
            1 -> "14"
            else -> "16"
        }
    }

    /**
     * Deselection only restores the background; fontSize keeps its last value until another tag is
     * selected.
     */
    override fun unSelected(position: Int, view: View?) {
        view?.setBackgroundColor(
            SkinManager.get()
                .getColor(R.color.color_f5f5f5)
        )
    }
}
