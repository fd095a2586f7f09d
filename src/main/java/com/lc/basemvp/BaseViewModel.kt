/*
 * Empty ViewModel subclass with no state or methods of its own.
 */
package com.lc.basemvp

import androidx.lifecycle.ViewModel

class BaseViewModel : ViewModel()
