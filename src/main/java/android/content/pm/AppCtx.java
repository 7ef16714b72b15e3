package android.content.pm;

import android.content.Context;
import android.content.ContextWrapper;

/**
 * The application context wrapped together with the package name it was made for.
 */
public class AppCtx extends ContextWrapper {

    private final String pn;

    private AppCtx(Context base, String pn) {
        super(base);
        this.pn = pn;
    }

    public static AppCtx newInstance(Context base, String pn) {
        return new AppCtx(base, pn);
    }

    public String getPn() {
        return pn;
    }
}
