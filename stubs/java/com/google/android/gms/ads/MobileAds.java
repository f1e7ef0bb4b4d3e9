// Stand-in for Google Mobile Ads (play-services-ads): not the real library. Initializes nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context, String applicationCode) {
    }
}
