// Plain stand-in for the MoPub SDK: only the members this app calls.
package com.mopub.nativeads;

import java.util.HashMap;
import java.util.Map;

public class StaticNativeAd extends BaseNativeAd {
    private final String title;
    private final String text;
    private final String callToAction;
    private final String mainImageUrl;
    private final String iconImageUrl;
    private final String privacyIconImageUrl;
    private final String privacyClickThroughUrl;
    private final Map<String, Object> extras = new HashMap<>();

    /**
     * Every value is made from the unit id. There is no ad server: the urls name a host that
     * never resolves, so reading them gives no bitmap.
     */
    StaticNativeAd(String adUnitId) {
        String base = "https://ads.invalid/" + adUnitId + "/";
        title = "Ad " + adUnitId;
        text = "Sponsored by " + adUnitId;
        callToAction = "Open";
        mainImageUrl = base + "main.png";
        iconImageUrl = base + "icon.png";
        privacyIconImageUrl = base + "privacy.png";
        privacyClickThroughUrl = base + "privacy";
        extras.put("adUnitId", adUnitId);
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public String getMainImageUrl() {
        return mainImageUrl;
    }

    public String getIconImageUrl() {
        return iconImageUrl;
    }

    public String getPrivacyInformationIconImageUrl() {
        return privacyIconImageUrl;
    }

    public String getPrivacyInformationIconClickThroughUrl() {
        return privacyClickThroughUrl;
    }

    public Map<String, Object> getExtras() {
        return extras;
    }
}
