/*
 * Pairs a ResourceData payload with an Int result; equality compares both.
 */
package com.obnoria.app.bean

data class ResourceBean(
    val `data`: ResourceData,
    val result: Int
)
