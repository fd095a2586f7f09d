/*
 * Marker view type for fragments that adds nothing to IBaseView.
 */
package com.lc.basemvp

interface IBaseFragmentView : IBaseView
