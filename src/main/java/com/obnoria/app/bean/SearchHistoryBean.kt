/*
 * Wraps a past search keyword as an adapter item whose itemType is always 0.
 */
package com.obnoria.app.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

data class SearchHistoryBean(
    val keyWord: String
) : MultiItemEntity {
    override val itemType: Int get() = 0
}
