/*
 * Identity mapping that hands back the same string it receives.
 */
package com.lorlezo.lib_model.help

import kotlin.jvm.functions.Function1

object TiKuOnLineHelperAddNewTiKu41: Function1<String, String> {
    override fun invoke(i: String): String = i
}
