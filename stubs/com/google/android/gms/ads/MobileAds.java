package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in for the ads SDK: there is no ad network here. */
public class MobileAds {
    /**
     * Empty, unlike the SDK's initializer.
     */
    public static void initialize(Context context, String appId) {
    }
}
