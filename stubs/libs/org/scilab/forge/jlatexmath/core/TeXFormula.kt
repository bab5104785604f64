// Stand-in for jlatexmath's TeXFormula (the served desktop jlatexmath has no `core` package and draws with AWT): keeps the source; its icon draws that text.
package org.scilab.forge.jlatexmath.core

class TeXFormula(private val source: String) {

    inner class TeXIconBuilder {
        private var size = 0f

        fun setStyle(style: Int) = this
        fun setSize(size: Float) = apply { this.size = size }
        fun setWidth(unit: Int, width: Float, align: Int) = this
        fun setIsMaxWidth(isMaxWidth: Boolean) = this
        fun setInterLineSpacing(unit: Int, spacing: Float) = this
        fun build() = TeXIcon(source, AjLatexMath.toPx(TeXConstants.UNIT_SP, size), AjLatexMath.color())
    }

    companion object {
        @JvmStatic
        fun getPartialTeXFormula(formula: String) = TeXFormula(formula)
    }
}
