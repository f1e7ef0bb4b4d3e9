// Stand-in for Google Mobile Ads (play-services-ads): not the real library. Holds no options.
package com.google.android.gms.ads.formats;

public final class NativeAdOptions {

    public static final class Builder {

        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
