// Stand-in for the ad SDK: no network and no ad server; every ad is made from the slot it was asked for.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class TTNativeExpressAd {
    private static final int INTERACTION_TYPE_BROWSER = 2;

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    private final Context mContext;
    private final AdSlot mSlot;
    private ExpressAdInteractionListener mListener;
    private TTAdDislike.DislikeInteractionCallback mDislikeCallback;

    TTNativeExpressAd(Context context, AdSlot slot) {
        mContext = context;
        mSlot = slot;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        mListener = listener;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        mDislikeCallback = callback;
    }

    /**
     * Always gives the browser type, 2, where the real SDK reports each ad's own interaction type.
     */
    public int getInteractionType() {
        return INTERACTION_TYPE_BROWSER;
    }

    // This ad offers no app to download.
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    /**
     * Renders synchronously and reports the show at once. The real SDK calls onRenderSuccess only
     * when rendering finishes.
     */
    public void render() {
        View view = new View(mContext);
        view.setBackgroundColor(0xff2e7d32);
        view.setLayoutParams(new ViewGroup.LayoutParams((int) mSlot.mWidth, (int) mSlot.mHeight));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onAdClicked(v, getInteractionType());
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mDislikeCallback != null) {
                    mDislikeCallback.onSelected(0, "dislike");
                }
                return true;
            }
        });
        mListener.onRenderSuccess(view, mSlot.mWidth, mSlot.mHeight);
        mListener.onAdShow(view, getInteractionType());
    }
}
