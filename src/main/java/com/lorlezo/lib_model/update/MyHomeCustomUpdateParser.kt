package com.lorlezo.lib_model.update

/**
 * The version answer as read for the check started from the "my" page.
 */
class MyHomeCustomUpdateParser : CustomUpdateParser()
