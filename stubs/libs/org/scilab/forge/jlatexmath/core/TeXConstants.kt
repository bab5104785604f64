// Stand-in for jlatexmath's constants (the served desktop jlatexmath has no `core` package): the ones the app passes.
package org.scilab.forge.jlatexmath.core

object TeXConstants {
    const val STYLE_DISPLAY = 0
    const val UNIT_SP = 1
    const val ALIGN_LEFT = 0
}
