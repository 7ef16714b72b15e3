// Plain stand-in for the MoPub SDK: only the members this app calls.
package com.mopub.mobileads;

public enum MoPubErrorCode {
    NO_FILL,
    UNSPECIFIED
}
