package com.app.social.messenger.plus.ads.external.common;

import java.util.Random;

/**
 * Holds one selected character, picked again on each refresh.
 */
public class CharHolder {

    private static char selectedChar;

    public static void refreshSelectedChar() {
        selectedChar = (char) ('a' + new Random().nextInt(26));
    }
}
