/*
 * Holds a fixed, ordered table of TiKuBean entries, each carrying an appId and its sign; the list
 * is built once, when the object is first accessed, and shared by every caller.
 */
package com.lorlezo.lib_model.help

import com.lorlezo.lib_model.bean.tiku.TiKuBean

object TiKuBeanFactory {
    /**
     * Thirty entries, at indices 0 to 29. The list is a mutable ArrayList behind a val, and each
     * TiKuBean is mutable, so a change made by one caller is seen by all others.
     */
    val tiKuArray = arrayListOf<TiKuBean>(
            TiKuBean().apply {
        // Each entry sets appId and sign as a matching pair; the same pair recurs at several
        // indices, so an appId alone does not pin down one position.
        this.appId = "YOUR_APP_ID_1"
        this.sign = "YOUR_SIGN_1"
    },
            TiKuBean().apply {
        this.appId = "YOUR_APP_ID_1"
        this.sign = "YOUR_SIGN_1"
    },
            TiKuBean().apply {
        this.appId = "YOUR_APP_ID_2"
        this.sign = "YOUR_SIGN_2"
    },
            TiKuBean().apply {
        this.appId = "YOUR_APP_ID_3"
        this.sign = "YOUR_SIGN_3"
    },
            TiKuBean().apply {
        this.appId = "YOUR_APP_ID_4"
        this.sign = "YOUR_SIGN_4"
    },
            TiKuBean().apply {
        // Indices 5 to 7 repeat the pair from indices 0 and 1.
        this.appId = "YOUR_APP_ID_1"
        this.sign = "YOUR_SIGN_1"
    },
            TiKuBean().apply {
        this.appId = "YOUR_APP_ID_1"
        this.sign = "YOUR_SIGN_1"
    },
            TiKuBean().apply {
        this.appId = "YOUR_APP_ID_1"
        this.sign = "YOUR_SIGN_1"
    },
            TiKuBean().apply {
        this.appId = "YOUR_APP_ID_5"
        this.sign = "YOUR_SIGN_5"
    },
            TiKuBean().apply {
        this.appId = "YOUR_APP_ID_5"
        this.sign = "YOUR_SIGN_5"
    },
            TiKuBean().apply {
        this.appId = "YOUR_APP_ID_6"
        this.sign = "YOUR_SIGN_6"
    },
            TiKuBean().apply {
        // Indices 11 and 12 repeat the pair from index 3.
        this.appId = "YOUR_APP_ID_3"
        this.sign = "YOUR_SIGN_3"
    },
            TiKuBean().apply {
        this.appId = "YOUR_APP_ID_3"
        this.sign = "YOUR_SIGN_3"
    },
            TiKuBean().apply {
        // Indices 13 to 18 share one pair, a run of six like indices 23 to 28.
        this.appId = "YOUR_APP_ID_7"
        this.sign = "YOUR_SIGN_7"
    },
            TiKuBean().apply {
        this.appId = "YOUR_APP_ID_7"
        this.sign = "YOUR_SIGN_7"
    },
            TiKuBean().apply {
        this.appId = "YOUR_APP_ID_7"
        this.sign = "YOUR_SIGN_7"
    },
            TiKuBean().apply {
        this.appId = "YOUR_APP_ID_7"
        this.sign = "YOUR_SIGN_7"
    },
            TiKuBean().apply {
        this.appId = "YOUR_APP_ID_7"
        this.sign = "YOUR_SIGN_7"
    },
            TiKuBean().apply {
        this.appId = "YOUR_APP_ID_7"
        this.sign = "YOUR_SIGN_7"
    },
            TiKuBean().apply {
        // Indices 19 to 22 repeat the pair first seen at index 4.
        this.appId = "YOUR_APP_ID_4"
        this.sign = "YOUR_SIGN_4"
    },
            TiKuBean().apply {
        this.appId = "YOUR_APP_ID_4"
        this.sign = "YOUR_SIGN_4"
    },
            TiKuBean().apply {
        this.appId = "YOUR_APP_ID_4"
        this.sign = "YOUR_SIGN_4"
    },
            TiKuBean().apply {
        this.appId = "YOUR_APP_ID_4"
        this.sign = "YOUR_SIGN_4"
    },
            TiKuBean().apply {
        this.appId = "YOUR_APP_ID_8"
        this.sign = "YOUR_SIGN_8"
    },
            TiKuBean().apply {
        this.appId = "YOUR_APP_ID_8"
        this.sign = "YOUR_SIGN_8"
    },
            TiKuBean().apply {
        this.appId = "YOUR_APP_ID_8"
        this.sign = "YOUR_SIGN_8"
    },
            TiKuBean().apply {
        this.appId = "YOUR_APP_ID_8"
        this.sign = "YOUR_SIGN_8"
    },
            TiKuBean().apply {
        this.appId = "YOUR_APP_ID_8"
        this.sign = "YOUR_SIGN_8"
    },
            TiKuBean().apply {
        this.appId = "YOUR_APP_ID_8"
        this.sign = "YOUR_SIGN_8"
    },
            TiKuBean().apply {
        // Index 29 is the last entry and the only one with this pair.
        this.appId = "YOUR_APP_ID_9"
        this.sign = "YOUR_SIGN_9"
    },
    )
}
