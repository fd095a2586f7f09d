package com.obnoria.app.customview

import android.app.Dialog
import android.content.Context
import com.obnoria.app.R

/**
 * A dialog with the app's rounded-corner style (R.style.corner_radius_dialog), the base of the
 * lottery dialogs.
 */
open class CornerRadiusDialog(context: Context) : Dialog(context, R.style.corner_radius_dialog)
