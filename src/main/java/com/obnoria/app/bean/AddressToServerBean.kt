/*
 * Carries an address bound for the server as a data class, so equals, hashCode, copy and toString
 * are built from its properties.
 */
package com.obnoria.app.bean

/**
 * Unlike AddressBean, every string here except id and conId defaults to a non-empty value, and
 * IS_DEFAULT defaults to 1. Arguments that are left out are therefore filled in rather than empty.
 */
data class AddressToServerBean(var id: String? = "",
                               var ADDRESS: String? = "北京北京发货部分",
                               var CITY: String? = "成都市",//市级
                               var COUNTRY: String? = "中国",
                               var DISTRICT: String? = "金牛区",//地区
                               var IS_DEFAULT: Int = 1,
                               var IS_OFFLINE: Int = 0,
                               var MOBILE: String? = "10000000000",
                               var MOBILE2: String? = "10000000000",//第二联系号码
                               var PROVINCE: String? = "四川省",//省级
                               var RECIPIENTS: String? = "15616516",//收件人
                               var conId: String? = "")
