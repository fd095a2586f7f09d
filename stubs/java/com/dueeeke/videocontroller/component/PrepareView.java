/*
 * Stand-in for DKPlayer's old com.dueeeke package (that package is not served; the same player is
 * served as xyz.doikki dkplayer-ui): the cover shown before playing (its image is R.id.thumb), all
 * of whose work is the served one's.
 */
package com.dueeeke.videocontroller.component;

import android.content.Context;

public class PrepareView extends xyz.doikki.videocontroller.component.PrepareView {
    public PrepareView(Context context) {
        super(context);
    }
}
