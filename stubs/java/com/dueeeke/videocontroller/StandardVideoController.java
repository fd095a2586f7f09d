/*
 * Stand-in for DKPlayer's old com.dueeeke package (that package is not served; the same player is
 * served as xyz.doikki dkplayer-ui): the standard controller, all of whose work is the served
 * one's.
 */
package com.dueeeke.videocontroller;

import android.content.Context;

public class StandardVideoController extends xyz.doikki.videocontroller.StandardVideoController {
    public StandardVideoController(Context context) {
        super(context);
    }
}
