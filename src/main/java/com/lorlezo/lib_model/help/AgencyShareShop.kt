package com.lorlezo.lib_model.help

/**
 * The goods share card of an agent, shared through its UnlockHelper.
 */
class AgencyShareShop(val helper: UnlockHelper)
