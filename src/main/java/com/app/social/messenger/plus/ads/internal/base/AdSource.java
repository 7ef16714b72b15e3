/*
 * Identifies an ad source by platform, position and name. It serves as the HashMap key in AdPool
 * and is compared against source lists in AdManager.
 */
package com.app.social.messenger.plus.ads.internal.base;

import android.text.TextUtils;

public class AdSource {
    int platform;
    int position;
    String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public boolean equals (Object obj) {
        boolean result = false;
        if (obj instanceof AdSource) {
            AdSource ad = (AdSource) obj;
            if (this.platform == ad.platform && this.position == ad.position && TextUtils.equals(this.name, ad.name)) {
                result = true;
            }
        }
        return result;
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields joined by semicolons, so equal sources always hash alike. A
        // null name turns into the text null.
        return (name + ";" + platform + ";" + position).hashCode();
    }

    @Override
    public String toString() {
        return hashCode() + "[" + name + "-" +  platform + "-" + position + "]";
    }
}
