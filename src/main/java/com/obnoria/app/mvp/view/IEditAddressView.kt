/*
 * Adds delete, create and update callbacks; delete and update each have both a Boolean-result form
 * and a no-argument form.
 */
package com.obnoria.app.mvp.view

import com.obnoria.app.mvp.MyBaseView

interface IEditAddressView : MyBaseView{
    fun deleteResult(result:Boolean)
    fun deleteAddressSuccess()
    fun createSuccess(isSuccess: Boolean)
    fun updateSuccess()
    fun updateResult(isSuccess: Boolean)
}
