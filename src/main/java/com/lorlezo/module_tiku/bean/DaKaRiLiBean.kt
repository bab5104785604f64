package com.lorlezo.module_tiku.bean

import java.util.Date

/**
 * One month of the check-in calendar: its heading ("2024年3月") and, when the month is cut short by
 * the activity, the first and last day shown; null means the whole month.
 */
class DaKaRiLiBean(var title: String, var start: Date?, var end: Date?)
