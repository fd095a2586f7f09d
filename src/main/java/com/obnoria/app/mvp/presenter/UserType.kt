package com.obnoria.app.mvp.presenter

/**
 * Declares the nine fixed UserType constants, in the order listed.
 */
enum class UserType {
    weChatNew,New ,NoWeChat , NoMobile ,NoRp, NoWeChatAndMobile,NoRpAndWeChat,NoMobileAndRp,ALL
}
