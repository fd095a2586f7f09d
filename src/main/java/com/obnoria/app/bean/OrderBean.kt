/*
 * Gathers the fields of one order. Optional fields get defaults, and CON_ID is read from
 * UserInfo.conId when each object is built. The address fields start as null and are filled
 * together by setAddress from an AddressBean, so call it before reading them.
 */
package com.obnoria.app.bean

import com.obnoria.app.UserInfo

class OrderBean(
    var ORDER_TYPE: Int,
    var ITEMS: String? = null,
    var PAYMENT_TYPEID: String? = null,
    var FREIGHT: String ="",
    var POINT: String ="",
    var REMARK: String? = null,
    var CHANNEL:Int = 3,
    var CON_ID: String? = UserInfo.conId,
    var HB_FQ_NUM: String = "", //分期数  不需要分期为空
    var EXTEND_POINTS: Float = 0f,//拓展码具有的积分
    var VIP_ORDER: Int = 0,
    var VIP_PRICE: Float = 0f,
    var RECHARGE_POINTS: Float = 0f
) {

    /**
     * Null until setAddress runs.
     */
    var DISTRICT: String? = null
    var ADDRID: String? = null  //     地址ID
    var RECIPIENTS: String? = null  //    收件人
    var COUNTRY: String? = null//    国家
    var CITY: String? = null    //市
    var PROVINCE:String?=null   //省
    var ADDRESS:String? = null //    地址
    var MOBILE: String? = null

    fun setAddress(addressBean: AddressBean) {
        ADDRID = addressBean.mID
        // A null district throws NullPointerException here, after ADDRID has already been set, so
        // the later address fields keep their old values.
        DISTRICT = addressBean.mDISTRICT ?: throw NullPointerException()
        RECIPIENTS = addressBean.mRECIPIENTS
        COUNTRY = addressBean.mCOUNTRY
        CITY = addressBean.mCITY
        PROVINCE = addressBean.mPROVINCE
        ADDRESS = addressBean.mADDRESS
        MOBILE =  addressBean.mMOBILE
    }

    /**
     * The returned text leaves out VIP_ORDER, VIP_PRICE and RECHARGE_POINTS.
     */
    override fun toString(): String {
        return "OrderBean(ORDER_TYPE=$ORDER_TYPE, ITEMS=$ITEMS, PAYMENT_TYPEID=$PAYMENT_TYPEID, FREIGHT='$FREIGHT', POINT='$POINT', REMARK=$REMARK, CHANNEL=$CHANNEL, CON_ID=$CON_ID, HB_FQ_NUM='$HB_FQ_NUM', DISTRICT='$DISTRICT', ADDRID=$ADDRID, RECIPIENTS=$RECIPIENTS, COUNTRY=$COUNTRY, CITY=$CITY, PROVINCE=$PROVINCE, ADDRESS=$ADDRESS, MOBILE=$MOBILE, EXTEND_POINTS=$EXTEND_POINTS)"
    }
}
