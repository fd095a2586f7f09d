/*
 * Immutable data class holding an ID and two image URL strings, compared by value.
 */
package com.obnoria.app.bean

data class VIPPNT(
    val ID:String,
    val IMAGE4_URL :String,
    val IMAGE5_URL:String)
