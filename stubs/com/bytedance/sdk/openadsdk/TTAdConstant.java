// Stand-in for the ad SDK: no network and no ad server; every ad is made from the slot it was asked for.
package com.bytedance.sdk.openadsdk;

public interface TTAdConstant {
    int INTERACTION_TYPE_DOWNLOAD = 4;
    int VERTICAL = 1;

    enum RitScenes { GAME_GIFT_BONUS }
}
