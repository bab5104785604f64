/*
 * One order-flow entry for an order; every field starts as an empty string.
 */
package com.lorlezo.lib_model.bean.personal

class MyOrderFlowBean {
    var id: String = ""
    var orderid: String = ""//订单id
    var msg: String = ""//描述信息
    var create_at: String = ""//创建时间


}
