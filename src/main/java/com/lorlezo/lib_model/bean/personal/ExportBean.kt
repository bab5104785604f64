package com.lorlezo.lib_model.bean.personal

/**
 * A new instance has state "0", so export is allowed until state is set to "1".
 */
class ExportBean{
    /**
     * 邮箱地址
     */
    var emailStr:String? =null
    /**
     * 上次导出时间
     */
    var timeStr:String? =null
    /**
     * 导出状态 0可以导出，1 正在导出不能再次导出
     */
    var state:String ="0"
}
