// Plain stand-in for the Facebook Audience Network SDK: the error a failed load answers with.
package com.facebook.ads;

public class AdError {

    /** The code a load answers with when it has no placement id. */
    static final int NO_PLACEMENT_ID = 1000;

    private final int errorCode;

    AdError(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
