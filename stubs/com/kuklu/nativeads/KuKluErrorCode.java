// Plain stand-in for the KuKlu SDK: only the members this app calls.
package com.kuklu.nativeads;

public enum KuKluErrorCode {
    NETWORK_NO_FILL,
    UNSPECIFIED
}
