package com.app.social.messenger.plus.ads;

public class ServiceConstants {

    /**
     * Action of the broadcast that has BootReceiver start SupportService with start source 3.
     */
    public static final String startSupportServiceAction = "com.app.social.messenger.plus.action.START_SUPPORT_SERVICE";
}
