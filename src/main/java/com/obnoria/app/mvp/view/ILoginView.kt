/*
 * Marker interface adding no members to MyBaseView, only a distinct type.
 */
package com.obnoria.app.mvp.view

import com.obnoria.app.mvp.MyBaseView

interface ILoginView : MyBaseView {
}
