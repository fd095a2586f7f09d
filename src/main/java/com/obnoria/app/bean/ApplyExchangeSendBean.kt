package com.obnoria.app.bean

/**
 * All eight fields are required private Strings, the amount included, so a caller must supply
 * every value.
 */
class ApplyExchangeSendBean(
    //真实姓名
    private   var USER_NAME: String,
    //身份证
    private   var IDENTITY_CARD: String,
    //银行卡号
    private   var BANK_CARD: String,
    //开户行
    private   var BANK_OF_DEPOSIT: String,
    //手机号
    private   var MOBILE: String,
    //兑换积分
    private   var AMOUNT: String,
    //会员id
    private   var CON_ID: String,
    //手机串号
    private   var CON_NO: String
)
