/*
 * Holds one order's price, postage and point balances. updateInformation works out how much the
 * deduction points and recharge points cover, the 2% point reward and the amount due with postage.
 * It publishes these through the LiveData fields and mRealPrice, so observers read them after each
 * call.
 */
package com.obnoria.app.bean

import androidx.lifecycle.MutableLiveData
import com.obnoria.app.utilsKtx.to2Float
import java.math.BigDecimal

class ProductCalculationPriceBean {

    var mOriginPrice = 0F//原价
    var mRealPrice = 0F//实际付款
    var mPostage = 0F//运费
    var mDiscountRate = ""//折扣
    var mPoint = 0F//可用积分
    var rechargePoint = 0F     //充值积分

    var usePoint = MutableLiveData<Float>()//抵扣积分
    var getPoint = MutableLiveData<Float>()//积分奖励
    var usedRechargePoint = MutableLiveData<Float>()//充值积分
    var mDiscountPrice = MutableLiveData<Float>()//折扣价格
    var isNew =false

    /**
     * @param  isNoCashBack   是否不抵扣、不返积分
     * @param   isFreePoint   是否免积分
     * @param    isUserPoint 是否使用积分
     * @return 应付金额(含运费)
     */
    fun updateInformation(
        isNoCashBack: Boolean,
        isFreePoint: Boolean = false,
        isUserPoint: Boolean
    ): Float {

        var paymentSum = mOriginPrice
        mDiscountPrice.value = if (isFreePoint) 0F.to2Float() else (mOriginPrice - paymentSum).to2Float()

        //不抵扣时也不返积分
        if (isNoCashBack) {
            usePoint.value = 0F
            getPoint.value = 0F  //获得积分
        } else {
            var surDeduction = paymentSum// 剩下的可抵扣价格

            // When points are not used, nothing is deducted and paymentSum stays at the full price.
            when (isUserPoint) {
                true -> {
                    // Deduction points cover up to the remaining price. apply returns its
                    // receiver, so each branch yields the amount taken, and the else branch yields
                    // surDeduction as it was before being zeroed.
                    usePoint.value =
                        if (surDeduction > mPoint) mPoint.apply { surDeduction -= this } else run {
                            surDeduction.apply { surDeduction = 0F }
                        }
                    // Recharge points then cover what is left: with price 100, mPoint 30 and
                    // rechargePoint 50, usePoint is 30, usedRechargePoint is 50 and paymentSum is
                    // 20.
                    if (rechargePoint >= surDeduction) {
                        usedRechargePoint.value = surDeduction
                        paymentSum = 0F
                    } else {
                        usedRechargePoint.value = rechargePoint
                        paymentSum = surDeduction - rechargePoint
                    }
                }
                false -> {
                    usePoint.value = 0F
                    usedRechargePoint.value = 0F
                }
            }

            //按剩余应付金额的2%返积分
            getPoint.value =
                BigDecimal(paymentSum.toString()).multiply(BigDecimal("0.02"))
                    .setScale(2, BigDecimal.ROUND_HALF_UP).toFloat()
        }

        // Postage is added after the reward, so it earns no points; only mRealPrice goes through
        // to2Float, not the returned sum.
        paymentSum += mPostage

        mRealPrice = paymentSum.to2Float()

        return paymentSum
    }
}
