// Plain stand-in for the MoPub SDK: only the members this app calls.
package com.mopub.common;

public class Preconditions {

    public static void checkNotNull(Object object) {
        if (object == null) {
            throw new NullPointerException();
        }
    }
}
