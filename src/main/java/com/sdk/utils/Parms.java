package com.sdk.utils;

public class Parms {
    /**
     * MainUtils copies this once, when it loads, and logs only when it is set.
     */
    public static boolean isDebug = true;
    /**
     * True while the game is paused, false once it is in front again.
     */
    public static boolean launchPause = false;
}
