/*
 * Two query modes: ByWeChat and ByPhoneNumber.
 */
package com.obnoria.app.activity

enum class QueryType {
    ByWeChat,
    ByPhoneNumber
}
