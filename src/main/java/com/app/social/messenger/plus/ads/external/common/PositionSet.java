package com.app.social.messenger.plus.ads.external.common;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Ad slot types whose native ads take the no-image layouts: the small banners at the foot of the
 * site grid (36) and of the site page (37).
 */
public class PositionSet {

    private static final Set<Integer> POSITIONS = new HashSet<>(Arrays.asList(36, 37));

    public static boolean contains(int type) {
        return POSITIONS.contains(type);
    }
}
