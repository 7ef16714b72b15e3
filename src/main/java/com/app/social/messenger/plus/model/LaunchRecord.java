/*
 * Immutable pair of a package name and its stored launch count.
 */
package com.app.social.messenger.plus.model;

/**
 * How many times a watched package was launched.
 */
public class LaunchRecord {

    private final String packageName;
    private final long launchCount;

    public LaunchRecord(String packageName, long launchCount) {
        this.packageName = packageName;
        this.launchCount = launchCount;
    }

    public String getPackageName() {
        return packageName;
    }

    /**
     * The cast keeps only the low 32 bits, so counts above Integer.MAX_VALUE wrap.
     */
    public int getLaunchCount() {
        return (int) launchCount;
    }
}
