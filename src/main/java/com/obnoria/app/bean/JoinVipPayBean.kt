/*
 * Holds the fields of one payment request for either a VIP membership or a shop purchase, with
 * defaults set for a WeChat app payment of a single physical item.
 */
package com.obnoria.app.bean

/**
 * PAYMENT_TYPE and PAYMENT_TYPEID default to the same method, WeChat app with id 3, so change both
 * together.
 */
data class JoinVipPayBean(
    var CHANNEL: Int = 3,//银行支付（通联支付）类型,PAYMENT_TYPEID=2时该参数为必传项；J=借记 ：1、U=信用 ：2、T=td借记：3、W=td信用：4、S=微信：5、Z=支付宝：6
    var CON_ID: String = "",//IP地址
    var ORDER_TYPE: Int = 1,//商品货物类型（只支持单品）//1、实物商品支付//2、虚拟商品支付//3、组合支付
    var PAYMENT_TYPE: String = "微信app",//微信小程序//微信h5支付//微信app//支付宝H5
    var PAYMENT_TYPEID: Int = 3,//支付类型（微信小程序：8；微信h5：4；微信app：3；支付宝H5：5
    var EXTEND_POINTS: String = "",
    var HB_FQ_NUM: String = "",
    var ADDRID: String = "",//收货人地址ID
    var RECIPIENTS: String = "",//收货人姓名
    var DISTRICT: String = "",
    var COUNTRY: String = "",
    var CITY: String = "",
    var ADDRESS: String = "",
    var PROVINCE: String = "",
    var MOBILE: String = "",
    var PRODUCT_ID: String = "",//商品id
    var SKU_ID: String = "",//商品skuid
    var VIP_OR_SHOP: Int = 1//vip传1，购物传2
)
