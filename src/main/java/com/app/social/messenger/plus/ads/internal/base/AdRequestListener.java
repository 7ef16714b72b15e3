/*
 * Callbacks for how an AdRequest2 ends: a loaded ad, a failure, or an error with a message.
 */
package com.app.social.messenger.plus.ads.internal.base;

public interface AdRequestListener {
    void onRequestSuccess(AdRequest2 request, AdItem ad);
    void onRequestFailed(AdRequest2 request);
    void onRequestError(AdRequest2 request, AdItem ad, String msg);
}
