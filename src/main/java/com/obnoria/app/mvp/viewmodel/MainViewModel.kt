/*
 * Shares observable UI state among observers: a position, a toolbar bitmap, and background and
 * theme color strings.
 */
package com.obnoria.app.mvp.viewmodel

import android.graphics.Bitmap

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class MainViewModel:ViewModel() {
   val position=MutableLiveData<Int>()
   val toolbarBitmap=MutableLiveData<Bitmap>()
   val topBg=MutableLiveData<String>()
   val themeColor=MutableLiveData<String>()
}
