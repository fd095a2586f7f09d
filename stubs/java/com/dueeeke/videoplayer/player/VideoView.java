/*
 * Stand-in for DKPlayer's old com.dueeeke package (that package is not served; the same player is
 * served as xyz.doikki dkplayer-java): the video view, all of whose work is the served one's.
 */
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.util.AttributeSet;

public class VideoView<P extends AbstractPlayer> extends xyz.doikki.videoplayer.player.VideoView {
    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
