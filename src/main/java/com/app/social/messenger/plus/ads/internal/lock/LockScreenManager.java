package com.app.social.messenger.plus.ads.internal.lock;

/**
 * The app turns its lock screen off at start and has none to show, so the flag stays false.
 */
public class LockScreenManager {

    public static boolean isShowing = false;
}
