// Stand-in for the YouTube Android Player API's YouTubePlayerView: plays nothing, remembers the video it is given.
package com.google.android.youtube.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class YouTubePlayerView extends View implements YouTubePlayer.Provider {
    private String videoCode;

    public YouTubePlayerView(Context context) {
        super(context);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initialize(String apiKey, YouTubePlayer.OnInitializedListener listener) {
        listener.onInitializationSuccess(this, new YouTubePlayer() {
            @Override
            public void setShowFullscreenButton(boolean show) {
            }

            @Override
            public void loadVideo(String videoId) {
                videoCode = videoId;
            }
        }, false);
    }

    /** The code of the last video loaded, or null. */
    public String getVideoCode() {
        return videoCode;
    }
}
