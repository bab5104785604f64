package com.lorlezo.lib_model.bean.fushi

class ChiShiBMTagBean {

    /**
     * {
     * +            "tag_name": "PC",
     * +            "tag_remarks": "Past College,曾用名"
     * +        }
     */

    var tag_name = ""
    /**
     * Defaults to "", never null, like tag_name.
     */
    var tag_remarks = ""
}
