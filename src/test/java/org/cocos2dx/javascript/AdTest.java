/*
 * Drives AppActivity's ad calls against the ad SDK stub, which answers each request at once. It
 * reads what the game was told from TestSupport.game(), the script lines logged under evalString.
 * Each test starts from reset statics and a newly launched activity with the ads initialized, so
 * banners and messages from one test never reach the next.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdTest {
    private AppActivity activity;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        AppActivity.initAd();
    }

    @Test
    public void bannerIsPlacedShownClickedDislikedAndHidden() {
        // As the assertions read them, the arguments are a 600 by 90 banner placed 30 from the
        // bottom, on a design 750 wide that is scaled to the screen.
        AppActivity.addBannerAd("bottom", "901", 600, 90, 30, 750);
        // Showing a key that was never added must do nothing. It throws no exception and, as the
        // event list below shows, sends no message to the game.
        AppActivity.showBannerAd("never-added");
        ViewGroup frame = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // The engine's frame holds the GL view first and the banner root second, and this banner's
        // box is the root's first child.
        ViewGroup box = (ViewGroup) ((ViewGroup) frame.getChildAt(1)).getChildAt(0);
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        // Height and margin scale by the truncated width over 600, not by screenWidth over 750.
        // With a 1080-pixel screen the width is 864 and the ratio 1.44, so the height is (int)
        // 129.6 = 129 and the margin is (int) 43.2 = 43.
        float ratio = (int) (600f / 750 * screenWidth) / 600f;
        ViewGroup.MarginLayoutParams place = (ViewGroup.MarginLayoutParams) box.getLayoutParams();
        assertEquals((int) (600f / 750 * screenWidth), place.width);
        assertEquals((int) (90 * ratio), place.height);
        assertEquals((int) (30 * ratio), place.bottomMargin);
        // After adding, the box stays hidden and holds the loading placeholder text in place of an
        // ad.
        assertEquals(View.INVISIBLE, box.getVisibility());
        assertEquals("加载中...", ((TextView) box.getChildAt(0)).getText().toString());

        AppActivity.showBannerAd("bottom");
        assertEquals(View.VISIBLE, box.getVisibility());
        View ad = box.getChildAt(0);
        // Showing replaced the placeholder with the view the stub rendered.
        assertFalse(ad instanceof TextView);
        ad.performClick();
        // ad_show comes before ad_clicked, and the never-added key added no line.
        assertEquals("[window.game.AD_onAdEvent('901','bannerad','ad_show');, "
                + "window.game.AD_onAdEvent('901','bannerad','ad_clicked');]", TestSupport.game().toString());

        AppActivity.hideBannerAd("bottom");
        assertEquals(View.INVISIBLE, box.getVisibility());
        AppActivity.showBannerAd("bottom");
        // A long click on the stub's view selects dislike, which hides the box and removes the ad
        // view. Showing again puts one view back.
        ad.performLongClick();
        assertEquals(View.INVISIBLE, box.getVisibility());
        assertEquals(0, box.getChildCount());
        AppActivity.showBannerAd("bottom");
        assertEquals(1, box.getChildCount());
    }

    @Test
    public void fullScreenAdTellsTheGameWhetherItWasWatched() {
        AppActivity.showFullScreenAd("902");
        // The stub plays the video to its end at once. An empty code id makes the stub report a
        // load error, which the game hears as not watched.
        AppActivity.showFullScreenAd("");
        assertTrue(TestSupport.game().contains("window.game.AD_onFullScreenAdResult('902',true);"));
        // A watched ad is reported once, as watched, and never also as unwatched.
        assertFalse(TestSupport.game().contains("window.game.AD_onFullScreenAdResult('902',false);"));
        assertTrue(TestSupport.game().contains("window.game.AD_onFullScreenAdResult('',false);"));
    }

    @Test
    public void rewardAdTellsTheGameWhetherTheRewardIsVerified() {
        // The stub verifies the reward right after the video. The call with the empty code id
        // fails to load and is reported as unverified.
        AppActivity.showRewardAd("903", "player1", "gold", 10, "");
        AppActivity.showRewardAd("", "player1", "gold", 10, "");
        assertTrue(TestSupport.game().contains("window.game.AD_onRewardAdResult('903',true);"));
        assertTrue(TestSupport.game().contains("window.game.AD_onRewardAdResult('',false);"));
    }
}
