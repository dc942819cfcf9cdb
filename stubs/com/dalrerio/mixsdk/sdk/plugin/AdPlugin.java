/*
 * Stand-in for the ad network (plugin 14 of the SDK core). It serves no ads: a banner is a plain
 * solid view in the given container, and an interstitial or video is ready as soon as it is
 * loaded and closes as soon as it has shown. Each step also goes to the track listener.
 */
package com.dalrerio.mixsdk.sdk.plugin;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dalrerio.mixsdk.sdk.IPlugin;
import com.mix.app.Config;
import com.mixad.sdk.AdSDK;
import com.mixad.sdk.ad.IAd;
import com.mixad.sdk.base.ADListener;
import com.mixad.sdk.base.ISDKListener;
import com.mixad.sdk.base.InnerADListener;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class AdPlugin implements IPlugin {

    private InnerADListener tracker;
    private final Map<String, View> banners = new HashMap<>();
    private final Map<String, ADListener> bannerListeners = new HashMap<>();
    private final Map<String, ADListener> loaded = new HashMap<>();

    @Override
    public boolean isSupportMethod(String methodName) {
        return Arrays.asList("ad", "banner", "interstitial", "video").contains(methodName);
    }

    public void addAdTrackExtListener(InnerADListener listener) {
        tracker = listener;
    }

    public void init(Activity activity, ISDKListener listener) {
        if (TextUtils.isEmpty(Config.getConfig().getString("AD_PLATFORM_APP_ID")))
            listener.onFailed("no ad app id");
        else
            listener.onSuccess();
    }

    public void showBanner(Activity activity, String aid, RelativeLayout container, ADListener listener) {
        Ad ad = new Ad(aid, AdSDK.AdType.BANNER);
        if (!load(ad, listener))
            return;
        View banner = new View(activity);
        banner.setBackgroundColor(Color.rgb(255, 193, 7));
        container.addView(banner, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        banners.put(aid, banner);
        bannerListeners.put(aid, listener);
        tracker.adShow(ad);
        listener.onAdShow();
    }

    public void hideBanner(String aid) {
        View banner = banners.remove(aid);
        if (banner == null)
            return;
        ((ViewGroup) banner.getParent()).removeView(banner);
        tracker.adClosed(new Ad(aid, AdSDK.AdType.BANNER));
        bannerListeners.remove(aid).onAdClosed();
    }

    public void loadInterstitial(Activity activity, String aid, ADListener listener) {
        if (load(new Ad(aid, AdSDK.AdType.INTERSTITIAL), listener))
            listener.onAdReady();
    }

    public void showInterstitial(String aid) {
        show(new Ad(aid, AdSDK.AdType.INTERSTITIAL));
    }

    public void loadVideo(Activity activity, String aid, ADListener listener) {
        if (load(new Ad(aid, AdSDK.AdType.VIDEO), listener))
            listener.onAdReady();
    }

    public void playVideo(String aid) {
        show(new Ad(aid, AdSDK.AdType.VIDEO));
    }

    /**
     * An empty ad id fails; else the ad is loaded and ready, and kept for its show.
     */
    private boolean load(Ad ad, ADListener listener) {
        if (TextUtils.isEmpty(ad.aid)) {
            tracker.adFailed(ad, "empty ad id");
            listener.onAdFailed("empty ad id");
            return false;
        }
        tracker.adLoad(ad);
        tracker.adReady(ad);
        if (ad.type != AdSDK.AdType.BANNER)
            loaded.put(ad.type + ad.aid, listener);
        return true;
    }

    private void show(Ad ad) {
        ADListener listener = loaded.remove(ad.type + ad.aid);
        if (listener == null)
            return;
        tracker.adShow(ad);
        listener.onAdShow();
        if (ad.type == AdSDK.AdType.VIDEO) {
            tracker.playStarted(ad);
            listener.playStarted();
            tracker.playCompleted(ad);
            listener.playCompleted();
        }
        tracker.adClosed(ad);
        listener.onAdClosed();
    }

    private static class Ad implements IAd {
        private final String aid;
        private final AdSDK.AdType type;

        Ad(String aid, AdSDK.AdType type) {
            this.aid = aid;
            this.type = type;
        }

        @Override
        public String getPid() {
            return aid;
        }

        @Override
        public String getSpaceId() {
            return type.type;
        }

        @Override
        public AdSDK.AdType getAdType() {
            return type;
        }
    }
}
