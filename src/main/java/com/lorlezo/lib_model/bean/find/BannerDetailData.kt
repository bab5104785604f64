/*
 * Pairs one AndroidData value with one IosData value; both properties are non-null.
 */
package com.lorlezo.lib_model.bean.find

data class BannerDetailData(
    val android: AndroidData,
    val ios: IosData
)
