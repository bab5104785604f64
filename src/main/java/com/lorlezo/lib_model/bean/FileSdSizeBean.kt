/*
 * Holds storage size figures for a file and the SD card.
 */
package com.lorlezo.lib_model.bean

class FileSdSizeBean {
    /**
     * sd卡剩余空间大小
     */
    var remainSize = 0f
    var fileSize = ""//文件大小
    var totalSize = ""
}
