// Stand-in for the ad SDK: no network and no ad server; every ad is made from the slot it was asked for.
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onSelected(int position, String value);

        void onCancel();
    }
}
