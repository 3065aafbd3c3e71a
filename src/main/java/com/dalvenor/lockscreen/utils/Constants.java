package com.dalvenor.lockscreen.utils;

public class Constants {
    /**
     * Set by ScreenActivity: true only on the first launch.
     */
    public static boolean ENABLE_STAT = false;

    /**
     * Issues per page of a magazine's issue list; a shorter page is the last one.
     */
    public static final int PAGE_SIZE = 10;

    /**
     * Choices of "issues per update"; MyLockScreenFragment keeps only the digits.
     */
    public static final String[] VOLUME_OPTIONS = {"3刊", "5刊", "10刊", "15刊"};
}
