package com.lorlezo.lib_model.util

/** EventMessage types posted by the utilities. */
object ResultMessageCode {
    /** The bank was switched from an ad: the home ad dialog is to be reloaded. */
    const val reset_ad_dialog = 20001
}
