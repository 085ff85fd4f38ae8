/*
 * Stand-in for com.tencent.liteav.demo.superplayer.SuperPlayerDef of Tencent's SuperPlayerKit demo
 * module (not served by the registry); plain stand-in, no real playback. Only the values the app
 * reads, plus END: the state before anything plays and after playback ends or the player is reset.
 */
package com.tencent.liteav.demo.superplayer;

public class SuperPlayerDef {

    public enum PlayerMode {
        WINDOW,
        FULLSCREEN,
        FLOAT
    }

    public enum PlayerState {
        PLAYING,
        PAUSE,
        END
    }
}
