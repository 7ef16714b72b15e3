// Plain stand-in helper shared by the MoPub and KuKlu stand-ins: a native ad's content, made from its unit id.
package standin;

import java.util.HashMap;
import java.util.Map;

public abstract class NativeAdContent {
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
    protected NativeAdContent(String adUnitId) {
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
