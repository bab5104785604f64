/*
 * Plain holder for one tab's id and title, both starting empty.
 */
package com.lorlezo.lib_model.bean.linetiku

/**
 * @Description:人人机智能陪练tab数据
 */
class ManMachineTabBean {
    var id = ""
    var title = ""
}
