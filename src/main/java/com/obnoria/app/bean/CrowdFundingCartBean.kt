/*
 * Adds a crowd-funding ID to ShoppingBean and gives the item a compact text form.
 */
package com.obnoria.app.bean

class CrowdFundingCartBean : ShoppingBean {

    var cROWD_ID:String? = null

    constructor() : super()
    /**
     * Passes all but cROWD_ID to ShoppingBean, whose order puts isSelected before productType and
     * sellPrice last.
     */
    constructor(productID: String?, skuProductID: String?, skuImageUri: String?, productName: String?, productSkuName: String?, count: Int, isCheck: Int, sellPrice: String?, productType: Int, isSelected: Boolean, cROWD_ID: String?) : super(
        productID,
        skuProductID,
        skuImageUri,
        productName,
        productSkuName,
        count,
        isCheck,
        isSelected,
        productType,
        sellPrice
    ) {
        this.cROWD_ID = cROWD_ID
    }

    override fun toString(): String {
        // Product P1, SKU S2 and count 3 give P1&S2&3|.
        return "$ProductID&$SkuProductID&$count|"
    }


}
