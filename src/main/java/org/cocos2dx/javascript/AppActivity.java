/*
 * Hosts the Cocos2d-x game activity and forwards its lifecycle to SDKWrapper. It also exposes
 * static entry points for APK self-update, installing APKs, and banner, full-screen and reward
 * video ads. Results go back to script by evaluating window.game.* calls on the GL thread. Two
 * call orders are required: onCreate must set mRootLayout before addBannerAd attaches its
 * container, and initAd must create mTTAdNative before any show*Ad method loads an ad. Banner
 * state lives in a static map keyed by caller-chosen strings. Banners are created hidden and
 * fetched the first time they are shown.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class AppActivity extends Cocos2dxActivity {
    /**
     * Request code for the unknown-sources settings screen; the result listener in installApk
     * reacts only to results carrying this value.
     */
    private static final int UNKNOWN_INSTALL_REQUESTCODE = 10086;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A second instance that is not the task root skips SDK init and leaves mRootLayout
        // unchanged; onDestroy applies the same check, so only the root instance calls
        // SDKWrapper.onDestroy.
        if (!this.isTaskRoot()){
            return;
        }

        SDKWrapper.getInstance().init(this);


        // Banner containers are added under this frame layout, so addBannerAd depends on it being
        // set here.
        mRootLayout = mFrameLayout;
    }

    /**
     * Returns the versionCode of the running package, or 0 if the package lookup throws for any
     * reason.
     */
    public static int getVersion() {
        try {
            Context context = Cocos2dxHelper.getActivity();
            PackageInfo info = context.getPackageManager().getPackageInfo(Cocos2dxHelper.getPackageName(), 0);
            return info.versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * App-specific Downloads folder on external storage. ApkUpdater appends the file name to it to
     * build both the final and the ".tmp" path.
     */
    public static String getDownloadPath() {
        Context context = Cocos2dxHelper.getActivity();
        return context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath();
    }

    /**
     * Opens the system installer for the given file. Data and type are set together because
     * setData and setType each clear the other.
     */
    public static void doInstallApk(String filePath) {
        Context context = Cocos2dxHelper.getActivity();
        Intent intent = new Intent();

        intent.setAction(Intent.ACTION_VIEW);

        // setFlags replaces all flags, so the read grant below must be added after it with
        // addFlags or it would be lost.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From N onward a content URI from FileProvider is used. The authority is the package
            // name plus ".provider", and getUriForFile throws if no provider with that authority
            // covers the file.
            Uri apkUri = FileProvider.getUriForFile(context, Cocos2dxHelper.getPackageName() + ".provider", new File(filePath));
            //Granting Temporary Permissions to a URI
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(new File(filePath)), "application/vnd.android.package-archive");
        }

        context.startActivity(intent);
    }

    /**
     * On O and later, installing needs the unknown-sources permission. If it is missing, the user
     * is sent to its settings screen, and the install runs from the activity result only when that
     * screen returns RESULT_OK.
     */
    public static void installApk(final String capkpath) {
        Context context = Cocos2dxHelper.getActivity();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (context.getPackageManager().canRequestPackageInstalls()) {
                doInstallApk(capkpath);
            } else {
                Uri packageURI = Uri.parse("package:" + Cocos2dxHelper.getPackageName());
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);

                Cocos2dxHelper.addOnActivityResultListener(new PreferenceManager.OnActivityResultListener() {
                    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                        // Returning true claims results with our request code. Other codes return
                        // false and are left to other listeners.
                        if (requestCode == UNKNOWN_INSTALL_REQUESTCODE) {
                            if (resultCode == RESULT_OK)
                                doInstallApk(capkpath);
                            return true;
                        } else
                            return false;
                    }
                });

                ((Activity) context).startActivityForResult(intent, UNKNOWN_INSTALL_REQUESTCODE);
            }
        } else {
            doInstallApk(capkpath);
        }
    }

    /**
     * Entry point that passes the request straight to the shared ApkUpdater instance.
     */
    public static void updateApk(String url, String fname, String title, String desc) {
        ApkUpdater.getInstance().update(url, fname, title, desc);
    }

    /**
     * Only op 0 (progress query) is handled. Other values do nothing, so no onQueryDownload
     * callback is sent for them.
     */
    public static void queryDownload(int op) {
        if (op == 0) {
            ApkUpdater.getInstance().queryProgress();
        }
    }

    /**
     * The bridge runs script on the GL thread, so the call is posted there. For op 0 and progress
     * 25 the evaluated script is window.game.onQueryDownload(0,25); a progress of 100 comes from
     * installApk and -1 from a download that is not running.
     */
    public static void onQueryDownload(final int op, final int progress) {
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("window.game.onQueryDownload("
                        + op + "," + progress + ");");
            }
        });
    }

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);

        // 5+6+5  RGB16 NO ALPHA
         glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
        // The SDK wrapper gets the surface view before it is returned to the engine.
        SDKWrapper.getInstance().setGLSurfaceView(glSurfaceView,this);

        return glSurfaceView;
    }

    @Override
    protected void onResume() {
        super.onResume();

        SDKWrapper.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();

        SDKWrapper.getInstance().onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!this.isTaskRoot()){
            return;
        }

        SDKWrapper.getInstance().onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        SDKWrapper.getInstance().onActivityResult(requestCode,resultCode,data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        SDKWrapper.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        SDKWrapper.getInstance().onRestart();
    }

    @Override
    protected void onStop() {
        super.onStop();

        SDKWrapper.getInstance().onStop();
    }

    @Override
    public void onBackPressed() {
        // The SDK hooks here run before the base handler, while the earlier lifecycle hooks run
        // after it.
        SDKWrapper.getInstance().onBackPressed();
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        SDKWrapper.getInstance().onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        SDKWrapper.getInstance().onRestoreInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        SDKWrapper.getInstance().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        SDKWrapper.getInstance().onStart();
        super.onStart();
    }

    public static void onEventObject(String event, String param) {

    }
    public static void profileSignIn(String provider, String uid){

    }
    //=========================================================================================================
    private static class BannerAd {
        public String 		   codeid;
        public FrameLayout     view;
        public int             width;
        public int             height;
        public boolean         loaded;

        public BannerAd(String codeid, FrameLayout view, int width, int height) {
            this.codeid = codeid;
            this.view = view;
            this.width = width;
            this.height = height;
            this.loaded = false;
        }
    }

    /**
     * Full-screen RelativeLayout created on the first addBannerAd and shared by all banner
     * containers.
     */
    private static RelativeLayout mBannerRoot;
    private static FrameLayout mRootLayout;
    /**
     * Read and written only inside runOnUiThread runnables. A key that is already present is never
     * replaced.
     */
    private static HashMap<String, BannerAd>  	mBannerAds = new HashMap<>();
    private static TTAdNative mTTAdNative = null;

    /**
     * Must run before any show*Ad call, because those use mTTAdNative without a null check.
     */
    public static void initAd() {
        Log.i("test", "test1");
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(Cocos2dxHelper.getActivity());
        TTAdSdk.getAdManager().requestPermissionIfNecessary(Cocos2dxHelper.getActivity());
    }

    public static void addBannerAd(final String key, final String codeid, final int sw, final int sh, final int sy, final int standwidth) {
        Log.d("addBannerAd", key + "," + codeid);
        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A repeated add with an existing key is ignored, and the first size and position
                // stay in effect.
                if (!mBannerAds.containsKey(key)) {
                    if (mBannerRoot == null) {
                        mBannerRoot = new RelativeLayout(Cocos2dxHelper.getActivity());
                        mBannerRoot.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                        mRootLayout.addView(mBannerRoot);
                    }
                    int width = sw;
                    int height = sh;
                    int bottom = sy;

                    WindowManager wm = (WindowManager) Cocos2dxHelper.getActivity().getSystemService(Context.WINDOW_SERVICE);
                    DisplayMetrics  metrics = new DisplayMetrics();
                    wm.getDefaultDisplay().getMetrics(metrics);
                    // Sizes come in design units against standwidth and are scaled to the real
                    // screen width. Example: sw 600, sh 100, sy 50, standwidth 750 on a 1080-pixel
                    // screen gives width 864, ratio 1.44, height 144 and bottom margin 72.
                    width = (int)((width * 1.0f / standwidth) * metrics.widthPixels);
                    float ratio = (width * 1.0f) / sw;
                    height = (int)(height * ratio);
                    bottom = (int)(sy * ratio);

                    // The container starts with a white-on-black placeholder label filling it and
                    // stays invisible until showBannerAd.
                    FrameLayout  layout = new FrameLayout(Cocos2dxHelper.getActivity());
                    TextView textView = new TextView(Cocos2dxHelper.getActivity());
                    textView.setText("加载中...");
                    textView.setTextColor(0xffffffff);
                    textView.setBackgroundColor(0xff000000);
                    textView.setLayoutParams(new FrameLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                    textView.setGravity(Gravity.CENTER);
                    layout.addView(textView);
                    layout.setVisibility(View.INVISIBLE);

                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
                    // The container is anchored to the bottom edge, centred horizontally and
                    // raised by the scaled bottom margin.
                    lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                    lp.setMargins(0, 0, 0, bottom);
                    mBannerRoot.addView(layout, lp);

                    BannerAd ad = new BannerAd(codeid, layout, width, height);
                    mBannerAds.put(key, ad);
                }
            }
        });
    }

    /**
     * Only hides the container; the loaded ad view stays inside it, so a later showBannerAd does
     * not fetch again.
     */
    public static void hideBannerAd(final String key) {
        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BannerAd ad = mBannerAds.get(key);
                if (ad != null) {
                    ad.view.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * Shows the container at once and requests an ad only if none is loaded yet. Until a render
     * succeeds, the placeholder label remains visible.
     */
    public static void showBannerAd(final String key) {
        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final BannerAd banner = mBannerAds.get(key);
                if (banner != null) {
                    banner.view.setVisibility(View.VISIBLE);
                    if (banner.loaded) {
                        return;
                    }

                    // Asks for one express banner at the container's pixel size.
                    AdSlot adSlot = new AdSlot.Builder().setCodeId(banner.codeid).setSupportDeepLink(true).setAdCount(1).setExpressViewAcceptedSize(banner.width, banner.height).build();
                    mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                        @Override
                        public void onError(int code, String message) {
                            Log.e("showBannerAd", "banner " + banner.codeid + " load error " + message);
                        }
                        @Override
                        public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                            // An empty or null list is only logged and leaves loaded false, so the
                            // next show tries again.
                            if (ads == null || ads.size() == 0) {
                                Log.e("showBannerAd", "banner " + banner.codeid + " ad is null ");
                                return;
                            }
                            TTNativeExpressAd bannerAd = ads.get(0);

                            bannerAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                                @Override
                                public void onAdClicked(View view, int type) {
                                    onAdEvent(banner.codeid, "bannerad", "ad_clicked");
                                }

                                @Override
                                public void onAdShow(View view, int type) {
                                    onAdEvent(banner.codeid, "bannerad", "ad_show");
                                }

                                @Override
                                public void onRenderFail(View view, String msg, int code) {
                                    // Clearing the container also removes the placeholder, so it
                                    // stays blank until a later show loads again.
                                    banner.view.removeAllViews();
                                    banner.loaded = false;
                                }

                                @Override
                                public void onRenderSuccess(View view, float width, float height) {
                                    // On success the placeholder is swapped for the rendered ad
                                    // view, which is stretched to fill the container.
                                    banner.view.removeAllViews();
                                    view.setLayoutParams(new FrameLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                                    banner.view.addView(view);
                                    banner.loaded = true;
                                }
                            });

                            // dislike点击回调
                            bannerAd.setDislikeCallback(Cocos2dxHelper.getActivity(), new TTAdDislike.DislikeInteractionCallback() {
                                @Override
                                public void onSelected(int position, String value) {
                                    // After the user dismisses the ad, the container is emptied
                                    // and hidden, and loaded is reset so the next show fetches a
                                    // new banner.
                                    banner.view.removeAllViews();
                                    banner.loaded = false;
                                    banner.view.setVisibility(View.INVISIBLE);
                                }

                                @Override
                                public void onCancel() {
                                }
                            });

                            // Download callbacks are attached only to ads whose interaction type
                            // is app download.
                            if (bannerAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                                bannerAd.setDownloadListener(new TTAppDownloadListener() {
                                    @Override
                                    public void onIdle() {
                                        // onIdle is reported to script as "download_active".
                                        // onDownloadActive below sends nothing, so progress is not
                                        // forwarded.
                                        onAdEvent(banner.codeid, "bannerad", "download_active");
                                    }

                                    @Override
                                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                                    }

                                    @Override
                                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                                        onAdEvent(banner.codeid, "bannerad", "download_paused");
                                    }

                                    @Override
                                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                                        onAdEvent(banner.codeid, "bannerad", "download_failed");
                                    }

                                    @Override
                                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                                        onAdEvent(banner.codeid, "bannerad", "download_finished");
                                    }

                                    @Override
                                    public void onInstalled(String filename, String appName) {
                                        onAdEvent(banner.codeid, "bannerad", "download_installed");
                                    }
                                });
                            }

                            // Rendering is started only after all listeners are attached; its
                            // outcome arrives in onRenderSuccess or onRenderFail.
                            bannerAd.render();
                        }
                    });
                }
            }
        });
    }

    /**
     * Loads a vertical full-screen video and shows it as soon as it loads. The result is sent to
     * script through onFullScreenAdResult, true only from onVideoComplete.
     */
    public static void showFullScreenAd(final String codeid) {
        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdSlot adSlot = new AdSlot.Builder().setCodeId(codeid).setSupportDeepLink(true).setOrientation(TTAdConstant.VERTICAL).build();
                mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        Log.e("loadFullScreenVideoAd", "code id : " + codeid);
                        Log.e("loadFullScreenVideoAd", message);
                        // A load error is reported as a false result so the script side does not
                        // keep waiting.
                        onFullScreenAdResult(codeid, false);
                    }

                    @Override
                    public void onFullScreenVideoAdLoad(final TTFullScreenVideoAd ad) {
                        ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                            // Set by onVideoComplete, so closing after a full view does not follow
                            // the true result with a false one.
                            private boolean completed = false;

                            @Override
                            public void onAdShow() {
                                onAdEvent(codeid, "fullscreen", "ad_show");
                            }

                            @Override
                            public void onAdVideoBarClick() {
                                onAdEvent(codeid, "fullscreen", "ad_clicked");
                            }

                            @Override
                            public void onAdClose() {
                                onAdEvent(codeid, "fullscreen", "ad_close");
                                if (!completed)
                                    onFullScreenAdResult(codeid, false);
                            }

                            @Override
                            public void onVideoComplete() {
                                completed = true;
                                onAdEvent(codeid, "fullscreen", "ad_video_complete");
                                onFullScreenAdResult(codeid, true);
                            }

                            @Override
                            public void onSkippedVideo() {
                                onAdEvent(codeid, "fullscreen", "ad_video_skipped");
                                onFullScreenAdResult(codeid, false);
                            }
                        });
                        ad.setDownloadListener(new TTAppDownloadListener() {
                            @Override
                            public void onIdle() {
                                onAdEvent(codeid, "fullscreen", "download_active");
                            }

                            @Override
                            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            }

                            @Override
                            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                                onAdEvent(codeid, "fullscreen", "download_paused");
                            }

                            @Override
                            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                                onAdEvent(codeid, "fullscreen", "download_failed");
                            }

                            @Override
                            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                                onAdEvent(codeid, "fullscreen", "download_finished");
                            }

                            @Override
                            public void onInstalled(String fileName, String appName) {
                                onAdEvent(codeid, "fullscreen", "download_installed");
                            }
                        });
                        // Shown right after load with the game-gift-bonus scene;
                        // onFullScreenVideoCached is not used to delay showing.
                        ad.showFullScreenVideoAd(Cocos2dxHelper.getActivity(), TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
                    }

                    @Override
                    public void onFullScreenVideoCached() {
                    }
                });
            }
        });
    }

    /**
     * Loads a vertical reward video with the reward name, amount, user id and extra data, and
     * shows it when loaded. The reward result comes from onRewardVerify; errors, video errors and
     * skips report false.
     */
    public static void showRewardAd(final String codeid, final String uid, final String rewardName, final int amount, final String extra) {
        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdSlot adSlot = new AdSlot.Builder().setCodeId(codeid)
                        .setSupportDeepLink(true)
                        .setRewardName(rewardName) //奖励的名称
                        .setRewardAmount(amount)  //奖励的数量
                        .setUserID(uid)//用户id
                        .setMediaExtra(extra) //附加参数
                        .setOrientation(TTAdConstant.VERTICAL) //期望视频的播放方向：TTAdConstant.HORIZONTAL 或 TTAdConstant.VERTICAL
                        .build();

                mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {

                    @Override
                    public void onError(int code, String message) {
                        Log.e("loadRewardVideoAd", "code id : " + codeid);
                        Log.e("loadRewardVideoAd", message);
                        onRewardAdResult(codeid, false);
                    }

                    @Override
                    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                        ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                            @Override
                            public void onAdShow() {
                                // Reward video events use the "fullscreen" ad type too, so script
                                // cannot tell them apart from full-screen video events by type.
                                onAdEvent(codeid, "fullscreen", "ad_show");
                            }

                            @Override
                            public void onAdVideoBarClick() {
                                onAdEvent(codeid, "fullscreen", "ad_clicked");
                            }

                            @Override
                            public void onAdClose() {
                                // Closing sends only an event; the reward result depends on
                                // onRewardVerify or the failure callbacks.
                                onAdEvent(codeid, "fullscreen", "ad_close");
                            }

                            @Override
                            public void onVideoComplete() {
                                onAdEvent(codeid, "fullscreen", "ad_video_complete");
                            }

                            @Override
                            public void onVideoError() {
                                onAdEvent(codeid, "fullscreen", "ad_video_error");
                                onRewardAdResult(codeid, false);
                            }

                            @Override
                            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                                // Passes the SDK's verification flag through as the result; the
                                // amount and name it returns are not used.
                                onRewardAdResult(codeid, rewardVerify);
                            }

                            @Override
                            public void onSkippedVideo() {
                                onAdEvent(codeid, "fullscreen", "ad_video_skipped");
                                onRewardAdResult(codeid, false);
                            }
                        });

                        ad.setDownloadListener(new TTAppDownloadListener() {
                            @Override
                            public void onIdle() {
                                onAdEvent(codeid, "fullscreen", "download_active");
                            }

                            @Override
                            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            }

                            @Override
                            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                                onAdEvent(codeid, "fullscreen", "download_paused");
                            }

                            @Override
                            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                                onAdEvent(codeid, "fullscreen", "download_failed");
                            }

                            @Override
                            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                                onAdEvent(codeid, "fullscreen", "download_finished");
                            }

                            @Override
                            public void onInstalled(String fileName, String appName) {
                                onAdEvent(codeid, "fullscreen", "download_installed");
                            }
                        });
                        ad.showRewardVideoAd(Cocos2dxHelper.getActivity());
                    }

                    @Override
                    public void onRewardVideoCached() {
                    }
                });
            }
        });
    }

    /**
     * Builds a script call with the three values inside single quotes, for example
     * window.game.AD_onAdEvent('id','bannerad','ad_show'); and runs it on the GL thread.
     */
    public static void onAdEvent(final String codeid, final String adtype, final String adevent) {
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("window.game.AD_onAdEvent('"
                        + codeid + "','" + adtype + "','" + adevent + "');");
            }
        });
    }

    /**
     * The boolean is concatenated as the literal true or false, for example
     * window.game.AD_onFullScreenAdResult('id',true);
     */
    public static void onFullScreenAdResult(final String codeid, final boolean result) {
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("window.game.AD_onFullScreenAdResult('"
                        + codeid + "'," + result + ");");
            }
        });
    }

    /**
     * Same shape as onFullScreenAdResult but calls AD_onRewardAdResult. It is used for load
     * errors, video errors, skips and reward verification.
     */
    public static void onRewardAdResult(final String codeid, final boolean result) {
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("window.game.AD_onRewardAdResult('"
                        + codeid + "'," + result + ");");
            }
        });
    }

}
