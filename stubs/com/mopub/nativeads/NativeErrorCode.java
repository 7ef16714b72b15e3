// Plain stand-in for the MoPub SDK: only the members this app calls.
package com.mopub.nativeads;

public enum NativeErrorCode {
    NETWORK_NO_FILL,
    UNSPECIFIED
}
