package com.lorlezo.lib_model.base.interfaces

/**
 * Marker for every MVP view.
 */
interface IView
