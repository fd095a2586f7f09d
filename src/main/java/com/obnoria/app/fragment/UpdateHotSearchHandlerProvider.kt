/*
 * Returns a fresh HomeFragment.UpdateHotSearchHandler on every call; no instance is reused.
 */
package com.obnoria.app.fragment

internal object UpdateHotSearchHandlerProvider : () -> HomeFragment.UpdateHotSearchHandler{
    override fun invoke(): HomeFragment.UpdateHotSearchHandler {
        return HomeFragment.UpdateHotSearchHandler()
    }

}
