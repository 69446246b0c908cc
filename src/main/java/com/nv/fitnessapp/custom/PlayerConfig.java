package com.nv.fitnessapp.custom;

/**
 * Settings of the video player.
 */
public class PlayerConfig {
    private static final String API_KEY = "YOUR_PLAYER_API_KEY";

    public static String getApiKey() {
        return API_KEY;
    }
}
