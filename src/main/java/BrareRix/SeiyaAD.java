/*
 * Connects a Cordova web page to an ad SDK plugin and reports ad activity back to the page as
 * document events. init first attaches a tracking listener that forwards every SDK lifecycle
 * callback as an "onAdTrackResult" event. It then starts the SDK and answers the Cordova callback
 * with a map of which ad kinds are supported. The banner, interstitial and video methods resolve
 * the plugin through getAd and fire onADFailed when it or the ad kind is unsupported. Otherwise
 * they pass the id read from Config together with a listener that turns SDK callbacks into events.
 * Every notification runs through fireEvent on the public webView, so webView must be assigned
 * before any ad method is called.
 */
package BrareRix;

import android.app.Activity;
import android.util.Log;
import android.widget.RelativeLayout;

import com.dalrerio.mixsdk.sdk.IPlugin;
import com.dalrerio.mixsdk.sdk.platform.EaglePlatform;
import com.dalrerio.mixsdk.sdk.plugin.AdPlugin;
import com.mix.app.Config;
import com.mixad.sdk.AdSDK;
import com.mixad.sdk.ad.IAd;
import com.mixad.sdk.base.ADListener;
import com.mixad.sdk.base.ISDKListener;
import com.mixad.sdk.base.InnerADListener;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaWebView;
import org.json.JSONObject;

public class SeiyaAD {
    /**
     * Assigned from outside this class. fireEvent dereferences it even on the unsupported-ad
     * paths, so it has to be set before the first ad call.
     */
    public CordovaWebView webView;

    /**
     * The three ad-kind constants are the keys of the support map that init returns; the load and
     * show methods pass the same words as literals to adResult.
     */
    private static final String AD_Banner = "banner";
    private static final String AD_Interstitial = "interstitial";
    private static final String AD_Video = "video";
    /**
     * Every tracking event shares this one document event name, and the adtype field inside the
     * payload tells the events apart.
     */
    private static final String AD_TRACK = "onAdTrackResult";

    /**
     * Written only by init's SDK callback: true after onSuccess, false after onFailed.
     */
    private boolean adIsInited = false;
    private CallbackContext bannerPromise;

    /**
     * Names of the tracking events sent by init's listener; each constant maps one to one onto an
     * InnerADListener callback.
     */
    enum ADTrackType {
        /**
         * 广告加载成功
         */
        adLoad,
        /**
         * 广告已经准备好，可以显示
         */
        adReady,
        /**
         * 广告被成功展示
         */
        adShow,
        /**
         * 广告加载失败
         */
        adFailed,
        /**
         * 广告被点击
         */
        adClicked,
        /**
         * 广告被关闭
         */
        adClosed,
        /**
         * 广告开始播放
         */
        playStarted,
        /**
         * 广告播放完成
         */
        playCompleted,
        /**
         * 广告播放出错
         */
        playError;

        /**
         * Returns the plain constant name, which becomes the adtype string in the onAdTrackResult
         * payload, so renaming a constant changes what the page receives.
         */
        @Override
        public String toString() {
            return super.toString();
        }
    }

    /**
     * When getAd yields null, the callback gets "iad init failed" and no listener is attached or
     * SDK call made.
     */
    public void init(Activity activity, final CallbackContext callbackContext) {
        if (getAd() == null) {
            callbackContext.error("iad init failed");
            return;
        }
        // The track listener is attached before SDK init starts. Each callback sends the event
        // name plus getAdParams of the ad, e.g. adShow on a banner yields
        // {"adtype":"adShow","data":{"spaceid":…,"pid":…,"type":…,"appid":appID,"aid":bannerAid}}.
        // The string argument of adFailed and playError is not included in the payload.
        getAd().addAdTrackExtListener(new InnerADListener() {
            @Override
            public void adLoad(IAd iAd) {
                fireEvent(AD_TRACK, adTrackResult(ADTrackType.adLoad.toString(), getAdParams(iAd)));
            }

            @Override
            public void adReady(IAd iAd) {
                fireEvent(AD_TRACK, adTrackResult(ADTrackType.adReady.toString(), getAdParams(iAd)));
            }

            @Override
            public void adShow(IAd iAd) {
                fireEvent(AD_TRACK, adTrackResult(ADTrackType.adShow.toString(), getAdParams(iAd)));
            }

            @Override
            public void adFailed(IAd iAd, String s) {
                fireEvent(AD_TRACK, adTrackResult(ADTrackType.adFailed.toString(), getAdParams(iAd)));
            }

            @Override
            public void adClicked(IAd iAd) {
                fireEvent(AD_TRACK, adTrackResult(ADTrackType.adClicked.toString(), getAdParams(iAd)));
            }

            @Override
            public void adClosed(IAd iAd) {
                fireEvent(AD_TRACK, adTrackResult(ADTrackType.adClosed.toString(), getAdParams(iAd)));
            }

            @Override
            public void playStarted(IAd iAd) {
                fireEvent(AD_TRACK, adTrackResult(ADTrackType.playStarted.toString(), getAdParams(iAd)));
            }

            @Override
            public void playCompleted(IAd iAd) {
                fireEvent(AD_TRACK, adTrackResult(ADTrackType.playCompleted.toString(), getAdParams(iAd)));
            }

            @Override
            public void playError(IAd iAd, String s) {
                fireEvent(AD_TRACK, adTrackResult(ADTrackType.playError.toString(), getAdParams(iAd)));
            }
        });

        getAd().init(activity, new ISDKListener() {
            @Override
            public void onSuccess() {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put(AD_Banner, adPlugin.isSupportMethod("banner"));
                    jsonObject.put(AD_Interstitial, adPlugin.isSupportMethod("interstitial"));
                    jsonObject.put(AD_Video, adPlugin.isSupportMethod("video"));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                callbackContext.success(jsonObject.toString());
                adIsInited = true;
            }

            @Override
            public void onFailed(String s) {
                callbackContext.error("iad init failed");
                adIsInited = false;
            }
        });
    }

