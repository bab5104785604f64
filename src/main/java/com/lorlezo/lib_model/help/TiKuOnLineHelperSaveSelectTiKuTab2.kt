/*
 * Singleton function object returning its string argument as it is.
 */
package com.lorlezo.lib_model.help

import kotlin.jvm.functions.Function1

object TiKuOnLineHelperSaveSelectTiKuTab2:Function1<String,String> {override fun invoke(i: String): String = i.toString()
}
