// Stand-in for AndroidAutoSize's CancelAdapt marker (not served by the registry): an activity that implements it opts out of screen adaptation.
package me.jessyan.autosize.internal

interface CancelAdapt
