/*
 * Persists a shopping-cart line through LitePal: product and SKU IDs, names, image, a count kept
 * as a string, a selection flag, prices and type flags. The empty constructor lets LitePal create
 * instances, and the other one sets every field except id.
 */
package com.obnoria.app.bean

import com.lc.basemvp.out
import org.litepal.crud.LitePalSupport

class AddShoppingCartBean : LitePalSupport {
    var id: Int = 0
    var count = ""
    var productID: String? = null
    var skuProductID: String? = null
    var skuImageUri: String? = null
    var productName: String? = null
    var productSkuName: String? = null
    var isCheck = false
    var sellPrice = 0f
    var productUseVIP: Boolean = false
    var pRODUCT_TYPE :Int =0
    var pRODUCT_IS_REBATE = 0
    var vipPrice = 0f

    constructor() : super()

    constructor(productID: String?,
                skuProductID: String?,
                skuImageUri: String?,
                productName: String?,
                productSkuName: String?,
                count:String,
                isCheck: Boolean,
                sellPrice: Float,
                productUseVIP: Boolean,
                productType: Int,
                pRODUCT_IS_REBATE: Int,
                vipPrice:Float = 0f ) : super() {
        this.productID =productID
        this.skuProductID=skuProductID
        this.skuImageUri = skuImageUri
        this.productName = productName
        this.productSkuName = productSkuName
        this.count = count
        this.isCheck = isCheck
        this.sellPrice = sellPrice
        this.productUseVIP = productUseVIP
        pRODUCT_TYPE = productType
        this.pRODUCT_IS_REBATE =  pRODUCT_IS_REBATE
        this.vipPrice = vipPrice

    }

    /**
     * With IDs "p1" and "s2" and count "3", this gives "p1&s2&3|"; a null ID prints as "null".
     */
    override fun toString(): String {
        return productID+"&"+skuProductID+"&"+count+"|"
    }
    /**
     * Adds newCount to this item's count and ignores the receiver string. Both values must parse
     * as Int, or toInt throws. For example, count "2" with newCount "3" gives "5".
     */
    operator fun String.timesAssign(newCount:String){
        out("这句话运行了")
        count   = (count.toInt()+newCount.toInt()).toString()
    }
}
