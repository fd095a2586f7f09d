/*
 * Stand-in for DKPlayer's old com.dueeeke package (that package is not served; the same player is
 * served as xyz.doikki dkplayer-ui): the view answering seek, volume and brightness gestures, all
 * of whose work is the served one's.
 */
package com.dueeeke.videocontroller.component;

import android.content.Context;

public class GestureView extends xyz.doikki.videocontroller.component.GestureView {
    public GestureView(Context context) {
        super(context);
    }
}
