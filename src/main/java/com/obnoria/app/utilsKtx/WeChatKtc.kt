/*
 * WeChat SDK helpers that send a payment request built from a prepay bean, or share a web page.
 * For a share, the thumbnail is loaded on a background thread, turned into small PNG bytes, and
 * the request is then sent.
 */
package com.obnoria.app.utilsKtx

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.Glide
import com.lc.basemvp.out
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.obnoria.app.bean.WeChatPrePayBean
import java.io.ByteArrayOutputStream

/**
 * When WeChat is not installed, this only logs a message; otherwise it copies the prepay fields
 * into a PayReq and sends it.
 */
fun IWXAPI.startPay(bean: WeChatPrePayBean, ExtData: String) {
    if (isWXAppInstalled) {
        val req = PayReq()
        req.appId = bean.mAppId              // 应用APPID
        req.partnerId = bean.partnerId              // 商户号
        req.prepayId = bean.prepayId                 // 预支付订单号
        req.packageValue = "Sign=WXPay"   // 固定值"Sign=WXPay"
        req.nonceStr = bean.nonceStr                 // 随机字符串
        req.timeStamp = bean.timeStamp               // 时间戳
        req.sign = bean.sign                // 签名
        sendReq(req)
    } else {
        out("没有安装微信")
    }
}


/**
 * 微信分享
 */
fun IWXAPI.shareWeChat(
    context: Context,
    url: String,
    webTitle: String,
    desc: String,
    thumbUrl: String,
    req: SendMessageToWX.Req
) {
    // 1. 初始化一个 WXWebpageObject 分享网页对象
    val webpage = WXWebpageObject().apply {
        webpageUrl = url
    }
    // 2. 初始化一个 WXMediaMessage 分享消息对象
    val msg = WXMediaMessage(webpage).apply {
        this.title = webTitle
        description = desc
    }
    // 3. 发送请求 SendMessageToWX.Req
    Thread {

        // Glide's submit().get() blocks until the image is loaded, which is why this work runs on
        // a new thread instead of the caller's.
        try {
            val thumb = Glide.with(context).asBitmap().load(thumbUrl)
                .submit().get()
            // 生成缩略图
            msg.thumbData = bmpToByteArray(thumb, false)
        } catch (e: Exception) {
            out("sdfsdfsdfsdfgf")
        } finally {
            // Because sending happens in finally, the share still goes out without thumbData when
            // loading or converting the thumbnail fails.
            req.transaction = "sendYsProduct"   //transaction 字段用于唯一标识一个请求
            req.message = msg   //要分享的数据对象
            sendReq(req)
        }
    }.start()
}

fun bmpToByteArray(bmp: Bitmap, needRecycle: Boolean): ByteArray {
    val output = ByteArrayOutputStream()
    // The image is always scaled to 150×150 before compression, and because PNG is lossless, the
    // quality value of 90 is ignored.
    val scaledBmp: Bitmap = Bitmap.createScaledBitmap(bmp, 150, 150, true)
    scaledBmp.compress(Bitmap.CompressFormat.PNG, 90, output)
    // Recycling comes after compression, so the scaled bitmap's bytes are already written to the
    // output.
    if (needRecycle) {
        bmp.recycle()
    }
    val result = output.toByteArray()
    try {
        output.close()
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return result
}
