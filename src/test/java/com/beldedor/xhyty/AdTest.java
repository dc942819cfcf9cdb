/*
 * Robolectric tests for the ad functions behind the Page helper. Each test first initialises ads,
 * which must report banner, interstitial and video as available, and then calls the show, hide,
 * load and play functions and checks the callbacks. Callbacks are either 'onAdTrackResult'
 * tracking steps or result events tagged with an ad type, and adEvents condenses both into short
 * labels. Other tests cover the failures when the ad plugin supports nothing, and the banner size
 * that BrareRix_2.getAdvertSize gives for several screens.
 */
package com.beldedor.xhyty;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.RelativeLayout;

import BrareRix.BrareRix_2;
import com.dalrerio.mixsdk.sdk.platform.EaglePlatform;
import com.dalrerio.mixsdk.sdk.plugin.AdPlugin;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdTest {
    private Page page;

    @Before
    public void start() {
        page = new Page();
        assertEquals("[S01 s{\"banner\":true,\"interstitial\":true,\"video\":true}]", page.call("initAd", "[]").toString());
    }

    @After
    public void stop() {
        page.close();
    }

    /** The ad events of the last call; the track events as "track:" and their step. */
    private List<String> adEvents() {
        List<String> events = new ArrayList<>();
        for (String event : page.events()) {
            // A tracking event with "adtype":"adShow" becomes "track:adShow", and
            // 'onADShowd',{"adtype":"banner",…} becomes "onADShowd:banner".
            events.add(event.startsWith("'onAdTrackResult'")
                    ? "track:" + event.replaceAll(".*\"adtype\":\"(\\w+)\".*", "$1")
                    : event.replaceAll("'(\\w+)',\\{\"adtype\":\"(\\w+)\".*", "$1:$2"));
        }
        return events;
    }

    @Test
    public void bannerShowsInTheBottomContainerAndHides() {
        page.call("showBannerAd", "[]");
        List<String> events = page.events();
        // The third event is the banner's show tracking, carrying its space, placement and app
        // IDs; the result event follows it.
        assertEquals("'onAdTrackResult',{\"adtype\":\"adShow\",\"data\":{\"spaceid\":\"banner\",\"pid\":\"YOUR_BANNER_ID\","
                + "\"type\":\"banner\",\"appid\":\"YOUR_AD_APP_ID\",\"aid\":\"YOUR_BANNER_ID\"}}", events.get(2));
        assertEquals("'onADShowd',{\"adtype\":\"banner\",\"msg\":\"\"}", events.get(3));
        List<RelativeLayout> layouts = Page.all(page.activity.getWindow().getDecorView(), RelativeLayout.class);
        // The banner container is taken to be the last RelativeLayout in the window's view tree.
        RelativeLayout container = layouts.get(layouts.size() - 1);
        View banner = container.getChildAt(0);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // The container's height is the second value of getAdvertSize.
        assertEquals(BrareRix_2.getAdvertSize(page.activity).get(1).intValue(), container.getLayoutParams().height);
        page.call("hideBannerAd", "[]");
        assertEquals("[track:adClosed, onADClosed:banner]", adEvents().toString());
        // Hiding removes the banner view from the container and also reports a close.
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void adsFailWhenPluginFourteenHasNoAds() throws Exception {
        Field adPlugin = Page.field(EaglePlatform.class, "adPlugin");
        // Swaps in, by reflection, an ad plugin that supports no method; the finally block sets
        // the field back to null for the other tests.
        adPlugin.set(EaglePlatform.getInstance(), new AdPlugin() {
            @Override
            public boolean isSupportMethod(String methodName) {
                return false;
            }
        });
        try {
            assertEquals("[F09 siad init failed]", page.call("initAd", "[]").toString());
            // Show and hide return nothing directly; the failed show arrives only as an onADFailed
            // event.
            assertEquals("[][]", page.call("showBannerAd", "[]").toString() + page.call("hideBannerAd", "[]"));
            assertEquals("[onADFailed:banner]", adEvents().toString());
        } finally {
            adPlugin.set(EaglePlatform.getInstance(), null);
        }
    }

    @Test
    public void interstitialShowsWhenReady() {
        page.call("showInterstitialAd", "[]");
        // Interstitial order: load, ready and show tracking, the show result, then close tracking
        // and the close result.
        assertEquals("[track:adLoad, track:adReady, track:adShow, onADShowd:interstitial, track:adClosed, "
                + "onADClosed:interstitial]", adEvents().toString());
    }

    @Test
    public void videoPlaysWhenReady() {
        page.call("showVideoAd", "[]");
        // Video adds playStarted and playCompleted tracking and a completion event between the
        // show and the close.
        assertEquals("[track:adLoad, track:adReady, track:adShow, onADShowd:video, track:playStarted, "
                + "track:playCompleted, onVideoADComoleted:video, track:adClosed, onADClosed:video]", adEvents().toString());
    }

    @Test
    public void preloadedVideoPlaysOnRequest() {
        // Loading stops after onVideoLoaded; playing later starts at the show step with no new
        // load.
        page.call("loadVideoAD", "[]");
        assertEquals("[track:adLoad, track:adReady, onVideoLoaded:video]", adEvents().toString());
        page.call("playVideoAD", "[]");
        assertEquals("[track:adShow, onADShowd:video, track:playStarted, track:playCompleted, "
                + "onVideoADComoleted:video, track:adClosed, onADClosed:video]", adEvents().toString());
    }

    @Test
    public void advertSizeFollowsOrientationAndScreenHeight() {
        // Screen qualifiers and the expected [width, height] at mdpi; the width is the shorter
        // side, for example 640×480 landscape gives 480.
        String[][] cases = {
                {"w640dp-h480dp-land-mdpi", "[480, 75]"},
                {"w1920dp-h1080dp-land-mdpi", "[1080, 133]"},
                {"w480dp-h640dp-port-mdpi", "[480, 75]"},
                {"w720dp-h1280dp-port-mdpi", "[720, 89]"}};
        for (String[] screen : cases) {
            // Changing the Robolectric qualifiers before each call lets one test cover all four
            // screens.
            RuntimeEnvironment.setQualifiers(screen[0]);
            assertEquals(screen[0], screen[1], BrareRix_2.getAdvertSize(RuntimeEnvironment.getApplication()).toString());
        }
    }
}
