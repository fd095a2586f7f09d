/*
 * Stand-in for DKPlayer's old com.dueeeke package (that package is not served; the same player is
 * served as xyz.doikki dkplayer-java): the player type a VideoView plays with.
 */
package com.dueeeke.videoplayer.player;

public abstract class AbstractPlayer extends xyz.doikki.videoplayer.player.AbstractPlayer {
}
