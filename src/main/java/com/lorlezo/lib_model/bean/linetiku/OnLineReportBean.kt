/*
 * Wraps a list of report entries; the list is non-null and must be passed to the constructor.
 */
package com.lorlezo.lib_model.bean.linetiku

import java.util.ArrayList

data class OnLineReportBean(val list : ArrayList<OnLineReportData>)
