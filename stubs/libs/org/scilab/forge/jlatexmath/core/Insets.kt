// Stand-in for jlatexmath's Insets (the served desktop jlatexmath has no `core` package): the margins around a drawn formula.
package org.scilab.forge.jlatexmath.core

class Insets(@JvmField var top: Int, @JvmField var left: Int, @JvmField var bottom: Int, @JvmField var right: Int)
