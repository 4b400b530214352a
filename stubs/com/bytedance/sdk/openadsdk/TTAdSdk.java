// Stand-in for the ad SDK: no network and no ad server; every ad is made from the slot it was asked for.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.text.TextUtils;

import java.util.Collections;

public class TTAdSdk {
    private static final int ERROR_NO_CODE_ID = 40004;
    private static final TTAdSdk sManager = new TTAdSdk();

    public static TTAdSdk getAdManager() {
        return sManager;
    }

    public TTAdNative createAdNative(final Context context) {
        // Each listener is called before the load method returns. The real SDK answers later,
        // after fetching the ad.
        return new TTAdNative() {
            @Override
            public void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
                if (TextUtils.isEmpty(adSlot.mCodeId)) {
                    listener.onError(ERROR_NO_CODE_ID, "no code id");
                } else {
                    listener.onNativeExpressAdLoad(Collections.singletonList(new TTNativeExpressAd(context, adSlot)));
                }
            }

            @Override
            public void loadFullScreenVideoAd(AdSlot adSlot, FullScreenVideoAdListener listener) {
                if (TextUtils.isEmpty(adSlot.mCodeId)) {
                    listener.onError(ERROR_NO_CODE_ID, "no code id");
                } else {
                    listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd());
                    listener.onFullScreenVideoCached();
                }
            }

            @Override
            public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
                if (TextUtils.isEmpty(adSlot.mCodeId)) {
                    listener.onError(ERROR_NO_CODE_ID, "no code id");
                } else {
                    listener.onRewardVideoAdLoad(new TTRewardVideoAd(adSlot));
                    listener.onRewardVideoCached();
                }
            }
        };
    }

    // Nothing to ask for here.
    public void requestPermissionIfNecessary(Context context) {
    }
}