    /**
     * These ids stay empty strings until getAd first resolves the plugin and reads them from
     * Config, so every id-based call goes through getAd first.
     */
    private String bannerAid = "";
    private String insAid = "";
    private String videoAid = "";
    private String appID = "";

    /**
     * The aid field is chosen by ad type: BANNER gets bannerAid, INTERSTITIAL gets insAid, VIDEO
     * gets videoAid. Any other type produces no aid key. appid comes from the cached appID.
     */
    public JSONObject getAdParams(IAd iAd) {
        String pid = iAd.getPid();
        String spaceid = iAd.getSpaceId();
        String type = iAd.getAdType().type;

        JSONObject adParams = new JSONObject();
        try {
            adParams.put("spaceid", spaceid);
            adParams.put("pid", pid);
            adParams.put("type", type);
            adParams.put("appid", appID);

            if (iAd.getAdType() == AdSDK.AdType.BANNER) {
                adParams.put("aid", bannerAid);
            } else if (iAd.getAdType() == AdSDK.AdType.INTERSTITIAL) {
                adParams.put("aid", insAid);
            } else if (iAd.getAdType() == AdSDK.AdType.VIDEO) {
                adParams.put("aid", videoAid);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return adParams;
    }

    private AdPlugin adPlugin;

    /**
     * Lazily resolves the ad plugin on first use and reads the four ad ids from Config in the same
     * step. Until this succeeds once, bannerAid, insAid, videoAid and appID stay empty strings. It
     * returns null when plugin 14 does not support "ad", and every caller checks for that first.
     */
    public AdPlugin getAd() {
        if (adPlugin == null) {
            IPlugin plugin = EaglePlatform.getInstance().getPlugin(EaglePlatform.PLUGIN_TYPE_AD);
            // On an unsupported plugin nothing is cached, so every later call repeats the platform
            // lookup and returns null again.
            if (!plugin.isSupportMethod("ad")) {
                return null;
            }
            // The cast assumes that a plugin reporting support for "ad" is an AdPlugin.
            adPlugin = (AdPlugin) plugin;
            bannerAid = Config.getConfig().getString("BannerId");
            insAid = Config.getConfig().getString("InterstitialId");
            videoAid = Config.getConfig().getString("RewardVideoId");
            appID = Config.getConfig().getString("AD_PLATFORM_APP_ID");
        }
        return adPlugin;
    }

    /**
     * The unsupported case is reported only as an onADFailed document event, not through the
     * Cordova callback. onAdReady fires no event, so the page sees only show, failure, click and
     * close.
     */
    public void showBannerAd(Activity activity, RelativeLayout relativeLayout, final CallbackContext _bannerPromise) {
        if (getAd() == null || !getAd().isSupportMethod("banner")) {
            Log.d("SeiyaAD", "showBannerAd: banner 不支持");
            fireEvent(ADActionType.onADFailed.toString(), adResult("banner", "onErrorAd msg: " + "showBannerAd: banner 不支持"));
            return;
        }
        bannerPromise = _bannerPromise;
        getAd().showBanner(activity, bannerAid, relativeLayout, new ADListener() {
            @Override
            public void onAdShow() {
                Log.d("SeiyaAD", "Banner广告已显示");
                fireEvent(ADActionType.onADShowd.toString(), adResult("banner", ""));
            }

            @Override
            public void onAdFailed(String s) {
                Log.d("SeiyaAD", "Banner广告加载失败：msg=" + s);
                fireEvent(ADActionType.onADFailed.toString(), adResult("banner", "onErrorAd msg:" + s));
            }

            @Override
            public void onAdReady() {
                Log.d("SeiyaAD", "Banner广告已Ready");
            }

            @Override
            public void onAdClick() {
                printLogs("banner广告点击");
                fireEvent(ADActionType.onAdClick.toString(), adResult("banner", "click " + "banner ad"));
            }

            @Override
            public void onAdClosed() {
                Log.d("SeiyaAD", "Banner广告已关闭");
                fireEvent(ADActionType.onADClosed.toString(), adResult("banner", ""));
            }
        });
    }

    /**
     * Uses the same bannerAid that showBannerAd passed, so it targets the banner that call
     * displayed.
     */
    public void hideBannerAd() {
        if (getAd() != null)
            getAd().hideBanner(bannerAid);
    }

    /**
     * Loads and then plays in one step: onAdReady calls showVideo right away. Unlike
     * preloadVideoAD, a load failure arrives as onADFailed and readiness fires no event.
     */
    public void loadVideoAd(Activity activity, final CallbackContext promise) {
        if (getAd() == null || !getAd().isSupportMethod("video")) {
            printLogs("视频广告 不支持");
            fireEvent(ADActionType.onADFailed.toString(), adResult("video", "onErrorAd msg: " + "视频广告 不支持"));
            return;
        }

        getAd().loadVideo(activity, videoAid, new ADListener() {
            @Override
            public void playStarted() {
                printLogs("视频广告开始播放啦");
            }

            @Override
            public void playCompleted() {
                printLogs("视频广告已播放完成");
                fireEvent(ADActionType.onVideoADComoleted.toString(), adResult("video", ""));
            }

            @Override
            public void playError(String s) {
                printLogs("视频广告播放失败：msg=" + s);
                fireEvent(ADActionType.onADFailed.toString(), adResult("video", "视频广告播放失败：msg=" + s));
            }

            @Override
            public void onAdShow() {
                fireEvent(ADActionType.onADShowd.toString(), adResult("video", ""));
            }

            @Override
            public void onAdFailed(String s) {
                printLogs("视频广告加载失败：msg=" + s);
                fireEvent(ADActionType.onADFailed.toString(), adResult("video", "onErrorAd msg:" + s));
            }

            @Override
            public void onAdReady() {
                printLogs("视频广告已准备好了");
                // Playing straight from the ready callback is what makes this a load-and-show
                // call; without it the loaded video would wait for playVideoAD.
                showVideo();
            }

            @Override
            public void onAdClick() {
                printLogs("点了视频广告");
                fireEvent(ADActionType.onAdClick.toString(), adResult("video", "click " + "video ad"));
            }

            @Override
            public void onAdClosed() {
                printLogs("视频广告已关闭");
                fireEvent(ADActionType.onADClosed.toString(), adResult("video", ""));
            }
        });
    }

    /**
     * No null check here; it assumes getAd resolves, which holds when it is reached from
     * loadVideoAd's ready callback after that method's support check.
     */
    public void showVideo() {
        getAd().playVideo(videoAid);
    }

    /**
     * Same load-then-show pattern as loadVideoAd: the ready callback calls showInterstitialAd, and
     * unsupported or failed loads fire onADFailed with adtype "interstitial".
     */
    public void loadInterstitialAd(Activity activity, final CallbackContext promise) {
        if (getAd() == null || !getAd().isSupportMethod("interstitial")) {
            printLogs("插屏广告当前 不支持");
            fireEvent(ADActionType.onADFailed.toString(), adResult("interstitial", "onErrorAd msg: " + "插屏广告当前 不支持"));
            return;
        }
        getAd().loadInterstitial(activity, insAid, new ADListener() {
            @Override
            public void onAdShow() {
                printLogs("插屏广告已显示");
                fireEvent(ADActionType.onADShowd.toString(), adResult("interstitial", ""));
            }

            @Override
            public void onAdFailed(String s) {
                printLogs("插屏广告加载失败：msg=" + s);
                fireEvent(ADActionType.onADFailed.toString(), adResult("interstitial", "onErrorAd msg:" + s));
            }

            @Override
            public void onAdReady() {
                printLogs("插屏广告已准备好了");
                showInterstitialAd();
            }

            @Override
            public void onAdClick() {
                printLogs("插屏广告点击");
                fireEvent(ADActionType.onAdClick.toString(), adResult("interstitial", "click " + "interstitial ad"));
            }

            @Override
            public void onAdClosed() {
                printLogs("插屏广告已关闭");
                fireEvent(ADActionType.onADClosed.toString(), adResult("interstitial", ""));
            }
        });
    }

    /**
     * No null check, like showVideo. It relies on being reached after loadInterstitialAd has
     * confirmed that the plugin resolves.
     */
    public void showInterstitialAd() {
        getAd().showInterstitial(insAid);
    }

    /**
     * Loads a video without playing it. Readiness fires onVideoLoaded and a load failure fires
     * onVideoLoadFaild, so the page can call playVideoAD later. A playback error still fires
     * onADFailed.
     */
    public void preloadVideoAD(Activity context) {
        if (getAd() == null || !getAd().isSupportMethod("video")) {
            printLogs("视频广告 不支持");
            fireEvent(ADActionType.onADFailed.toString(), adResult("video", "onErrorAd msg: " + "视频广告 不支持"));
            return;
        }

        getAd().loadVideo(context, videoAid, new ADListener() {
            @Override
            public void playStarted() {
                printLogs("视频广告开始播放啦");
            }

            @Override
            public void playCompleted() {
                printLogs("视频广告已播放完成");
                fireEvent(ADActionType.onVideoADComoleted.toString(), adResult("video", ""));
            }

            @Override
            public void playError(String s) {
                printLogs("视频广告播放失败：msg=" + s);
                fireEvent(ADActionType.onADFailed.toString(), adResult("video", "视频广告播放失败：msg=" + s));
            }

            @Override
            public void onAdShow() {
                fireEvent(ADActionType.onADShowd.toString(), adResult("video", ""));
            }

            @Override
            public void onAdFailed(String s) {
                printLogs("视频广告加载失败：msg=" + s);
                fireEvent(ADActionType.onVideoLoadFaild.toString(), adResult("video", "onErrorAd msg:" + s));
            }

            @Override
            public void onAdReady() {
                printLogs("视频广告已准备好了");
                fireEvent(ADActionType.onVideoLoaded.toString(), adResult("video", ""));
            }

            @Override
            public void onAdClick() {
                printLogs("点了视频广告");
                fireEvent(ADActionType.onAdClick.toString(), adResult("video", "click " + "video ad"));
            }

            @Override
            public void onAdClosed() {
                printLogs("视频广告已关闭");
                fireEvent(ADActionType.onADClosed.toString(), adResult("video", ""));
            }
        });
    }

    /**
     * Plays the video that preloadVideoAD loaded under the same videoAid. It does nothing when the
     * plugin is unavailable.
     */
    public void playVideoAD() {
        if (getAd() != null)
            getAd().playVideo(videoAid);
    }

    //-----------------------------------------------------------------
    // JS 回调,通过 cordova.fireDocumentEvent 通知js
    //-----------------------------------------------------------------
    private void printLogs(String msg) {
        // Logs at error level under the SeiyaAD tag, so these messages show up even when debug
        // output is filtered out.
        Log.e("SeiyaAD", "printLogs: " + msg);
    }

    /**
     * arg is spliced in unquoted, so it must be a JavaScript expression such as a JSON object
     * string. adResult("video","") gives
     * javascript:cordova.fireDocumentEvent('onADShowd',{"adtype":"video","msg":""}); while a null
     * arg leaves only the event name.
     */
    private void fireEvent(String event, String arg) {
        String fullEvent = "javascript:cordova.fireDocumentEvent('" + event + "'";
        if (arg != null)
            fullEvent += "," + arg;
        fullEvent += ");";
        this.webView.loadUrl(fullEvent);
    }

    /**
     * Wraps args in single quotes, so the page receives it as a string instead of an object
     * literal; a quote inside args would end that string early.
     */
    private void fireEventByString(String event, String args) {
        String fullEvent = "javascript:cordova.fireDocumentEvent('" + event + "'";
        if (args != null)
            fullEvent += ",'" + args + "'";
        fullEvent += ");";
        this.webView.loadUrl(fullEvent);
    }

    /**
     * Builds the {"adtype":…,"msg":…} payload used by the per-call listeners. A failed put is only
     * logged, and the partial object is still returned.
     */
    private String adResult(String adtype, String msg) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("adtype", adtype);
            jsonObject.put("msg", msg);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * Here the adtype field carries the tracking event name, such as "adClicked"; the actual ad
     * kind is the type field inside data.
     */
    private String adTrackResult(String adtype, JSONObject data) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("adtype", adtype);
            jsonObject.put("data", data);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * Document event names fired by the banner, interstitial and video listeners. toString returns
     * the constant name unchanged, spelling included, so renaming a constant renames the event the
     * page receives.
     */
    enum ADActionType {
        onADShowd,
        onADFailed,
        onADClosed,
        onAdClick,
        onVideoADComoleted,
        onVideoLoaded,
        onVideoLoadFaild;

        @Override
        public String toString() {
            return super.toString();
        }
    }
}
