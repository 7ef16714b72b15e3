// Plain stand-in for the Google Mobile Ads SDK: an ad request, which carries nothing.
package com.google.android.gms.ads;

public class AdRequest {

    /** The code a load answers with when it has no ad unit id. */
    static final int ERROR_CODE_INVALID_REQUEST = 1;

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
