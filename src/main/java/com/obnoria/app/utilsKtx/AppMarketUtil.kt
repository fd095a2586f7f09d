package com.obnoria.app.utilsKtx

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri

object AppMarketUtil {

    private const val PACKAGE_TENCENT_MARKET = "com.tencent.android.qqdownloader"
    private const val TENCENT_MARKET_DETAIL_ACTIVITY =
        "com.tencent.pangu.link.LinkProxyActivity"

    private const val PACKAGE_HUAWEI_MARKET = "com.huawei.appmarket"
    private const val HUAWEI_MARKET_DETAIL_ACTIVITY =
        "com.huawei.appmarket.service.externalapi.view.ThirdApiActivity"

    private const val PACKAGE_MI_MARKET = "com.xiaomi.market"
    private const val MI_MARKET_DETAIL_ACTIVITY =
        "com.xiaomi.market.ui.AppDetailActivity"

    fun gotoAppMarket(context: Context): Boolean {
        val intent = Intent(Intent.ACTION_VIEW)

        intent.data = Uri.parse("market://details?id=${context.packageName}")

        val appMarket = availableAppMarket(context)
        // The list is either empty, when no known store is installed, or holds the package at
        // index 0 and the activity at index 1.
        if (appMarket.size > 0) {
            intent.setClassName(
                appMarket[0],
                appMarket[1]
            )
            // Checking that the explicit activity resolves avoids calling startActivity on a
            // component that does not exist, which would throw.
            if (isAppMarketDetailActivityExist(context, intent)) {
                context.startActivity(intent)
                return true
            }
        }
        return false
    }

    private fun isAppMarketExist(context: Context, packageName: String): Boolean {
        val packageManager: PackageManager = context.packageManager
        val intent = Intent()
        // An intent with only a package set matches any activity in that package, so a nonzero
        // count shows the package is present.
        intent.setPackage(packageName)
        return packageManager.queryIntentActivities(
            intent,
            PackageManager.GET_INTENT_FILTERS
        ).size > 0
    }

    private fun isAppMarketDetailActivityExist(context: Context, intent: Intent): Boolean {
        val packageManager: PackageManager = context.packageManager
        return packageManager.queryIntentActivities(
            intent,
            PackageManager.GET_ACTIVITIES
        ).size > 0
    }

    private fun availableAppMarket(context: Context): MutableList<String> {
        val list = mutableListOf<String>()
        // The when stops at the first match, so Xiaomi's store is chosen over Huawei's, and
        // Huawei's over Tencent's.
        when {
            isAppMarketExist(context, PACKAGE_MI_MARKET) -> {
                list.add(0, PACKAGE_MI_MARKET)
                list.add(1, MI_MARKET_DETAIL_ACTIVITY)
            }
            isAppMarketExist(context, PACKAGE_HUAWEI_MARKET) -> {
                list.add(0, PACKAGE_HUAWEI_MARKET)
                list.add(1, HUAWEI_MARKET_DETAIL_ACTIVITY)
            }
            isAppMarketExist(context, PACKAGE_TENCENT_MARKET) -> {
                list.add(0, PACKAGE_TENCENT_MARKET)
                list.add(1, TENCENT_MARKET_DETAIL_ACTIVITY)
            }
        }
        return list
    }
}
