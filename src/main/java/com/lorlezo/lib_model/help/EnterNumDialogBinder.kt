package com.lorlezo.lib_model.help

/**
 * The enter-a-number dialog of random practice, as its click and focus handlers name it.
 */
typealias EnterNumDialogBinder = RandomEnterNumBindView
