/*
 * Holds a click handler for an ad image view that does nothing.
 */
package com.lorlezo.lib_comment.adapter

import com.makeramen.roundedimageview.RoundedImageView

private val adViewNoOpClick: (RoundedImageView) -> Unit = {}
