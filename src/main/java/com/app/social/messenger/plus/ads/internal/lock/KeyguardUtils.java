/*
 * Reports whether the keyguard is locked now, asking the system KeyguardManager for the given
 * context.
 */
package com.app.social.messenger.plus.ads.internal.lock;

import android.app.KeyguardManager;
import android.content.Context;

public class KeyguardUtils {

    public static boolean isKeyguardLocked(Context context) {
        KeyguardManager manager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return manager.isKeyguardLocked();
    }
}
